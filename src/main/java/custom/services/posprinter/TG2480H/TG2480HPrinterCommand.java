/*
 * Builds the byte sequences for each PrinterCommands request. Each one takes a code array from
 * PrinterCommandCodes, converts it with toBytes or toBytesAppended and, where the request carries
 * a value, appends that value. Range checks go through checkValues, which throws JposException
 * with code 7001 before any bytes are built. The feed-and-cut sequence reads the lines-to-cut
 * count from the BasePrinterService given to the constructor. Several requests return null, paper
 * eject and customer display return an empty array, and the positioning requests return a
 * CommandBuffer holding only the command prefix.
 */
package custom.services.posprinter.TG2480H;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class TG2480HPrinterCommand implements PrinterCommands
{
	// Class Constructor: Need to have access to the Printer Settings
	private BasePrinterService settings = null;
	private PrinterState currentPrinterSettings = null;

	/**
	 * The service passed here is read later by getFeed_PaperCutCommand for its lines-to-cut count.
	 */
	public TG2480HPrinterCommand(BasePrinterService psettings)
	{
		settings = psettings;
	}

	@Override
	public void setCurrentPrinterSettings(PrinterState settings)
	{
		currentPrinterSettings = settings;
	}

	@Override
	public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException
	{
		return PrinterCommandCodes.toBytesAppended(PrinterCommandCodes.printMode, iPrnModeVal);
	}

	@Override
	public byte[] getSelFontCommand(int i) throws JposException
	{
		// Values 1 to 3 select font02 to font04, while 0 and every other value fall through to
		// font01, so an out-of-range index is not rejected here.
		switch (i)
		{
		case 1:
			return PrinterCommandCodes.toBytes(PrinterCommandCodes.font02Select);
		case 2:
			return PrinterCommandCodes.toBytes(PrinterCommandCodes.font03Select);
		case 3:
			return PrinterCommandCodes.toBytes(PrinterCommandCodes.font04Select);
		case 0:
		default:
			return PrinterCommandCodes.toBytes(PrinterCommandCodes.font01Select);
		}
	}

	@Override
	public byte[] getSelFont01Command() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.font01Select);
	}

	@Override
	public byte[] getSelFont02Command() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.font02Select);
	}

	@Override
	public byte[] getSelFont03Command() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.font03Select);
	}

	public byte[] getSelFont04Command() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.font04Select);
	}

	@Override
	public byte[] getPrintRasterImageCommand() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.rasterImagePrint);
	}

	/**
	 * Send bytes as is to the printer
	 * 
	 * @param iNumBytes - number of bytes to send
	 * @param lpByte - Buffer must contain data stored as unsigned byte ie. int
	 *            container with byte data 0..255
	 * @return - buffer to be send to the printer
	 * 
	 */
	@Override
	public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] lpByte) throws JposException
	{
		// Only the first iNumBytes entries are converted. A negative count throws
		// NegativeArraySizeException, and a count above lpByte.length throws
		// ArrayIndexOutOfBoundsException.
		byte[] nextData = new byte[iNumBytes];
		int count = 0;
		for (int i = 0; i < iNumBytes; i++)
		{
			nextData[count++] = ByteConverter.toByte(lpByte[i]);
		}
		return nextData;
	}

	@Override
	public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] lpByte)
			throws JposException
	{
		// Both arguments are ignored and a zero-length array is returned.
		byte[] nextData = new byte[0];
		return nextData;
	}

	@Override
	public byte[] getPaperCutCommand() throws JposException
	{
		// No percentage means 100, which selects the full cut.
		return getPaperCutCommand(100);

	}

	@Override
	public byte[] getPaperCutCommand(int percentageDesired) throws JposException
	{
		// Only exactly 50 picks the partial cut; any other value, such as 30 or 100, gives the
		// full cut.
		if (percentageDesired == 50 && PrinterCommandCodes.partialCut.length != 0)
			return PrinterCommandCodes.toBytes(PrinterCommandCodes.partialCut);
		else
			return PrinterCommandCodes.toBytes(PrinterCommandCodes.fullCut);
	}

	@Override
	public byte[] getFeed_PaperCutCommand() throws JposException
	{
		return getFeed_PaperCutCommand(100);
	}

	@Override
	public byte[] getFeed_PaperCutCommand(int percentageDesired)
			throws JposException
	{
		// The cut bytes are built first but placed last. The result is the printAndFeed prefix,
		// then one character holding the service's lines-to-cut count, then the cut command.
		byte[] cutCommand = getPaperCutCommand(percentageDesired);

		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.printAndFeed);

		char ch = (char) settings.getRecLinesToPaperCut();
		String s = new String(buffer);
		String command = s + ch + new String(cutCommand);
		// ISO-8859-1 maps each char from 0 to 255 to one byte, so a count of 5 becomes the single
		// byte 5.
		return command.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	@Override
	public byte[] getFeed_PaperCut_StampCommand() throws JposException
	{
		// Adds nothing for a stamp; the result equals the feed-and-cut command at 100, which is a
		// full cut.
		return getFeed_PaperCutCommand(100);
	}

	@Override
	public byte[] getFeed_PaperCut_StampCommand(int percentageDesired)
			throws JposException
	{
		return getFeed_PaperCutCommand(percentageDesired);
	}

	@Override
	public byte[] getFireSolenoid() throws JposException
	{
		return null;
	}

	@Override
	public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException
	{
		return null;
	}

	@Override
	public byte[] getPrintLogoCommand() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.printLogo);

	}

	@Override
	public byte[] getPrintTopLogoCommand() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.printTopLogo);

	}

	@Override
	public byte[] getPrintBottonLogoCommand() throws JposException
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.printBottomLogo);

	}

	@Override
	public byte[] getPaperEjectCommand() throws JposException
	{
		// returns empty if nothing available
		byte[] eject = new byte[0];
		// Because emptyCommand has no elements, the result stays the zero-length array.
		if(PrinterCommandCodes.emptyCommand.length > 0)
		  eject = PrinterCommandCodes.toBytes(PrinterCommandCodes.emptyCommand);

		return eject;

	}

	@Override
	public byte[] getFeedLineCommand() throws JposException
	{
		// Defaults to feeding one line.
		return getFeedLineCommand(1);
	}

	@Override
	public byte[] getFeedLineCommand(int feedlines) throws JposException
	{
		// The 0 to 255 range keeps the count within one ISO-8859-1 byte when it is appended as a
		// char. For example, 3 lines yields the feedLine codes followed by the byte 3.
		checkValues(feedlines, 0, 255, "Line feed value");
		byte[] lfBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.feedLine);
		String s = new String(lfBuffer);
		char ch = (char) feedlines;
		String command = s + ch;

		return command.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	@Override
	public byte[] getFeedUnitCommand() throws JposException
	{
		// Not used for this printer
		return null;
	}

	@Override
	public byte[] getFeedUnitCommand(int feedUnits) throws JposException
	{
		// Not used for this printer
		return null;
	}

	@Override
	public byte[] getFeedReverseCommand() throws JposException
	{
		// Not used for this printer
		return null;
	}

	@Override
	public byte[] getFeedReverseCommand(int feedUnits) throws JposException
	{
		// Not used for this printer
		return null;
	}

	@Override
	public byte[] getPassThroughDirectly(byte[] data) throws JposException
	{
		// Returns the same array reference it was given, unchanged.
		return data;
	}

	@Override
	public byte[] getFontTypefaceSelectionCommand(int type) throws JposException
	{
		// Only the remainder by 48 is checked, so 0..3 and 48..51 pass and negative values fail.
		// The reduced type is passed on.
		checkValues(type % 48, 0, 3, "Font type face values");
		return getSelFontCommand(type % 48);
	}

	@Override
	public byte[] getAlternateColorCommand()
	{
		return null;
	}

	@Override
	public byte[] getResetAlternateColorCommand()
	{
		return null;
	}

	@Override
	public byte[] getAlternateColorCommand(int cartridgeConstant)
			throws JposException
	{
		return null;
	}

	@Override
	public byte[] getShadingCommand() throws JposException
	{
		return null;
	}

	@Override
	public byte[] getShadingCommand(int desiredShading) throws JposException
	{
		return null;
	}

	@Override
	public byte[] getWideHeightCommand() throws JposException
	{
		return null;
	}

	@Override
	public byte[] getWideHeightCommand(int width, int height)
			throws JposException
	{
		// Starts from the reset size, whose third byte is 0, and sets bits in that byte: 16 for
		// double width and 1 for double height. Width 2 with height 2 gives 17, and any value
		// other than 2 leaves that dimension normal.
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.resetCharacterSize);
		if (width == PrinterConstants.two)
		{
			buffer[2] = (byte) (buffer[2] | 16);
		}
		if (height == PrinterConstants.two)
		{
			buffer[2] = (byte) (buffer[2] | 1);
		}
		String codeStr = new String(buffer);
		// The round trip through String uses the platform default charset both when decoding and
		// when encoding.
		return codeStr.getBytes();
	}

	@Override
	public byte[] getScaleHorizontalVerticalCommand(int horizontalScale,
			int verticalScale) throws JposException
	{
		// Both scales must be 0 to 7 so that each fits in four bits.
		checkValues(horizontalScale, 0, 7, "Horizontal Scale");
		checkValues(verticalScale, 0, 7, "Vertical Scale");
		byte[] ledcBuffer = null;

		Integer temp = null;
		// The horizontal scale goes into the high four bits and the vertical scale into the low
		// four. For example, horizontal 3 and vertical 2 give 0x30 | 0x02 = 0x32, which is 50.
		temp = new Integer(horizontalScale << 4);
		byte b1 = temp.byteValue();

		temp = null;
		temp = Integer.valueOf(verticalScale);
		byte b2 = temp.byteValue();

		temp = null;
		temp = new Integer(b1 | b2);
		byte b3 = temp.byteValue();

		if (b3 >= 0x0 && b3 <= 0xff)
		{
			ledcBuffer = PrinterCommandCodes.toBytesAppended(PrinterCommandCodes.characterSize, b3);
		} else
		{
			throw new JposException(7001,
					"Invalid scale value assigned");
		}
		String codeStr = new String(ledcBuffer);
		return codeStr.getBytes();
	}

	@Override
	public byte[] getScaleResetCommand()
	{
		byte[] ledcBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.characterSize);
		
		// The 0 is appended as a zero byte, which resets the size to normal.
		String codeStr = new String(ledcBuffer)+(char) 0;
		return codeStr.getBytes();
	}

	@Override
	public byte[] getRotateCommand(int rotation)
	{
		// Every case first clears upside-down and 90-degree rotation, then turns on only what the
		// rotation needs. Right adds rotationPrefix plus rotate90, left adds upside-down plus
		// rotate90, and 180 adds upside-down alone. Any other rotation returns null.
		byte[] upsideDown = PrinterCommandCodes.toBytes(PrinterCommandCodes.upsideDown);
		byte[] rotate90 = PrinterCommandCodes.toBytes(PrinterCommandCodes.rotate90);
		byte[] rotationPrefix = PrinterCommandCodes.toBytes(PrinterCommandCodes.rotationPrefix);
		String codeStr = null;
		
		switch (rotation)
		{
		case POSPrinterConst.PTR_RP_NORMAL:
			// Adding the int 0 or 1 to a String appends the digit character '0' or '1', not a byte
			// with that value.
			codeStr = new String(upsideDown) + 0 + new String(rotate90) + 0;
			return codeStr.getBytes();
		case POSPrinterConst.PTR_RP_RIGHT90:
			codeStr = new String(upsideDown) + 0 + new String(rotate90) + 0
					+ new String(rotationPrefix) + new String(rotate90) + 1;
			return codeStr.getBytes();
		case POSPrinterConst.PTR_RP_LEFT90:
			codeStr = new String(upsideDown) + 0 + new String(rotate90) + 0
					+ new String(upsideDown) + 1 + new String(rotate90) + 1;
			return codeStr.getBytes();
		case POSPrinterConst.PTR_RP_ROTATE180:
				codeStr = new String(upsideDown) + 0 + new String(rotate90) + 0
						+ new String(upsideDown) + 1;
				return codeStr.getBytes();
		default:
			return null;
		}

	}

	public byte[] getScaleHorizontalCommand(int horizontalScale)
			throws JposException
	{
		// A vertical scale of 0 leaves the low four bits clear.
		return getScaleHorizontalVerticalCommand(horizontalScale, 0);

	}

	public byte[] getScaleVerticalCommand(int verticalScale)
			throws JposException
	{
		return getScaleHorizontalVerticalCommand(0, verticalScale);
	}

	@Override
	public byte[] getRGBColorCommand() throws JposException
	{
		return null;
	}

	@Override
	public byte[] getRGBColorCommand(long color) throws JposException
	{
		return null;
	}

	@Override
	public byte[] getSubScriptCommand() throws JposException
	{

		// Appends the raw value 0 for subscript; the superscript command below appends 1 to the
		// same prefix.
		byte[] ledsBuffer = PrinterCommandCodes.toBytesAppended(PrinterCommandCodes.scriptPosition, 0);
		String codeStr = new String(ledsBuffer);
		return codeStr.getBytes();
	}

	@Override
	public byte[] getSuperScriptCommand() throws JposException
	{

		byte[] lessuperscriptBuffer = PrinterCommandCodes.toBytesAppended(PrinterCommandCodes.scriptPosition, 1);
		String codeStr = new String(lessuperscriptBuffer);
		return codeStr.getBytes();

	}

	@Override
	public byte[] getLeftJustificationCommand() throws JposException
	{
		// These three methods pass 0 for left, 1 for center and 2 for right.
		return getJustificationCommand(0);
	}

	@Override
	public byte[] getRightJustificationCommand() throws JposException
	{
		return getJustificationCommand(2);
	}

	@Override
	public byte[] getCenterJustificationCommand() throws JposException
	{
		return getJustificationCommand(1);
	}

	// HELPER METHOD
	protected byte[] getJustificationCommand(int alignment)
			throws JposException
	{
		byte[] justicationBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.justification);
		// The alignment is appended as decimal text, so 2 adds the character '2' rather than the
		// byte 2.
		String codeStr = new String(justicationBuffer) + alignment;
		return codeStr.getBytes();
	}

	@Override
	public byte[] getPrinterEnAStatusBack()
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.printerStatusRequest);
	}

	@Override
	public byte[] getBasicCalculationPitchCommand()
	{
		return PrinterCommandCodes.toBytes(PrinterCommandCodes.characterPitch);
	}

	//Helper Methods

	protected void checkValues(int value, int lowerBoundary, int HigherBoundary,
			String attributeName) throws JposException
	{
		// Both bounds are inclusive. With bounds 0 and 255, the values 0 and 255 pass, while 256
		// throws code 7001 with the valid range in the message.
		if (value >= lowerBoundary && value <= HigherBoundary)
		{
			// value within range
		} else
		{
			throw new JposException(
					7001,
					attributeName
							+ " value specified is incorrect\nValid values "
							+ lowerBoundary + "<=n<=" + HigherBoundary);
		}
	}

	public byte[] cancelPrint_PageModeCommand()
	{
		// A single cancel code with no parameter.
		byte[] commandBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.cancel);
		String codeStr = new String(commandBuffer);
		return codeStr.getBytes();
	}

	public byte[] rightSpacingCommand(int rightSpacing) throws JposException
	{
		byte[] commandBuffer = null;
		checkValues(rightSpacing, 0, 255, "Right Spacing");

		commandBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.rightSpacing);
		// The value is appended as one raw character, so 12 adds the single byte 12.
		String codeStr = new String(commandBuffer) + (char) rightSpacing;
		return codeStr.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public byte[] getCharacterCodeTableCommand(int value) throws JposException
	{
		byte[] commandBuffer = null;
		// Accepted values are 0..9, 16..19, 22 and 255. The value then follows the code table
		// prefix as one raw byte.
		boolean rc = ((value >= 0 && value <= 9)
				|| (value >= 16 && value <= 19) || (value == 22) || (value == 255));
		if (rc == true)
		{
			commandBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.codeTable);
			String codeStr = new String(commandBuffer) + (char) value;
			return codeStr.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		} else
		{
			throw new JposException(
					7001,
					"Character code value specified is incorrect\nValid values 0<=n<=9\n16<=n<=19\nn=22,255");
		}
	}

	@Override
	public byte[] getPrinterResetCommand()
	{
		byte[] commandBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.initialize);
		String codeStr = new String(commandBuffer);
		return codeStr.getBytes();
	}

	@Override
	public byte[] getPageCodeCommand(int value, int codepagemode)
	{
		byte[] buffer = null;

		// Mode 1 turns kanji mode off before selecting the code table, mode 0 sends kanjiMode with
		// the value, and any other mode returns null. Here too the value is appended as a raw
		// byte.
		if (codepagemode == 1)
		{
			byte[] kanjiModeOffBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.kanjiModeOff);
			byte[] commandBuffer = PrinterCommandCodes.toBytesAppended(PrinterCommandCodes.codeTable, value);
			buffer = new byte[kanjiModeOffBuffer.length
					+ commandBuffer.length];
			System.arraycopy(kanjiModeOffBuffer, 0, buffer, 0,
					kanjiModeOffBuffer.length);
			System.arraycopy(commandBuffer, 0, buffer, kanjiModeOffBuffer.length,
					commandBuffer.length);
		} 
		else if(codepagemode == 0)
		{
			buffer = PrinterCommandCodes.toBytesAppended(PrinterCommandCodes.kanjiMode, value);
		}

		return buffer;
	}

	@Override
	public byte[] getReverseVideoCommand(int mode)
	{
		byte[] commandBuffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.reverseVideo);
		// The mode is appended as decimal text: 1 adds the character '1', and 10 adds the two
		// characters '1' and '0'.
		String codeStr = new String(commandBuffer) + mode;

		return codeStr.getBytes();

	}

	@Override
	public byte[] getSetLineSpaceCommand(int lsvalue)
	{
		// There is no range check here; the value goes straight to toBytesAppended as the last
		// byte.
		byte[] buffer = PrinterCommandCodes.toBytesAppended(PrinterCommandCodes.lineSpacing, lsvalue);

		return buffer;
	}

	@Override
	public CommandBuffer getLeftMarginCommand()
	{
		// Like the other CommandBuffer getters below, this wraps only the command prefix, decoded
		// to a String with the default charset, and adds no parameter bytes.
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.leftMargin);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

	@Override
	public CommandBuffer getHorizontalTabCommand()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.horizontalTab);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

	@Override
	public CommandBuffer getAbsolutePositionCommand()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.absolutePosition);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

	@Override
	public CommandBuffer getHorizontalTabPositionCommand()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.horizontalTabPositions);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;

	}

	@Override
	public CommandBuffer getCharacterPrintingDirection_PM_Command()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.printDirection);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;

	}

	@Override
	public CommandBuffer getPrintArea_PG_Command()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.printArea);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

	@Override
	public CommandBuffer getRelPositionCommand()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.relativePosition);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

	@Override
	public CommandBuffer getRelVerPosition_PG_Command()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.relativeVerticalPosition);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

	@Override
	public CommandBuffer getAbsVerPositionCommand()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.absoluteVerticalPosition);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

	@Override
	public CommandBuffer getPrintAreaWidthCommand()
	{
		byte[] buffer = PrinterCommandCodes.toBytes(PrinterCommandCodes.printAreaWidth);

		CommandBuffer commBuffer = new CommandBuffer();
		String s = new String(buffer);
		commBuffer.addString(s);

		return commBuffer;
	}

}
