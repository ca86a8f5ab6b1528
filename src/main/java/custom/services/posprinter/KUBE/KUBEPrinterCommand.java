/*
 * Builds the byte sequences for the KUBE printer's commands. Most methods take an int table from
 * PrinterCommands, turn it into bytes with toBytes or toBytesWithValue, and append a parameter
 * either as one byte or as text through String concatenation. The positioning commands instead
 * wrap their prefix in a new CommandBuffer. Parameters with a fixed range go through checkValues
 * first, which throws JposException 7001 before any bytes are built. Features the printer lacks
 * return null, while paper eject returns an empty array. The feed-and-cut path chains
 * getFeed_PaperCutCommand to getPaperCutCommand and reads the feed line count from the
 * BasePrinterService given at construction.
 */
package custom.services.posprinter.KUBE;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class KUBEPrinterCommand implements custom.services.posprinter.PrinterCommands {

	/**
	 * Read only by getFeed_PaperCutCommand, for the number of lines to feed before the cut; if it
	 * is null, that method throws NullPointerException.
	 */
	private BasePrinterService properties = null;
	private PrinterState currentSettings = null;

	public KUBEPrinterCommand(BasePrinterService properties) {
		this.properties = properties;
	}

	@Override
	public void setCurrentPrinterSettings(PrinterState currentPrint) {
		currentSettings = currentPrint;
	}

	@Override
	public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
		// Produces 0x1B 0x21 followed by iPrnModeVal converted by ByteConverter.toByte; the mode
		// value is not range-checked here.
		return PrinterCommands.toBytesWithValue(
				PrinterCommands.printMode, iPrnModeVal);
	}

	@Override
	public byte[] getSelFontCommand(int fontNumber) throws JposException {
		// Only 1 and 2 select fontB and fontC; 0, negatives and every other value fall through to
		// fontA.
		if (fontNumber == 1) {
			return PrinterCommands.toBytes( PrinterCommands.fontB);
		} else if (fontNumber == 2) {
			return PrinterCommands.toBytes( PrinterCommands.fontC);
		} else {
			return PrinterCommands.toBytes( PrinterCommands.fontA);
		}
	}

	@Override
	public byte[] getSelFont01Command() throws JposException {
		return PrinterCommands.toBytes(PrinterCommands.fontA);
	}

	@Override
	public byte[] getSelFont02Command() throws JposException {
		return PrinterCommands.toBytes( PrinterCommands.fontB);
	}

	@Override
	public byte[] getSelFont03Command() throws JposException {
		return PrinterCommands.toBytes( PrinterCommands.fontC);
	}

	@Override
	public byte[] getPrintRasterImageCommand() throws JposException {
		return PrinterCommands.toBytes(PrinterCommands.rasterImage);
	}

	@Override
	public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] data)
			throws JposException {
		// Copies the first iNumBytes entries of data, one byte each. data needs at least that many
		// entries or the loop throws ArrayIndexOutOfBoundsException, and a negative count fails at
		// the allocation.
		byte[] result = new byte[iNumBytes];
		int bufferCnt = 0;
		for (int k = 0; k < iNumBytes; k++) {
			result[bufferCnt++] = ByteConverter.toByte(data[k]);
		}
		return result;
	}

	@Override
	public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] data)
			throws JposException {
		byte[] result;
		int outCnt = 0;
		// A count of 255 or less fits one length byte, so a single header is enough: prefix 0x1C
		// 0xB0, the count, then the data, e.g. 10 data bytes give 2 + 1 + 10 = 13 bytes.
		if (iNumBytes <= 0xff) { // under max length
			result = new byte[PrinterCommands.customDisplayPrefix.length + 1 + iNumBytes];
			for (int k = 0; k < PrinterCommands.customDisplayPrefix.length; k++) {
				result[outCnt++] = ByteConverter
						.toByte(PrinterCommands.customDisplayPrefix[k]); // header
			}
			result[outCnt++] = ByteConverter.toByte(iNumBytes);
			for (int k = 0; k < iNumBytes; k++) {
				result[outCnt++] = ByteConverter.toByte(data[k]);
			}
			return result;
		} else {
			// Ceiling division into 255-byte blocks: 600 bytes gives 600 / 255 = 2 with remainder
			// 90, so 3 blocks, and the result holds 3 * (2 + 1) + 600 = 609 bytes.
			int numBlocks = (iNumBytes / 0xff);
			if ((iNumBytes % 0xff) != 0) {
				numBlocks++;
			}
			result = new byte[numBlocks
					* (PrinterCommands.customDisplayPrefix.length + 1)
					+ iNumBytes];
			// Reused staging area; blockCnt is reset after each full block is copied out, so stale
			// bytes past blockCnt are never read.
			byte[] block = new byte[0xff];
			int blockCnt = 0;
			for (int k = 0; k < iNumBytes; k++) {
				// gather 255 bytes max and write them out as one block
				block[blockCnt++] = ByteConverter.toByte(data[k]);
				if (blockCnt >= 0xff) {
					for (int j = 0; j < PrinterCommands.customDisplayPrefix.length; j++) {
						result[outCnt++] = ByteConverter
								.toByte(PrinterCommands.customDisplayPrefix[j]);
					}
					// The length byte for each full block is the count 255, written through
					// ByteConverter.toByte.
					result[outCnt++] = ByteConverter.toByte(blockCnt);
					for (int j = 0; j < blockCnt; j++) {
						result[outCnt++] = block[j];
					}
					blockCnt = 0;
				}
			}
			// Writes the final partial block, 90 bytes in the 600-byte example; when the count is
			// a multiple of 255, such as 510, blockCnt is 0 here and no empty block is added.
			if (blockCnt > 0) {
				for (int k = 0; k < PrinterCommands.customDisplayPrefix.length; k++) {
					result[outCnt++] = ByteConverter
							.toByte(PrinterCommands.customDisplayPrefix[k]); // header
				}
				result[outCnt++] = ByteConverter.toByte(blockCnt);
				for (int k = 0; k < blockCnt; k++) {
					result[outCnt++] = block[k];
				}
			}
			return result;
		}
	}

	@Override
	public byte[] getPaperCutCommand() throws JposException {
		// 100 selects the full cut; only 50 maps to the partial cut.
		return this.getPaperCutCommand(100);
	}

	@Override
	public byte[] getPaperCutCommand(int percentageDesired)
			throws JposException {
		// Any value but 50, such as 30 or 100, yields the full cut, and 50 also falls back to the
		// full cut when paperCutPartial holds no bytes.
		if (percentageDesired == 50) {
			// partial cut
			if (PrinterCommands.paperCutPartial.length != 0)
				return PrinterCommands.toBytes(PrinterCommands.paperCutPartial);
		}
		return PrinterCommands.toBytes(PrinterCommands.paperCutFull);
	}

	@Override
	public byte[] getFeed_PaperCutCommand() throws JposException {
		return this.getFeed_PaperCutCommand(100);
	}

	@Override
	public byte[] getFeed_PaperCutCommand(int percentageDesired)
			throws JposException {
		byte[] cutCommand, result = null;
		// The cut bytes are built first and appended last: for 50 with a line count of 4, the
		// result is 27 100 4 followed by the partial-cut bytes 0x1B 74 60 27 109.
		cutCommand = getPaperCutCommand(percentageDesired);
		result = PrinterCommands.toBytes(PrinterCommands.printAndFeedPrefix);

		// The line count goes in as a single char between printAndFeedPrefix and the cut command.
		// The String round trip uses ISO-8859-1, so values above 127 stay single bytes
		// as well.
		char c = (char) properties.getRecLinesToPaperCut();
		result = new String (new String(result) + c + new String(cutCommand))
				.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1); 
		return result;
	}

	@Override
	public byte[] getFeed_PaperCut_StampCommand() throws JposException {
		// Produces the same bytes as the plain feed-and-cut command; nothing stamp-specific is
		// added, here or in the overload below.
		return this.getFeed_PaperCutCommand(100);
	}

	@Override
	public byte[] getFeed_PaperCut_StampCommand(int percentageDesired)
			throws JposException {
		return getFeed_PaperCutCommand(percentageDesired);
	}

	@Override
	public byte[] getFireSolenoid() throws JposException {
		// Returns null rather than an empty array, like the other methods below that build no
		// command.
		return null;
	}

	@Override
	public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException {
		return null;
	}

	@Override
	public byte[] getPrintLogoCommand() throws JposException {
		
		byte[] result;
		// Only the two bytes 0x1C 0x71; no logo number is appended.
		result = PrinterCommands.toBytes(PrinterCommands.printLogo);
		return result;
	}

	@Override
	public byte[] getPrintTopLogoCommand() throws JposException {
		
		byte[] result;
		// topLogo and bottomLogo differ only in their third byte, 0x01 versus 0x02.
		result = PrinterCommands.toBytes(PrinterCommands.topLogo);
		return result;
	}

	@Override
	public byte[] getPrintBottonLogoCommand() throws JposException {
		
		byte[] result;
		result = PrinterCommands.toBytes(PrinterCommands.bottomLogo);
		return result;
	}

	@Override
	public byte[] getPaperEjectCommand() throws JposException {
		// Starts empty so that, while paperEject holds no bytes, the caller gets a zero-length
		// array rather than null.
		byte[] result = {};
		if (PrinterCommands.paperEject.length > 0) {
			result = PrinterCommands.toBytes( PrinterCommands.paperEject);
		}
		return result;		
	}

	@Override
	public byte[] getFeedLineCommand() throws JposException {
		return this.getFeedLineCommand(1);
	}

	@Override
	public byte[] getFeedLineCommand(int feedlines) throws JposException {
		// The 0-255 range keeps the count to one byte after the ISO-8859-1 encoding, e.g. 3 lines
		// gives 10 27 74 3.
		checkValues(feedlines, 0, 255, "Line feed value");
		byte[] feedPrefix, result = null;
		feedPrefix =  PrinterCommands.toBytes(PrinterCommands.feedLine);
		result = new String(new String(feedPrefix) + (char) feedlines).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		return result;
	}

	@Override
	public byte[] getFeedUnitCommand() throws JposException {
		// not used in this implementation
		return null;
	}

	@Override
	public byte[] getFeedUnitCommand(int feedUnits) throws JposException {
		// not used in this implementation
		return null;
	}

	@Override
	public byte[] getFeedReverseCommand() throws JposException {
		// not used in this implementation
		return null;
	}

	@Override
	public byte[] getFeedReverseCommand(int feedReverse) throws JposException {
		// not used in this implementation
		return null;
	}

	@Override
	public byte[] getPassThroughDirectly(byte[] data) throws JposException {
		// Returns the caller's array itself, not a copy, so later changes to that array show in
		// the result.
		return data;
	}

	@Override
	public byte[] getFontTypefaceSelectionCommand(int type)
			throws JposException {
		// Only the remainder is checked, so both 0-2 and 48-50 pass. getSelFontCommand receives
		// the reduced value.
		checkValues(
				type % 48, // font type equals number % 48
				0,
				2,
				"Font type face values");
		// The remainder rule also lets values such as 96-98 and -48 through, each mapped into 0-2.
		return getSelFontCommand(type % 48);
	}

	@Override
	public byte[] getAlternateColorCommand() {
		// N/A
		return null;
	}

	@Override
	public byte[] getResetAlternateColorCommand() {
		// N/A
		return null;
	}

	@Override
	public byte[] getAlternateColorCommand(int cartridgeConstant)
			throws JposException {
		// N/A
		return null;
	}

	@Override
	public byte[] getShadingCommand() throws JposException {
		// N/A
		return null;
	}

	@Override
	public byte[] getShadingCommand(int desiredShading) throws JposException {
		// N/A
		return null;
	}

	@Override
	public byte[] getWideHeightCommand() throws JposException {
		return null;
	}

	@Override
	public byte[] getWideHeightCommand(int width, int height)
			throws JposException {
		// Starts from 0x1D 0x21 0x00 and sets bits in the third byte: width 2 sets 0x10 and height
		// 2 sets 0x01, so both together give 0x11, and any other width or height leaves its bit
		// clear.
		byte[] bytes = PrinterCommands.toBytes(PrinterCommands.resetCharacterSize);
		if (width == 2) {
			bytes[2] = (byte) (bytes[2] | 16);
		}
		if (height == 2) {
			bytes[2] = (byte) (bytes[2] | 1);
		}
		return new String(bytes).getBytes();
	}

	@Override
	public byte[] getScaleHorizontalVerticalCommand(int horizontalScale,
			int verticalScale) throws JposException {
		// horizontal and vertical dimensions are four bits each
		checkValues(horizontalScale, 0, 7, "Horizontal Scale");
		checkValues(verticalScale, 0, 7, "Vertical Scale");

		// Horizontal scale goes in the high nibble and vertical scale in the low one: horizontal 2
		// and vertical 1 give 0x20 | 0x01 = 0x21. With both checked to 0-7, the value is at most
		// 0x77.
		byte l_horizontalScale = new Integer((horizontalScale << 4))
				.byteValue();
		byte l_verticalScale = Integer.valueOf(verticalScale).byteValue();

		byte scaleValue = new Integer((l_horizontalScale | l_verticalScale))
				.byteValue();

		if (scaleValue >= 0
				&& scaleValue <= 255) {
			String scaleValueString = new String(PrinterCommands.toBytesWithValue(PrinterCommands.characterSizePrefix,
					scaleValue));
			return scaleValueString.getBytes();
		} else {
			throw new JposException(7001,
					"Invalid scale value assigned");
		}
	}

	@Override
	public byte[] getScaleResetCommand() {
		// "+ (char) 0" appends a zero byte, so the command is GS ! 00 (normal size).
		String zeroValueString = new String(PrinterCommands.toBytes(PrinterCommands.characterSizePrefix)) + (char) 0;
		return zeroValueString.getBytes();
	}

	@Override
	public byte[] getRotateCommand(int rotation) {
		byte[] upsideDown = PrinterCommands.toBytes(PrinterCommands.upsideDownPrefix);
		byte[] rotation90 = PrinterCommands.toBytes(PrinterCommands.rotation90);
		byte[] rotationSetup = PrinterCommands.toBytes(PrinterCommands.rotationSetup);
		// The 0 and 1 below are ints joined into a String, so they become the ASCII digits '0' and
		// '1', not bytes 0 and 1. Every case starts with upsideDownPrefix '0' and rotation90 '0'.
		// Right 90 adds rotationSetup and rotation90 '1', left 90 adds upsideDownPrefix '1' and
		// rotation90 '1', and 180 adds only upsideDownPrefix '1'.
		switch (rotation) {
		case POSPrinterConst.PTR_RP_NORMAL:
			return new String(
					new String(upsideDown) + 0 + new String(rotation90) + 0)
					.getBytes();
		case POSPrinterConst.PTR_RP_RIGHT90:
			return new String(
					new String(upsideDown) + 0 + new String(rotation90) + 0 + 
					new String(rotationSetup) +
					new String(rotation90) + 1)
					.getBytes();
		case POSPrinterConst.PTR_RP_LEFT90:
			return new String(
					new String(upsideDown) + 0 + new String(rotation90) + 0 + 
					new String(upsideDown) + 1 +
					new String(rotation90) + 1)
					.getBytes();
		case POSPrinterConst.PTR_RP_ROTATE180:
			return new String(
					new String(upsideDown) + 0 + new String(rotation90) + 0 + new String(upsideDown) + 1)
					.getBytes();
		}
		// Reached for any rotation value other than the four handled above.
		return null;
	}

	public byte[] getScaleHorizontalCommand(int horizontalScale)
			throws JposException {
		// A vertical scale of 0 leaves the low nibble clear: horizontal 3 gives the parameter
		// 0x30.
		return getScaleHorizontalVerticalCommand(horizontalScale, 0);
	}

	public byte[] getScaleVerticalCommand(int verticalScale)
			throws JposException {
		return getScaleHorizontalVerticalCommand(0, verticalScale);
	}

	@Override
	public byte[] getRGBColorCommand() throws JposException {
		// N/A
		return null;
	}

	@Override
	public byte[] getRGBColorCommand(long color) throws JposException {
		// N/A
		return null;
	}

	@Override
	public byte[] getSubScriptCommand() throws JposException {
		// The parameter is the raw byte 0 here and 1 for superscript below, each following 0x1D
		// 0x7E.
		byte[] subscriptBytes = PrinterCommands.toBytesWithValue(PrinterCommands.scriptPosition, 0);
		return new String(subscriptBytes).getBytes();
	}

	@Override
	public byte[] getSuperScriptCommand() throws JposException {
		byte[] superscriptBytes = PrinterCommands.toBytesWithValue(PrinterCommands.scriptPosition, 1);
		return new String(superscriptBytes).getBytes();
	}

	@Override
	public byte[] getLeftJustificationCommand() throws JposException {
		// The alignment codes are 0 for left, 1 for center and 2 for right.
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

	protected byte[] getJustificationCommand(int alignment)
			throws JposException {
		byte[] justificationBytes = PrinterCommands.toBytes(PrinterCommands.justification);
		// alignment is appended as decimal text, so 1 becomes the character '1' (0x31), not the
		// byte 1.
		return new String(new String(justificationBytes) + alignment)
				.getBytes(); 
	}

	@Override
	public byte[] getPrinterEnAStatusBack() {
		// Returns the three statusBack bytes 0x1D 0xE0 0x0F.
		byte statusBack[] = PrinterCommands.toBytes(PrinterCommands.statusBack);
		return statusBack;
	}

	@Override
	public byte[] getBasicCalculationPitchCommand() {
		// Only the prefix 0x1D 0x50; no pitch value is appended here.
		byte[] result = PrinterCommands.toBytes(PrinterCommands.pitchCalculation);
		return result;
	}

	protected void checkValues(int value, int lowerBoundary,
			int HigherBoundary, String attributeName) throws JposException {
		// Both bounds are inclusive: with 0 and 255, values 0 and 255 pass, while -1 and 256 throw
		// JposException 7001 with a message naming the attribute and the valid range.
		if (value < lowerBoundary || value > HigherBoundary)
			throw new JposException(
					7001,
					attributeName
							+ " value specified is incorrect\nValid values "
							+ lowerBoundary + "<=n<=" + HigherBoundary);
	}

	public byte[] cancelPrint_PageModeCommand() {

		// A single byte, 24.
		byte[] result = PrinterCommands.toBytes(PrinterCommands.cancelLine);
		return new String(result).getBytes();
	}

	public byte[] rightSpacingCommand(int rightSpacing) throws JposException {
		checkValues(rightSpacing, 0, 255, "Right Spacing");

		byte[] rightSpacingBytes = PrinterCommands.toBytes( PrinterCommands.characterSpacing);
		// rightSpacing is appended as one ISO-8859-1 char, so 200 is the single byte 0xC8.
		return new String(new String(rightSpacingBytes) + (char) rightSpacing)
				.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public byte[] getCharacterCodeTableCommand(int value) throws JposException {
		// Accepted values are 0-9, 16-19, 22 and 255. The value is appended as one byte, so 255
		// is 0xFF.
		if ((value >= 0 && value <= 9) || (value >= 16 && value <= 19)
				|| (value == 22) || (value == 0xff)) {
			// Example: value 16 gives 0x1B 0x74 0x10.
			byte[] codeTableBytes = PrinterCommands.toBytes(PrinterCommands.codeTable);
			return new String(new String(codeTableBytes) + (char) value).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		} else {
			throw new JposException(
					7001,
					"Character code value specified is incorrect\nValid values 0<=n<=9\n16<=n<=19\nn=22,255");
		}
	}

	@Override
	public byte[] getPrinterResetCommand() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.initialize);
		return new String(new String(result)).getBytes(); 
	}

	@Override
	public byte[] getPageCodeCommand(int value, int codePageMode) {
		byte[] result = null;

		// Mode 1 yields codepageOn followed by codeTable with the value, e.g. value 2 gives 0x1C
		// 0x25 0x00 0x1B 0x74 0x02. Mode 0 yields 0x1C 0x25 followed by the value, and any other
		// mode returns null.
		if (codePageMode == 1) {
			byte[] onBytes = PrinterCommands.toBytes(PrinterCommands.codepageOn);
			byte[] codeTableBytes = PrinterCommands.toBytesWithValue(PrinterCommands.codeTable, value);
			
			result = new byte[onBytes.length + codeTableBytes.length];

			System.arraycopy(onBytes, 0, result, 0, onBytes.length);
			System.arraycopy(codeTableBytes, 0, result, onBytes.length,
					codeTableBytes.length);

		} else if (codePageMode == 0) {
			result = PrinterCommands.toBytesWithValue(PrinterCommands.codepageOff, value);
		}
		return result;
	}

	@Override
	public byte[] getReverseVideoCommand(int mode) {
		byte[] reverseVideo = PrinterCommands.toBytes(PrinterCommands.reverseVideo);
		// mode is appended as decimal text, so 1 becomes '1' (0x31) and 10 becomes the two
		// characters '1' and '0'.
		return new String(new String(reverseVideo) + mode).getBytes();
	}

	@Override
	public byte[] getSetLineSpaceCommand(int lsvalue) {
		// lsvalue is not range-checked; ByteConverter.toByte turns it into the single byte after
		// 0x1B 0x33.
		byte[] lineSpacingBytes = PrinterCommands.toBytesWithValue(PrinterCommands.lineSpacing, lsvalue);
		return lineSpacingBytes;
	}

	@Override
	public CommandBuffer getLeftMarginCommand() {
		// Only the leftMargin prefix goes into the buffer.
		byte[] result = PrinterCommands.toBytes(PrinterCommands.leftMargin);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getHorizontalTabCommand() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.horizontalTab);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getAbsolutePositionCommand() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.absolutePosition);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getHorizontalTabPositionCommand() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.horizontalTabPositions);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getCharacterPrintingDirection_PM_Command() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.printDirection);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getPrintArea_PG_Command() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.printAreaSize);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getRelPositionCommand() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.relativePosition);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getRelVerPosition_PG_Command() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.relativeVerticalPosition);
		CommandBuffer buf = new CommandBuffer();
		buf.addString(new String(result));
		return buf;
	}

	@Override
	public CommandBuffer getAbsVerPositionCommand() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.absoluteVerticalPosition);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}

	@Override
	public CommandBuffer getPrintAreaWidthCommand() {
		byte[] result = PrinterCommands.toBytes(PrinterCommands.printAreaWidth);
		CommandBuffer outputBuf = new CommandBuffer();
		outputBuf.addString(new String(result));
		return outputBuf;
	}
}
