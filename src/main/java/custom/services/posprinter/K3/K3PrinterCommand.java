/*
 * Turns printer operations into byte sequences built from the EscPosCodes tables and returns them
 * to the caller rather than sending them. Most methods convert a fixed table with toBytes, or
 * append one parameter byte with toBytesWithValue. Several round-trip through String, some with
 * ISO-8859-1 so each char 0..255 stays one byte, others with the platform default charset.
 * Parameters are range-checked through checkValues, which throws JposException code 7001.
 * Operations this class does not build return null, and the CommandBuffer getters return a new
 * buffer holding only a command prefix.
 */
package custom.services.posprinter.K3;

import static custom.services.posprinter.K3.EscPosCodes.*;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class K3PrinterCommand implements PrinterCommands {

    /**
     * Read only by getFeed_PaperCutCommand, for the number of lines to feed before the cut; the
     * constructor stores it unchecked, so a null service fails only when that method runs.
     */
    private BasePrinterService printerProperties = null;

	private PrinterState currentPrinterSettings = null;

	public K3PrinterCommand(BasePrinterService printerService) {
		printerProperties = printerService;
	}

	@Override
	public void setCurrentPrinterSettings(PrinterState currentPrint) {
		currentPrinterSettings = currentPrint;
	}

	@Override
	public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
		return toBytesWithValue(printMode, iPrnModeVal);
	}

	/**
	 * Maps 1 to selectFont02 and 2 to selectFont03; 0 and any other number, negative ones
	 * included, fall back to selectFont01.
	 */
	@Override
	public byte[] getSelFontCommand(int fontNumber) throws JposException {
		if (fontNumber == 1) {
			return toBytes(selectFont02);
		} else if (fontNumber == 2) {
			return toBytes(selectFont03);
		} else {
			return toBytes(selectFont01);
		}
	}

	@Override
	public byte[] getSelFont01Command() throws JposException {
		return toBytes(selectFont01);
	}

	@Override
	public byte[] getSelFont02Command() throws JposException {
		return toBytes(selectFont02);
	}

	@Override
	public byte[] getSelFont03Command() throws JposException {
		return toBytes(selectFont03);
	}

	@Override
	public byte[] getPrintRasterImageCommand() throws JposException {
		return toBytes(printRasterImage);
	}

	/**
	 * Converts the first iNumBytes entries of data through ByteConverter.toByte with no prefix;
	 * data shorter than iNumBytes throws ArrayIndexOutOfBoundsException, and 0 gives an empty
	 * array.
	 */
	@Override
	public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] data)
			throws JposException {
		int index = 0;
		byte[] bytes = new byte[iNumBytes];
		for (int i = 0; i < iNumBytes; i++) {
			bytes[index++] = ByteConverter.toByte(data[i]);
		}
		return bytes;
	}

	/**
	 * Wraps data in frames of prefix, one count byte and up to 255 data bytes; 3 bytes give 2 + 1
	 * + 3 = 6 bytes, and 0 gives just the prefix and a zero count.
	 */
	@Override
	public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] data)
			throws JposException {
		byte[] bytes;
		int index;

		if (iNumBytes <= 255) {
			bytes = new byte[customerDisplayPrefix.length + 1 + iNumBytes];
			index = 0;
			for (int i = 0; i < customerDisplayPrefix.length; i++) {
				bytes[index++] = ByteConverter.toByte(customerDisplayPrefix[i]);
			}
			bytes[index++] = ByteConverter.toByte(iNumBytes);
			for (int i = 0; i < iNumBytes; i++) {
				bytes[index++] = ByteConverter.toByte(data[i]);
			}
		} else {
			// data is split into blocks of at most 255 bytes, each with its own prefix and length
			int repetitions = iNumBytes / 255;
			if (iNumBytes % 255 != 0)
				repetitions++;
			bytes = new byte[repetitions
					* (customerDisplayPrefix.length + 1) + iNumBytes];
			// tmpData collects one block and is reused; offset returns to 0 after each full block
			// is written, so only a final partial block is left for the step below.
			byte[] tmpData = new byte[255];
			index = 0;
			int offset = 0;
			for (int i = 0; i < iNumBytes; i++) {
				tmpData[offset++] = ByteConverter.toByte(data[i]);
				if (offset >= 255) {
					for (int k = 0; k < customerDisplayPrefix.length; k++) {
						bytes[index++] = ByteConverter
								.toByte(customerDisplayPrefix[k]);
					}
					bytes[index++] = ByteConverter.toByte(offset);
					for (int k = 0; k < offset; k++) {
						bytes[index++] = tmpData[k];
					}
					offset = 0;
				}
			}
			// Writes the final block when iNumBytes is not a multiple of 255; for 600 this adds
			// the prefix, count 90 and the last 90 bytes.
			if (offset > 0)

			{
				for (int i = 0; i < customerDisplayPrefix.length; i++) {
					bytes[index++] = ByteConverter
							.toByte(customerDisplayPrefix[i]);
				}
				bytes[index++] = ByteConverter.toByte(offset);
				for (int i = 0; i < offset; i++) {
					bytes[index++] = tmpData[i];
				}
			}
		}

		return bytes;
	}

	@Override
	public byte[] getPaperCutCommand() throws JposException {
		return getPaperCutCommand(100);
	}

	/**
	 * Only exactly 50 selects the partial cut; every other value, 100 included, gives the full
	 * cut.
	 */
	@Override
	public byte[] getPaperCutCommand(int percentageDesired)
			throws JposException {
		if (percentageDesired == 50
				&& paperCutPartial.length != 0) {
			return toBytes(paperCutPartial);
		} else {
			return toBytes(paperCutFull);
		}
	}

	@Override
	public byte[] getFeed_PaperCutCommand() throws JposException {
		return getFeed_PaperCutCommand(100);
	}

	/**
	 * The result is the feedLines bytes, then the line count from the printer service as one char,
	 * then the cut bytes; ISO-8859-1 keeps a count of 0..255 as a single byte, so a count of 5
	 * with the full cut yields 2 + 1 + 11 = 14 bytes.
	 */
	@Override
	public byte[] getFeed_PaperCutCommand(int percentageDesired)
			throws JposException {
		String s;
		byte[] bytes = getPaperCutCommand(percentageDesired);
		byte[] feedBytes = toBytes(feedLines);
		char recLines = (char) printerProperties.getRecLinesToPaperCut();
		s = new String(feedBytes) + recLines + (new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
		return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	/**
	 * The stamp variants add nothing of their own and return the same bytes as the feed and cut
	 * command.
	 */
	@Override
	public byte[] getFeed_PaperCut_StampCommand() throws JposException {
		return getFeed_PaperCutCommand(100);
	}

	@Override
	public byte[] getFeed_PaperCut_StampCommand(int percentageDesired)
			throws JposException {
		return getFeed_PaperCutCommand(percentageDesired);
	}

	@Override
	public byte[] getFireSolenoid() throws JposException {
		return null;
	}

	@Override
	public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException {
		return null;
	}

	@Override
	public byte[] getPrintLogoCommand() throws JposException {
		byte[] bytes;
		bytes = toBytes(printLogo);
		return bytes;
	}

	@Override
	public byte[] getPrintTopLogoCommand() throws JposException {
		byte[] bytes;
		bytes = toBytes(printTopLogo);
		return bytes;
	}

	@Override
	public byte[] getPrintBottonLogoCommand() throws JposException {
		byte[] bytes;
		bytes = toBytes(printBottomLogo);
		return bytes;
	}

	/**
	 * Returns a zero-length array rather than null, because the empty table has no bytes.
	 */
	@Override
	public byte[] getPaperEjectCommand() throws JposException {
		byte[] bytes = new byte[0];

		if (empty.length > 0) {
			bytes = toBytes(empty);
		}
		return bytes;
	}

	@Override
	public byte[] getFeedLineCommand() throws JposException {
		return getFeedLineCommand(1);
	}

	/**
	 * Accepts 0..255 and appends it as one ISO-8859-1 byte after the three lineFeedAdvance bytes,
	 * so 3 lines give a four-byte command.
	 */
	@Override
	public byte[] getFeedLineCommand(int feedlines) throws JposException {
		byte[] bytes;
		String s;
		checkValues(feedlines, 0, 255, "Line feed value");
		bytes = toBytes(lineFeedAdvance);
		s = new String(bytes) + (char) feedlines;
		return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	@Override
	public byte[] getFeedUnitCommand() throws JposException {
		return null;
	}

	@Override
	public byte[] getFeedUnitCommand(int feedUnits) throws JposException {
		return null;
	}

	@Override
	public byte[] getFeedReverseCommand() throws JposException {
		return null;
	}

	@Override
	public byte[] getFeedReverseCommand(int feedReverse) throws JposException {
		return null;
	}

	/**
	 * Returns the caller's own array, not a copy, so later changes to data show in the result.
	 */
	@Override
	public byte[] getPassThroughDirectly(byte[] data) throws JposException {
		return data;
	}

	@Override
	public byte[] getFontTypefaceSelectionCommand(int type)
			throws JposException {
		// Only type modulo 48 is range-checked, so 49 passes. The font is then chosen from the
		// reduced value, so 1 and 49 pick font 02, 2 and 50 pick font 03.
		checkValues((type % 48), 0, 2, "Font type face values");
		return getSelFontCommand(type % 48);
	}

	@Override
	public byte[] getAlternateColorCommand() {
		return null;
	}

	@Override
	public byte[] getResetAlternateColorCommand() {
		return null;
	}

	@Override
	public byte[] getAlternateColorCommand(int cartridgeConstant)
			throws JposException {
		return null;
	}

	@Override
	public byte[] getShadingCommand() throws JposException {
		return null;
	}

	@Override
	public byte[] getShadingCommand(int desiredShading) throws JposException {
		return null;
	}

	@Override
	public byte[] getWideHeightCommand() throws JposException {
		return null;
	}

	/**
	 * Works on a fresh copy from toBytes, so ORing the third byte leaves the characterSize table
	 * at 0. Only the value 2 sets a flag: width 2 and height 2 give 0x11, width 2 alone gives
	 * 0x10, and any other value, such as 3, leaves that part 0.
	 */
	@Override
	public byte[] getWideHeightCommand(int width, int height)
			throws JposException {
		byte[] bytes = toBytes(characterSize);
		String s;
		if (width == 2) {
			bytes[2] |= 0x10;
		}
		if (height == 2) {
			bytes[2] |= 0x01;
		}
		s = new String(bytes);
		return s.getBytes();
	}

	/**
	 * Both scales must be 0..7; the horizontal one fills the high nibble and the vertical one the
	 * low nibble, so 1 and 2 give 0x12 and 7 and 7 give 0x77, appended after characterSizePrefix.
	 */
	@Override
	public byte[] getScaleHorizontalVerticalCommand(int horizontalScale,
			int verticalScale) throws JposException {
		checkValues(horizontalScale, 0, 7, "Horizontal Scale");
		checkValues(verticalScale, 0, 7, "Vertical Scale");
		String s;
		byte bHScale = new Integer(horizontalScale << 4).byteValue();
		byte bVScale = Integer.valueOf(verticalScale).byteValue();
		byte bFinal = new Integer(bHScale | bVScale).byteValue();

		if (bFinal >= 0x00 && bFinal <= 0xff) {
			s = new String(toBytesWithValue(characterSizePrefix, bFinal));
			return s.getBytes();
		} else {
			throw new JposException(7001,
					"Invalid scale value assigned");
		}
	}

	@Override
	public byte[] getScaleResetCommand() {
		// (char) 0 appends a zero byte, so the command is GS ! 00 (normal size).
		String s = new String(toBytes(characterSizePrefix)) + (char) 0;
		return s.getBytes();
	}

	/**
	 * Each listed case first appends upsideDown and rotate90, each followed by the character '0',
	 * which is the digit's text and not a zero byte. It then adds the chosen setting with '1'; 180
	 * degrees re-sends upsideDown with '1'. An unlisted rotation value returns null.
	 */
	@Override
	public byte[] getRotateCommand(int rotation) {
		byte[] bytes, bytes1, bytes2;
		bytes = toBytes(upsideDown);
		bytes1 = toBytes(rotate90);
		bytes2 = toBytes(rotateSelect);
		switch (rotation) {
		// Normal
		case POSPrinterConst.PTR_RP_NORMAL:
			return new String(new String(bytes) + 0 + new String(bytes1) + 0)
					.getBytes();
		case POSPrinterConst.PTR_RP_RIGHT90:
			return new String(new String(bytes) + 0 + new String(bytes1) + 0
					+ new String(bytes2) + new String(bytes1) + 1).getBytes();
		case POSPrinterConst.PTR_RP_LEFT90:
			return new String(new String(bytes) + 0 + new String(bytes1) + 0
					+ new String(bytes) + 1 + new String(bytes1) + 1).getBytes();
		case POSPrinterConst.PTR_RP_ROTATE180:
			return new String(new String(bytes) + 0 + new String(bytes1) + 0
					+ new String(bytes) + 1).getBytes();
		}
		return null;
	}

	/**
	 * Scales one axis by passing 0 for the other, which checkValues accepts.
	 */
	public byte[] getScaleHorizontalCommand(int horizontalScale)
			throws JposException {
		return getScaleHorizontalVerticalCommand(horizontalScale, 0);
	}

	public byte[] getScaleVerticalCommand(int verticalScale)
			throws JposException {
		return getScaleHorizontalVerticalCommand(0, verticalScale);
	}

	@Override
	public byte[] getRGBColorCommand() throws JposException {
		return null;
	}

	@Override
	public byte[] getRGBColorCommand(long color) throws JposException {
		return null;
	}

	/**
	 * Subscript and superscript share subSuperScript and differ only in the appended byte, 0 for
	 * subscript and 1 for superscript.
	 */
	@Override
	public byte[] getSubScriptCommand() throws JposException {
		String s;
		byte[] bytes;
		bytes = toBytesWithValue(subSuperScript, 0);
		s = new String(bytes);
		return s.getBytes();
	}

	@Override
	public byte[] getSuperScriptCommand() throws JposException {
		String s;
		byte[] bytes;
		bytes = toBytesWithValue(subSuperScript, 1);
		s = new String(bytes);
		return s.getBytes();
	}

	@Override
	public byte[] getLeftJustificationCommand() throws JposException {
		return getJustificationCommand(0);
	}

	@Override
	public byte[] getRightJustificationCommand() throws JposException {
		return getJustificationCommand(2);
	}

	@Override
	public byte[] getCenterJustificationCommand() throws JposException {
		return getJustificationCommand(1);
	}

	/**
	 * alignment is appended as decimal text, not as a byte: 2 becomes the character '2', so the
	 * right-justify command ends with that digit's character code.
	 */
	protected byte[] getJustificationCommand(int alignment)
			throws JposException {
		byte[] bytes;
		String s;
		bytes = toBytes(justification);
		s = new String(bytes) + alignment;
		return s.getBytes();
	}

	@Override
	public byte[] getPrinterEnAStatusBack() {
		byte[] bytes;
		bytes = toBytes(statusBack);
		return bytes;
	}

	@Override
	public byte[] getBasicCalculationPitchCommand() {
		byte[] bytes;
		bytes = toBytes(pitch);
		return bytes;
	}

	/**
	 * Bounds are inclusive; a value outside them throws JposException 7001, whose message names
	 * data_name and the valid range.
	 */
	protected void checkValues(int data, int min, int max, String data_name)
			throws JposException {
		if (data < min || data > max) {
			throw new JposException(7001, data_name
					+ " value specified is incorrect" + "\nValid values " + min
					+ "<=n<=" + max);
		}
	}

	public byte[] cancelPrint_PageModeCommand() {
		String s;
		byte[] bytes = toBytes(cancel);
		s = new String(bytes);
		return s.getBytes();
	}

	public byte[] rightSpacingCommand(int rightSpacing) throws JposException {
		String s;
		checkValues(rightSpacing, 0, 255, "Right Spacing");
		byte[] bytes = toBytes(charSpacing);
		// rightSpacing is appended as one char, encoded as ISO-8859-1 so 0..255 is a single byte.
		s = new String(bytes) + (char) rightSpacing;
		return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public byte[] getCharacterCodeTableCommand(int value) throws JposException {
		String s;
		// The accepted values are 0 to 9, 16 to 19, 22 and 255. The value is appended as one
		// byte.
		if ((value >= 0x00 && value <= 0x09) || (value >= 0x10 && value <= 0x13)
				|| value == 0x16 || value == 0xFF) {
			byte[] bytes = toBytes(codeTable);
			s = new String(bytes) + (char) value;
			return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		} else {
			throw new JposException(7001,
					"Character code value specified is incorrect"
							+ "\nValid values 0<=n<=9" + "\n16<=n<=19"
							+ "\nn=22,255");
		}
	}

	@Override
	public byte[] getPrinterResetCommand() {
		byte[] bytes;
		String s;
		bytes = toBytes(initialize);
		s = new String(bytes);
		return s.getBytes();
	}

	/**
	 * Mode 1 sends kanjiOn followed by codeTable with value, six bytes in all; mode 0 sends
	 * kanjiOff with value as its parameter, three bytes; any other mode returns null. value itself
	 * is not range-checked here.
	 */
	@Override
	public byte[] getPageCodeCommand(int value, int codepagemode) {
		byte[] bytes = null;

		if (codepagemode == 1) {
			byte[] kanjiOnBytes = toBytes(kanjiOn);
			byte[] codeTableBytes = toBytesWithValue(codeTable, value);
			bytes = new byte[kanjiOnBytes.length + codeTableBytes.length];
			System.arraycopy(kanjiOnBytes, 0, bytes, 0, kanjiOnBytes.length);
			System.arraycopy(codeTableBytes, 0, bytes, kanjiOnBytes.length, codeTableBytes.length);
		} else if (codepagemode == 0) {
			bytes = toBytesWithValue(kanjiOff, value);
		}
		return bytes;
	}

	/**
	 * As with justification, mode is appended as decimal text, so 1 becomes the character '1' and
	 * 10 becomes two characters.
	 */
	@Override
	public byte[] getReverseVideoCommand(int mode) {
		byte[] bytes;
		String s;
		bytes = toBytes(reverseVideo);
		s = new String(bytes) + mode;
		return s.getBytes();
	}

	/**
	 * Unlike the justification and reverse video commands, lsvalue is appended as a raw byte
	 * through toBytesWithValue.
	 */
	@Override
	public byte[] getSetLineSpaceCommand(int lsvalue) {
		byte[] bytes;
		bytes = toBytesWithValue(lineSpacing, lsvalue);
		return bytes;
	}

	/**
	 * The buffer holds only the leftMargin prefix (GS L), with no parameter.
	 */
	@Override
	public CommandBuffer getLeftMarginCommand() {
		byte[] bytes;
		String s;
		CommandBuffer cmdList;
		bytes = toBytes(leftMargin);
		cmdList = new CommandBuffer();
		s = new String(bytes);
		cmdList.addString(s);
		return cmdList;
	}

	/**
	 * Each CommandBuffer getter makes a new buffer holding one string converted from a single
	 * table, so no two calls share a buffer.
	 */
	@Override
	public CommandBuffer getHorizontalTabCommand() {
		byte[] bytes;
		String s;
		CommandBuffer cmdList;
		bytes = toBytes(horizontalTab);
		cmdList = new CommandBuffer();
		s = new String(bytes);
		cmdList.addString(s);
		return cmdList;
	}

	@Override
	public CommandBuffer getAbsolutePositionCommand() {
		byte[] bytes;
		String s;
		CommandBuffer cmdList;
		bytes = toBytes(absolutePosition);
		cmdList = new CommandBuffer();
		s = new String(bytes);
		cmdList.addString(s);
		return cmdList;
	}

	@Override
	public CommandBuffer getHorizontalTabPositionCommand() {
		byte[] bytes;
		String s;
		CommandBuffer cmdList;
		bytes = toBytes(horizontalTabPositions);
		cmdList = new CommandBuffer();
		s = new String(bytes);
		cmdList.addString(s);
		return cmdList;
	}

	@Override
	public CommandBuffer getCharacterPrintingDirection_PM_Command() {
		byte[] bytes;
		String s;
		CommandBuffer cmdList;
		bytes = toBytes(printDirection);
		cmdList = new CommandBuffer();
		s = new String(bytes);
		cmdList.addString(s);
		return cmdList;
	}

	@Override
	public CommandBuffer getPrintArea_PG_Command() {
		byte[] bytes;
		String s;
		CommandBuffer command_list;
		bytes = toBytes(printArea);
		command_list = new CommandBuffer();
		s = new String(bytes);
		command_list.addString(s);
		return command_list;
	}

	@Override
	public CommandBuffer getRelPositionCommand() {
		byte[] bytes;
		String s;
		CommandBuffer command_list;
		bytes = toBytes(relativePosition);
		command_list = new CommandBuffer();
		s = new String(bytes);
		command_list.addString(s);
		return command_list;
	}

	@Override
	public CommandBuffer getRelVerPosition_PG_Command() {
		byte[] bytes;
		String s;
		CommandBuffer command_list;
		bytes = toBytes(relativeVerticalPosition);
		command_list = new CommandBuffer();
		s = new String(bytes);
		command_list.addString(s);
		return command_list;
	}

	@Override
	public CommandBuffer getAbsVerPositionCommand() {
		byte[] bytes;
		String s;
		CommandBuffer command_list;
		bytes = toBytes(absoluteVerticalPosition);
		command_list = new CommandBuffer();
		s = new String(bytes);
		command_list.addString(s);
		return command_list;
	}

	@Override
	public CommandBuffer getPrintAreaWidthCommand() {
		byte[] bytes;
		String s;
		CommandBuffer command_list;
		bytes = toBytes(printAreaWidthSet);
		command_list = new CommandBuffer();
		s = new String(bytes);
		command_list.addString(s);
		return command_list;
	}

}
