/*
 * Builds the raw command byte sequences for a receipt printer behind a shared printer-command
 * interface. Many methods take a fixed prefix from PrinterCommands, convert it with toBytes, and
 * either return it alone or append one parameter byte. Some append the parameter by String
 * concatenation instead, which adds its decimal digits as text rather than a raw byte. Range
 * checks go through checkValues, which throws JposException 7001. Several features have no command
 * here and return null or an empty array. The service, passed in at construction, is read only for
 * the lines-to-cut count.
 */
package custom.services.posprinter.TPTCM112III;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class TPTCM112IIIPrinterCommand implements custom.services.posprinter.PrinterCommands {

    /**
     * Read only in getFeed_PaperCutCommand; it must be non-null before that call, or a
     * NullPointerException follows.
     */
    private BasePrinterService service = null;
    private PrinterState printerSettings = null;

    public TPTCM112IIIPrinterCommand(BasePrinterService service) {
        this.service = service;
    }

    /**
     * Keeps the given reference, not a copy, so later changes to that PrinterState are seen
     * through this field.
     */
    @Override
    public void setCurrentPrinterSettings(PrinterState currentPrint) {
        printerSettings = currentPrint;
    }

    /**
     * Appends iPrnModeVal unchecked as the single parameter byte after the print-mode prefix 0x1B
     * 0x21.
     */
    @Override
    public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
        return PrinterCommands.toBytes(PrinterCommands.printMode, iPrnModeVal);
    }

    /**
     * Maps 1 to font B and 2 to font C; every other number, including 0 and negatives, selects
     * font A.
     */
    @Override
    public byte[] getSelFontCommand(int fontNumber) throws JposException {
        if (fontNumber == 1) {
            return PrinterCommands.toBytes(PrinterCommands.fontB);
        } else if (fontNumber == 2) {
            return PrinterCommands.toBytes(PrinterCommands.fontC);
        } else {
            return PrinterCommands.toBytes(PrinterCommands.fontA);
        }
    }

    @Override
    public byte[] getSelFont01Command() throws JposException {
        return PrinterCommands.toBytes(PrinterCommands.fontA);
    }

    @Override
    public byte[] getSelFont02Command() throws JposException {
        return PrinterCommands.toBytes(PrinterCommands.fontB);
    }

    @Override
    public byte[] getSelFont03Command() throws JposException {
        return PrinterCommands.toBytes(PrinterCommands.fontC);
    }

    /**
     * Returns only the four-byte raster prefix; image size and data are not added here.
     */
    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {
        return PrinterCommands.toBytes(PrinterCommands.printRasterImage);
    }

    /**
     * Converts the first iNumBytes entries of Buffer to bytes in order, and iCount always equals
     * i. A negative count throws NegativeArraySizeException, and a count larger than Buffer throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] Buffer) throws JposException {
        byte[] PrintBuffer = new byte[iNumBytes];
        int iCount = 0;
        for (int i = 0; i < iNumBytes; i++) {
            PrintBuffer[iCount++] = ByteConverter.toByte(Buffer[i]);
        }
        return PrintBuffer;
    }

    /**
     * Ignores both arguments and returns a new zero-length array on each call.
     */
    @Override
    public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] Buffer) throws JposException {
        byte CUSTDisplayRes[] = new byte[0];
        return CUSTDisplayRes;
    }

    /**
     * Delegates with 100, which selects the full cut.
     */
    @Override
    public byte[] getPaperCutCommand() throws JposException {
        return getPaperCutCommand(100);
    }

    /**
     * Only exactly 50 gives the partial cut, and only while that command is non-empty; 49, 100 or
     * any other value gives the full cut sequence.
     */
    @Override
    public byte[] getPaperCutCommand(int percentageDesired) throws JposException {
        if (percentageDesired == 50) {
            if (PrinterCommands.partialCut.length != 0) {
                return PrinterCommands.toBytes(PrinterCommands.partialCut);
            } // else fall through getting full cut
        }
        return PrinterCommands.toBytes(PrinterCommands.fullCut);
    }

    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCutCommand(int percentageDesired) throws JposException {
        // The cut bytes come from getPaperCutCommand with the same percentage, so 50 ends in a
        // partial cut and anything else ends in a full cut.
        byte[] paperCutCommand = getPaperCutCommand(percentageDesired);
        byte[] recFeedToCutCommand = PrinterCommands.toBytes(PrinterCommands.feedAndCut);

        char c = (char) service.getRecLinesToPaperCut();
        // Layout is the feedAndCut prefix, then one character holding the line count, then the cut
        // bytes. With 5 lines the byte after the prefix is 0x05. The text is encoded as ISO-8859-1,
        // so a count above 127 is one byte too.
        String strRecFeedToCutCommand = new String(new String(recFeedToCutCommand) + c + new String(paperCutCommand));
        return strRecFeedToCutCommand.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Both stamp variants build the same bytes as the plain feed-and-cut command, and no stamp
     * bytes are added.
     */
    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCut_StampCommand(int percentageDesired) throws JposException {
        return getFeed_PaperCutCommand(percentageDesired);
    }

    /**
     * Returns null, as do the bitmap, feed-unit, feed-reverse, shading, RGB, alternate-color and
     * no-argument wide-height getters here, so callers must handle null instead of an array.
     */
    @Override
    public byte[] getFireSolenoid() throws JposException {
        return null;
    }

    @Override
    public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException {
        return null;
    }

    /**
     * Returns the two-byte prefix 0x1C 0x71 with no logo number appended.
     */
    @Override
    public byte[] getPrintLogoCommand() throws JposException {
        return (PrinterCommands.toBytes(PrinterCommands.printLogo));
    }

    /**
     * The top- and bottom-logo commands differ only in their third byte, 0x01 versus 0x02.
     */
    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        return (PrinterCommands.toBytes(PrinterCommands.printTopLogo));
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        return (PrinterCommands.toBytes(PrinterCommands.printBottomLogo));
    }

    /**
     * emptyCommand has no bytes, so the guard fails and a new zero-length array is returned.
     */
    @Override
    public byte[] getPaperEjectCommand() throws JposException {
        byte[] paperEjectCommandBytes = new byte[0];
        if (PrinterCommands.emptyCommand.length > 0) {
            paperEjectCommandBytes = PrinterCommands.toBytes(PrinterCommands.emptyCommand);
        }
        return paperEjectCommandBytes;
    }

    /**
     * Delegates with a count of one line.
     */
    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    @Override
    public byte[] getFeedLineCommand(int feedlines) throws JposException {
        // Inclusive 0 to 255 keeps the count within one byte.
        checkValues(feedlines, 0, 255, "Line feed value");
        byte[] feedLineCommandBytes = PrinterCommands.toBytes(PrinterCommands.feedLine);
        // The result is the feedLine prefix 0x0A 0x1B 0x4A followed by the count as one character;
        // ISO-8859-1 turns 3 into 0x03 and 200 into 0xC8, one byte each.
        String strFeedLineCommand = new String(new String(feedLineCommandBytes) + (char) feedlines);

        return strFeedLineCommand.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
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
     * Returns the caller's own array, not a copy, so later changes to it show in the result.
     */
    @Override
    public byte[] getPassThroughDirectly(byte[] data) throws JposException {
        return data;
    }

    @Override
    public byte[] getFontTypefaceSelectionCommand(int type) throws JposException {
        // The remainder check accepts 0-2 and also 48-50. Negative input is rejected because
        // Java's remainder keeps the sign. The reduced type is what gets passed to
        // getSelFontCommand.
        checkValues(type % 48, 0, 2, "Font type face values");
        return getSelFontCommand(type % 48);
    }

    @Override
    public byte[] getAlternateColorCommand() {
        // Not Supported
        return null;
    }

    @Override
    public byte[] getResetAlternateColorCommand() {
        // Not Supported
        return null;
    }

    @Override
    public byte[] getAlternateColorCommand(int cartridgeConstant) throws JposException {
        // Not Supported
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

    @Override
    public byte[] getWideHeightCommand(int width, int height) throws JposException {
        // Starts from the reset-size sequence 0x1D 0x21 0x00 and sets bits in its third byte.
        byte[] widthHeightCommandBytes = PrinterCommands.toBytes(PrinterCommands.resetCharacterSize);

        // Only 2 changes the width or height; 1, 3 or any other value leaves that dimension
        // normal. Width 2 and height 2 together give 0x11.
        if (width == 2) {
            widthHeightCommandBytes[2] |= 0x10;
        }
        if (height == 2) {
            widthHeightCommandBytes[2] |= 0x01;
        }

        // The bytes are decoded to a String and encoded back with the platform's default charset.
        String strWidthHeightCommand = new String(widthHeightCommandBytes);
        return strWidthHeightCommand.getBytes();
    }

    @Override
    public byte[] getScaleHorizontalVerticalCommand(int horizontalScale, int verticalScale) throws JposException {
        // Each scale must be 0 to 7, a three-bit value that fits in one nibble.
        checkValues(horizontalScale, 0, 7, "Horizontal Scale");
        checkValues(verticalScale, 0, 7, "Vertical Scale");
        // The shift puts horizontal in the high nibble, so 2 becomes 0x20.
        Integer integerObject = new Integer(horizontalScale << 4);
        Integer integerObject2 = Integer.valueOf(verticalScale);
        byte b = integerObject.byteValue();
        byte b2 = integerObject2.byteValue();
        // OR-ing with vertical 3 gives 0x23, sent as 0x1D 0x21 0x23; with both at 7 the largest
        // value is 0x77.
        Integer valueInteger = new Integer(b | b2);
        byte scale = valueInteger.byteValue();
        if (scale < 0 || scale > 0xFF) {
            throw new JposException(7001, "Invalid scale value assigned");
        }
        String strHorizontalVerticalScaleCommand = new String(PrinterCommands.toBytes(PrinterCommands.characterSize, scale));
        return strHorizontalVerticalScaleCommand.getBytes();
    }

    /**
     * Sends scale byte 0, giving the same bytes as resetCharacterSize.
     */
    @Override
    public byte[] getScaleResetCommand() {
        return PrinterCommands.toBytes(PrinterCommands.characterSize, 0);
    }

    @Override
    public byte[] getRotateCommand(int rotation) {
        byte[] rotateOnCommandBytes;
        byte[] rotateLineCommandBytes;
        byte[] rotateParamCommandBytes;

        rotateOnCommandBytes = PrinterCommands.toBytes(PrinterCommands.rotateOn);
        rotateLineCommandBytes = PrinterCommands.toBytes(PrinterCommands.rotateLine);
        rotateParamCommandBytes = PrinterCommands.toBytes(PrinterCommands.rotateParam);

        // Every supported case starts with rotateOn and rotateLine, each followed by the text
        // digit '0' (byte 0x30), because concatenating an int to a String appends its decimal
        // digits. Later parts add their selections with the digit '1'.
        switch (rotation) {
            case POSPrinterConst.PTR_RP_NORMAL:
                String strRotateAllCommand = new String(new String(rotateOnCommandBytes) + 0 + new String(rotateLineCommandBytes) + 0);
                return strRotateAllCommand.getBytes();

            // Right 90 adds the rotateParam bytes, then rotateLine with '1'.
            case POSPrinterConst.PTR_RP_RIGHT90:
                String strRotateAllCWCommand =
                        new String(new String(rotateOnCommandBytes) + 0 + new String(rotateLineCommandBytes) + 0
                        + new String(rotateParamCommandBytes) + new String(rotateLineCommandBytes) + 1);
                return strRotateAllCWCommand.getBytes();

            // Left 90 adds rotateOn and rotateLine, each with '1'.
            case POSPrinterConst.PTR_RP_LEFT90:
                String strRotateAllCCWCommand =
                        new String(new String(rotateOnCommandBytes) + 0 + new String(rotateLineCommandBytes) + 0
                        + new String(rotateOnCommandBytes) + 1 + new String(rotateLineCommandBytes) + 1);
                return strRotateAllCCWCommand.getBytes();

            // Rotate 180 adds only rotateOn with '1'.
            case POSPrinterConst.PTR_RP_ROTATE180:
                String strRotate180Command =
                        new String(new String(rotateOnCommandBytes) + 0 + new String(rotateLineCommandBytes) + 0
                        + new String(rotateOnCommandBytes) + 1);
                return strRotate180Command.getBytes();

            // Any other rotation value returns null.
            default:
                return null;
        }
    }

    /**
     * Vertical is fixed at 0, so the low nibble of the scale byte is 0.
     */
    public byte[] getScaleHorizontalCommand(int horizontalScale) throws JposException {
        return getScaleHorizontalVerticalCommand(horizontalScale, 0);
    }

    /**
     * Horizontal is fixed at 0, so the high nibble of the scale byte is 0.
     */
    public byte[] getScaleVerticalCommand(int verticalScale) throws JposException {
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

    @Override
    public byte[] getSubScriptCommand() throws JposException {
        byte[] subscriptCommandByte = null;
        // toBytes appends a real byte 0 here, unlike the digit text that concatenation adds
        // elsewhere, giving 0x1D 0x7E 0x00.
        subscriptCommandByte = PrinterCommands.toBytes(PrinterCommands.superSubScript, 0);
        String strSubScriptCommand = new String(subscriptCommandByte);
        return strSubScriptCommand.getBytes();
    }

    @Override
    public byte[] getSuperScriptCommand() throws JposException {
        byte[] superscriptCommandByte = null;
        // Same prefix with a final byte 1: 0x1D 0x7E 0x01.
        superscriptCommandByte = PrinterCommands.toBytes(PrinterCommands.superSubScript, 1);
        String strSupScriptCommand = new String(superscriptCommandByte);
        return strSupScriptCommand.getBytes();
    }

    /**
     * Left uses alignment 0, center 1 and right 2 in getJustificationCommand.
     */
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

    protected byte[] getJustificationCommand(int alignment) throws JposException {
        byte[] justificationCommandByte = null;
        justificationCommandByte = PrinterCommands.toBytes(PrinterCommands.justification);
        // The alignment is appended as decimal text, so center (1) gives 0x1B 0x61 0x31, and a
        // two-digit value would add two bytes.
        String strJustificationCommand = new String(new String(justificationCommandByte) + alignment);
        return strJustificationCommand.getBytes();
    }

    @Override
    public byte[] getPrinterEnAStatusBack() {
        return (PrinterCommands.toBytes(PrinterCommands.printerStatusBack));
    }

    @Override
    public byte[] getBasicCalculationPitchCommand() {
        return (PrinterCommands.toBytes(PrinterCommands.basicCalcPitch));
    }

    /**
     * Both bounds are inclusive; a value outside them throws JposException 7001 with a message
     * naming the attribute and its valid range.
     */
    protected void checkValues(int value, int lowerBoundary, int HigherBoundary, String attributeName) throws JposException {
        if ((value < lowerBoundary) || (value > HigherBoundary)) {
            throw new JposException(7001, attributeName + " value specified is incorrect" + "\nValid values " + lowerBoundary + "<=n<=" + HigherBoundary);
        }
    }

    /**
     * Returns the single cancel byte 0x18.
     */
    public byte[] cancelPrint_PageModeCommand() {
        byte[] cancelCommandByte = PrinterCommands.toBytes(PrinterCommands.cancelCommand);
        String strCancelPrintCommand = new String(cancelCommandByte);
        return strCancelPrintCommand.getBytes();
    }

    public byte[] rightSpacingCommand(int rightSpacing) throws JposException {
        // After the 0 to 255 check, the value is appended as one byte after 0x1B 0x20.
        checkValues(rightSpacing, 0, 255, "Right Spacing");
        return PrinterCommands.toBytes(PrinterCommands.rightSpacing, rightSpacing);
    }

    public byte[] getCharacterCodeTableCommand(int value) throws JposException {
        // Accepts 0 to 9, 16 to 19, 22 and 255; 12 or 20, for example, throws. An accepted value
        // becomes the byte after 0x1B 0x74.
        if (((value < 0 || value > 9) && (value < 16 || value > 19)) && (value != 22 && value != 0xFF)) {
            throw new JposException(7001, "Character code value specified is incorrect" + "\nValid values " + "0<=n<=9" + "\n16<=n<=19" + "\nn=22,255");
        }
        return PrinterCommands.toBytes(PrinterCommands.codeTable, value);
    }

    @Override
    public byte[] getPrinterResetCommand() {
        // Sends the two-byte initialize sequence 0x1B 0x40.
        byte[] initializeByte = PrinterCommands.toBytes(PrinterCommands.initialize);
        String strInitializeCommand = new String(new String(initializeByte));
        return strInitializeCommand.getBytes();
    }

    @Override
    public byte[] getPageCodeCommand(int value, int codepagemode) {
        byte[] codePageSelectCommand = null;
        // Mode 1 gives the select prefix followed by a code-table command; mode 0 gives 0x1C 0x25
        // plus the value; any other mode returns null. The value is not range-checked here.
        if (codepagemode == 1) {
            byte[] codePageSelectPrefixCommand = PrinterCommands.toBytes(PrinterCommands.codePageSelectPrefix);
            byte[] codePageSelectValueCommand = PrinterCommands.toBytes(PrinterCommands.codeTable, value);
            // Sized to hold both parts back to back; with the shown constants that is 3 + 3 = 6
            // bytes, ending 0x1B 0x74 and the value.
            codePageSelectCommand = new byte[codePageSelectPrefixCommand.length + codePageSelectValueCommand.length];
            System.arraycopy(codePageSelectPrefixCommand, 0, codePageSelectCommand, 0, codePageSelectPrefixCommand.length);
            System.arraycopy(codePageSelectValueCommand, 0, codePageSelectCommand, codePageSelectPrefixCommand.length, codePageSelectValueCommand.length);
        } else if (codepagemode == 0) {
            codePageSelectCommand = PrinterCommands.toBytes(PrinterCommands.codePageOff, value);
        }
        return codePageSelectCommand;
    }

    @Override
    public byte[] getReverseVideoCommand(int mode) {
        byte[] reverseVideoByte = PrinterCommands.toBytes(PrinterCommands.reverseVideo);
        // The mode is appended as decimal text: 1 becomes byte 0x31, so the result is 0x1D 0x42
        // 0x31.
        String strReverseVideoCommand = new String(new String(reverseVideoByte) + mode);
        return strReverseVideoCommand.getBytes();
    }

    @Override
    public byte[] getSetLineSpaceCommand(int lsvalue) {
        // The spacing value is not checked before it is sent as the byte after 0x1B 0x33.
        return (PrinterCommands.toBytes(PrinterCommands.lineSpacing, lsvalue));
    }

    @Override
    public CommandBuffer getLeftMarginCommand() {
        // Each CommandBuffer getter from here on returns a new buffer holding only that command's
        // fixed bytes, added as a String; no parameter bytes are added here.
        byte[] leftMarginCommandByte = PrinterCommands.toBytes(PrinterCommands.leftMargin);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(leftMarginCommandByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getHorizontalTabCommand() {
        // The buffer holds just the tab byte 0x09.
        byte[] horizontalTabByte = PrinterCommands.toBytes(PrinterCommands.horizontalTab);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(horizontalTabByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getAbsolutePositionCommand() {
        byte[] AbsolutePositionCommandByte = PrinterCommands.toBytes(PrinterCommands.absolutePrintPosition);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(AbsolutePositionCommandByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getHorizontalTabPositionCommand() {
        byte[] horizontalTabPositionByte = PrinterCommands.toBytes(PrinterCommands.horizontalTabPosition);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(horizontalTabPositionByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getCharacterPrintingDirection_PM_Command() {
        byte[] printingDirectionByte = PrinterCommands.toBytes(PrinterCommands.printDirection);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(printingDirectionByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getPrintArea_PG_Command() {
        byte[] printingAreaByte = PrinterCommands.toBytes(PrinterCommands.printArea);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(printingAreaByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getRelPositionCommand() {
        byte[] relativePositonByte = PrinterCommands.toBytes(PrinterCommands.relativePosition);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(relativePositonByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getRelVerPosition_PG_Command() {
        // relativeVerticalPosition differs from relativePosition only in its first byte, 0x1D
        // versus 0x1B.
        byte[] relativeVerPositionByte = PrinterCommands.toBytes(PrinterCommands.relativeVerticalPosition);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(relativeVerPositionByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getAbsVerPositionCommand() {
        // Uses 0x1D 0x24, which differs from absolutePrintPosition 0x1B 0x24 only in its first
        // byte.
        byte[] absolutePositionByte = PrinterCommands.toBytes(PrinterCommands.absoluteVerticalPosition);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(absolutePositionByte));
        return rbuffer;
    }

    @Override
    public CommandBuffer getPrintAreaWidthCommand() {
        byte[] printAreaWidthSettingByte = PrinterCommands.toBytes(PrinterCommands.printAreaWidthSetting);
        CommandBuffer rbuffer = new CommandBuffer();
        rbuffer.addString(new String(printAreaWidthSettingByte));
        return rbuffer;
    }
}
