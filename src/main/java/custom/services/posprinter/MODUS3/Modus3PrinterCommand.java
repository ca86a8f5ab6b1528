/*
 * Builds the byte sequences that this printer service sends for fonts, cuts, feeds, logos,
 * scaling, rotation, code pages and positioning, by implementing PrinterCommands. Most methods
 * take a fixed prefix table from PrinterCodes and append at most one parameter. That parameter
 * goes in one of three ways: as a raw byte through toBytesWithParam, as a char encoded in
 * ISO-8859-1, or as decimal text through string concatenation. Range checks go through
 * checkValues, which throws JposException 7001 before any bytes are built. Several methods return
 * null instead of bytes. The only state that is read is the BasePrinterService given to the
 * constructor, which supplies the feed count used before a cut.
 */
package custom.services.posprinter.MODUS3;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class Modus3PrinterCommand implements PrinterCommands {
    /**
     * Read only by getFeed_PaperCutCommand, for the number of lines to feed before cutting, so it
     * must be non-null before that method is called.
     */
    private BasePrinterService printerStatus = null;
    private PrinterState currentSettings = null;

    public Modus3PrinterCommand(BasePrinterService printerStatus) {
        this.printerStatus = printerStatus;
    }

    @Override
    public void setCurrentPrinterSettings(PrinterState currentPrint) {
        this.currentSettings = currentPrint;
    }

    @Override
    public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
        // iPrnModeVal is appended as one raw byte after the printMode prefix with no range check,
        // so 8 gives 27, 33, 8.
        return PrinterCodes.toBytesWithParam(PrinterCodes.printMode,
                iPrnModeVal);
    }

    @Override
    public byte[] getSelFontCommand(int i) throws JposException {

        // Only 1 and 2 pick a different font. Any other value, including 0, negatives and 3, falls
        // through to selectFont01.
        if (i == 1)
            return PrinterCodes.toBytes(PrinterCodes.selectFont02);

        else if (i == 2)
            return PrinterCodes.toBytes(PrinterCodes.selectFont03);

        else
            return PrinterCodes.toBytes(PrinterCodes.selectFont01);
    }

    @Override
    public byte[] getSelFont01Command() throws JposException {
        return PrinterCodes.toBytes(PrinterCodes.selectFont01);
    }

    @Override
    public byte[] getSelFont02Command() throws JposException {
        return PrinterCodes.toBytes(PrinterCodes.selectFont02);
    }

    @Override
    public byte[] getSelFont03Command() throws JposException {
        return PrinterCodes.toBytes(PrinterCodes.selectFont03);
    }

    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {
        return PrinterCodes.toBytes(PrinterCodes.printRasterImage);
    }

    @Override
    public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] ai)
            throws JposException {

        // ai must hold at least iNumBytes elements, or the loop throws
        // ArrayIndexOutOfBoundsException, and a negative iNumBytes fails at allocation. j always
        // equals i here, so element i goes to position i.
        byte[] genericBufferCmd = new byte[iNumBytes];

        int j = 0;
        for (int i = 0; i < iNumBytes; i++) {
            genericBufferCmd[j++] = ByteConverter.toByte(ai[i]);
        }

        return (genericBufferCmd);
    }

    @Override
    public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] ai)
            throws JposException {
        // implement CD model specific commands here;
        byte[] genericBufferCmd = new byte[] {};
        return (genericBufferCmd);
    }

    @Override
    public byte[] getPaperCutCommand() throws JposException {

        // With no argument the percentage defaults to 100, which takes the full-cut branch.
        return getPaperCutCommand(100);
    }

    @Override
    public byte[] getPaperCutCommand(int percentageDesired)
            throws JposException {
        // Only exactly 50 selects the partial cut. Every other percentage, for example 75 or 0,
        // gives fullCut (27, 105).
        if ((percentageDesired == 50)
                && (PrinterCodes.partialCut.length != 0))
            return PrinterCodes.toBytes(PrinterCodes.partialCut);
        else
            return PrinterCodes.toBytes(PrinterCodes.fullCut);
    }

    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCutCommand(int percentageDesired)
            throws JposException {

        byte[] cutCommand = getPaperCutCommand(percentageDesired);

        byte[] fcCommand = PrinterCodes.toBytes(PrinterCodes.feedAndCut);

        // The count from the service is cast to char. A count above 255 has no ISO-8859-1 mapping,
        // so getBytes writes the replacement byte 63 in its place.
        char feedValue = (char) printerStatus.getRecLinesToPaperCut();

        // Feed, count and cut are joined through a String that is encoded as ISO-8859-1, so
        // values above 127 stay single bytes too.
        // Example: feedAndCut, 3 lines, full cut gives 27,
        // 100, 3, 27, 105.
        String obj = new String(new String(fcCommand) + feedValue
                + new String(cutCommand));
        byte[] buf = obj.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

        return buf;
    }

    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
        // Stamp variants return exactly the feed-and-cut bytes and add nothing for a stamp.
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCut_StampCommand(int percentageDesired)
            throws JposException {
        return getFeed_PaperCutCommand(percentageDesired);
    }

    @Override
    public byte[] getFireSolenoid() throws JposException {
        // Methods that return null here give the caller no array at all, so a caller must check
        // for null before writing the result.
        return null;
    }

    @Override
    public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException {
        return null;
    }

    @Override
    public byte[] getPrintLogoCommand() throws JposException {
        byte[] commands = PrinterCodes.toBytes(PrinterCodes.printLogo);
        return commands;
    }

    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        byte[] commands = PrinterCodes.toBytes(PrinterCodes.printTopLogo);
        return commands;
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        byte[] commands = PrinterCodes.toBytes(PrinterCodes.printBottomLogo);
        return commands;
    }

    @Override
    public byte[] getPaperEjectCommand() throws JposException {

        byte[] ejectcommand = new byte[] {};
        // Returns an empty array rather than null when ejectPaper has no bytes. With the current
        // table the result is 29, 101, 5.
        if (PrinterCodes.ejectPaper.length > 0) {
            ejectcommand = PrinterCodes.toBytes(PrinterCodes.ejectPaper);
        }
        return ejectcommand;
    }

    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    @Override
    public byte[] getFeedLineCommand(int feedlines) throws JposException {
        // Counts below 0 or above 255 throw before any bytes are built. 255 is the largest count
        // that fits the single ISO-8859-1 byte.
        checkValues(feedlines, 0, 255, "Line feed value");

        byte[] fl = PrinterCodes.toBytes(PrinterCodes.feedLine);
        // Example: 3 lines gives 10, 27, 74, 3. Counts above 127 also stay
        // one byte (ISO-8859-1).
        String obj = new String(new String(fl) + ((char) (feedlines)));
        byte[] buf = obj.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        return buf;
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

    @Override
    public byte[] getPassThroughDirectly(byte[] data) throws JposException {
        // Returns the same array the caller passed in, not a copy, so later changes to data show
        // in the result.
        return data;
    }

    @Override
    public byte[] getFontTypefaceSelectionCommand(int type)
            throws JposException {
        // The check uses type modulo 48, so 0..2, 48..50 and other values with those remainders
        // pass. getSelFontCommand then receives the remainder and maps only 1 and 2 to fonts 02
        // and 03.
        checkValues(type % 48, 0,
                2, "Font type face values");
        // Example: 49 % 48 is 1, which selects font 02. -48 % 48 is 0 and passes, while -47 % 48
        // stays -47 in Java and is rejected.
        return getSelFontCommand(type % 48);
    }

    /**
     * Method getAlternateColorCommand. Not supported, returns null.
     * 
     * @return byte[]
     */
    @Override
    public byte[] getAlternateColorCommand() {
        return null;
    }

    /**
     * Method getResetAlternateColorCommand. Not supported, returns null.
     * 
     * @return byte[]
     */

    @Override
    public byte[] getResetAlternateColorCommand() {
        return null;
    }

    /**
     * Method getAlternateColorCommand. Not supported, returns null.
     * 
     * @param cartridgeConstant
     * @return byte[]
     */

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

    @Override
    public byte[] getWideHeightCommand(int width, int height)
            throws JposException {

        // toBytes returns a fresh array, so setting bits in it leaves the shared
        // resetCharacterSize table unchanged. Index 2 is the size byte that follows 29, 33.
        byte[] changeScale = PrinterCodes
                .toBytes(PrinterCodes.resetCharacterSize);

        // Only a value of exactly 2 sets a bit: width 2 sets 16 and height 2 sets 1, so both
        // together give 17. Any other value, such as 3, leaves that bit clear.
        if (width == 2)
            changeScale[2] |= 16;

        if (height == 2)
            changeScale[2] |= 1;

        String obj = new String(changeScale);
        byte[] buf = obj.getBytes();

        return buf;
    }

    @Override
    public byte[] getScaleHorizontalVerticalCommand(int horizontalScale,
            int verticalScale) throws JposException {
        checkValues(horizontalScale, 0, 7, "Horizontal Scale");
        checkValues(verticalScale, 0, 7, "Vertical Scale");
        // The horizontal scale goes in the high nibble and the vertical scale in the low nibble.
        // Example: horizontal 2, vertical 1 gives 32 | 1 = 33, so the result is 29, 33, 33. With
        // both limited to 0..7 the largest value is 119.
        Byte a = new Integer(16 * horizontalScale).byteValue();
        Byte b = Integer.valueOf(verticalScale).byteValue();
        Byte sum = new Integer(a | b).byteValue();
        if (sum < 0 || sum > 255)
            throw new JposException(7001,
                    "Invalid scale value assigned");

        String obj = new String(
                PrinterCodes.toBytesWithParam(PrinterCodes.characterSizeSelect,
                        sum));

        return obj.getBytes();
    }

    @Override
    public byte[] getScaleResetCommand() {
        // Appends a zero byte, so the size returns to normal.
        String obj = new String(PrinterCodes
                .toBytes(PrinterCodes.characterSizeSelect)) + (char) 0;
        return obj.getBytes();
    }

    @Override
    public byte[] getRotateCommand(int rotation) {

        byte[] upsideDown = PrinterCodes.toBytes(PrinterCodes.upsideDownOn);
        byte[] width = PrinterCodes.toBytes(PrinterCodes.rotate90);
        byte[] height = PrinterCodes.toBytes(PrinterCodes.rotateMode);
        String obj;
        // Rotation values are appended as decimal text, so 0 and 1 become the characters '0' and
        // '1', which are bytes 48 and 49. Every case begins with the same bytes as PTR_RP_NORMAL
        // and then adds its own, and any other rotation value returns null.
        switch (rotation) {

            case POSPrinterConst.PTR_RP_NORMAL:
                obj = new String(new String(upsideDown) + 0 + new String(width)
                        + 0);
                return obj.getBytes();
            case POSPrinterConst.PTR_RP_RIGHT90:
                obj = new String(new String(upsideDown) + 0 + new String(width)
                        + 0 + new String(height) + new String(width) + 1);
                return obj.getBytes();

            case POSPrinterConst.PTR_RP_LEFT90:
                obj = new String(new String(upsideDown) + 0 + new String(width)
                        + 0 + new String(upsideDown) + 1 + new String(width)
                        + 1);
                return obj.getBytes();

            case POSPrinterConst.PTR_RP_ROTATE180:
                obj = new String(new String(upsideDown) + 0 + new String(width)
                        + 0 + new String(upsideDown) + 1);
                return obj.getBytes();

            default:
                return null;
        }

    }

    public byte[] getScaleHorizontalCommand(int horizontalScale)
            throws JposException {

        // Passing 0 for the other axis means that axis is also set back to normal size, not left
        // as it was.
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

    @Override
    public byte[] getSubScriptCommand() throws JposException {

        // Here the 0 and 1 go in as raw bytes through toBytesWithParam, so subscript gives 29,
        // 126, 0 and superscript gives 29, 126, 1.
        byte[] decrementsize = PrinterCodes.toBytesWithParam(
                PrinterCodes.scriptPosition, 0);

        String obj = new String(decrementsize);
        byte[] buf = obj.getBytes();

        return buf;
    }

    @Override
    public byte[] getSuperScriptCommand() throws JposException {

        byte[] incrementsize = PrinterCodes.toBytesWithParam(
                PrinterCodes.scriptPosition, 1);

        String obj = new String(incrementsize);

        byte[] buf = obj.getBytes();
        return buf;
    }

    @Override
    public byte[] getLeftJustificationCommand() throws JposException {
        // Alignment codes: 0 is left, 1 is center, 2 is right.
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

        byte[] align = PrinterCodes.toBytes(PrinterCodes.justification);

        // The alignment is appended as decimal text, not as a raw byte. For example, right
        // alignment 2 becomes the character '2' (byte 50), giving 27, 97, 50.
        String obj = new String(new String(align) + alignment);
        byte[] buf = obj.getBytes();

        return buf;
    }

    @Override
    public byte[] getPrinterEnAStatusBack() {

        byte[] printerStatusBackCommand;
        {
            printerStatusBackCommand = PrinterCodes
                    .toBytes(PrinterCodes.printerStatusBack);
        }
        return printerStatusBackCommand;
    }

    @Override
    public byte[] getBasicCalculationPitchCommand() {
        byte[] basicPitchCommand;
        {
            basicPitchCommand = PrinterCodes.toBytes(PrinterCodes.basicPitch);

        }
        return basicPitchCommand;
    }

    protected void checkValues(int value, int lowerBoundary, int HigherBoundary,
            String attributeName) throws JposException {

        // Both bounds are inclusive, so with a range of 0..255 both 0 and 255 pass. The message
        // lists the allowed range, and the error code is always 7001.
        if ((value < lowerBoundary) || (value > HigherBoundary))
            throw new JposException(7001,
                    attributeName + " value specified is incorrect\n"
                            + "Valid values " + lowerBoundary + "<=n<="
                            + HigherBoundary);

    }

    public byte[] cancelPrint_PageModeCommand() {

        byte[] cancelPrint;
        {
            cancelPrint = PrinterCodes.toBytes(PrinterCodes.cancel);
        }

        String obj = new String(cancelPrint);
        byte[] buf = obj.getBytes();
        return buf;
    }

    public byte[] rightSpacingCommand(int rightSpacing) throws JposException {

        // Accepts 0..255 and appends the value as one byte (ISO-8859-1). For example, 32 becomes
        // byte 32 after the spacing prefix.
        checkValues(rightSpacing, 0, 255, "Right Spacing");

        byte[] spacingCommand;
        {
            spacingCommand = PrinterCodes.toBytes(PrinterCodes.characterSpacing);
        }

        // The range check above keeps the char within one ISO-8859-1 byte. Example: 32 gives 27,
        // 32, 32.
        String obj = new String(new String(spacingCommand) + (char) rightSpacing);
        byte[] buf = obj.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

        return buf;
    }

    public byte[] getCharacterCodeTableCommand(int value) throws JposException {
        // Accepts only 0..9, 16..19, 22 and 255. The value then follows codeTable as one byte,
        // so 16 becomes byte 16.
        if ((!(((value >= 0) && (value <= 9)) || ((value >= 16) && (value <= 19))
                || (value == 22) || (value == 255)))) {
            throw new JposException(7001,
                    "Character code value specified is incorrect\n"
                            + "Valid values 0<=n<=9\n16<=n<=19\nn=22,255");
        }
        byte[] codeTableCommand;
        {
            codeTableCommand = PrinterCodes.toBytes(PrinterCodes.codeTable);

        }

        String obj = new String(new String(codeTableCommand) + (char) value);
        byte[] buf = obj.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

        return buf;
    }

    @Override
    public byte[] getPrinterResetCommand() {

        byte[] printerResetCommand;
        {
            printerResetCommand = PrinterCodes
                    .toBytes(PrinterCodes.initializePrinter);

        }

        String obj = new String(new String(printerResetCommand));
        byte[] buf = obj.getBytes();

        return buf;
    }

    @Override
    public byte[] getPageCodeCommand(int value, int mode) {
        byte[] result = null;
        // Mode 1 sends codePageReset first and then codeTable with the value. For example, value
        // 16 gives 28, 37, 0, 27, 116, 16. Mode 0 sends codePageSelect with the value, and any
        // other mode returns null.
        if (mode == 1) {
            byte[] reset = PrinterCodes.toBytes(PrinterCodes.codePageReset);
            byte[] select = PrinterCodes.toBytesWithParam(
                    PrinterCodes.codeTable, value);
            result = new byte[reset.length + select.length];
            System.arraycopy(reset, 0, result, 0, reset.length);
            System.arraycopy(select, 0, result, reset.length, select.length);
            return result;
        } else if (mode == 0) {
            result = PrinterCodes.toBytesWithParam(
                    PrinterCodes.codePageSelect, value);
            return result;
        } else {
            return result;
        }
    }

    // Returns the command that will select the correct ReverseVideo attribute
    // in the printer.

    @Override
    public byte[] getReverseVideoCommand(int mode) {

        byte[] rvCommand;
        {
            rvCommand = PrinterCodes.toBytes(PrinterCodes.reverseVideo);
        }

        // The mode is appended as decimal text, so 1 becomes byte 49. A multi-digit mode such as
        // 10 adds two bytes.
        String obj = new String(new String(rvCommand) + mode);
        byte[] buf = obj.getBytes();

        return buf;
    }

    @Override
    public byte[] getSetLineSpaceCommand(int lsvalue) {
        byte[] result;
        // lsvalue is appended as one raw byte with no range check. For example, 30 gives 27, 51,
        // 30.
        result = PrinterCodes
                .toBytesWithParam(PrinterCodes.lineSpacing, lsvalue);
        return result;
    }

    /**
     * This and each of the positioning methods below return a CommandBuffer that holds only the
     * bare prefix from PrinterCodes, with no parameter bytes. The prefix is passed as a String
     * decoded with the default charset.
     */
    @Override
    public CommandBuffer getLeftMarginCommand() {
        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.leftMargin);
        printerResetCommand = new CommandBuffer();
        printerResetCommand.addString(new String(dbl));
        return printerResetCommand;
    }

    @Override
    public CommandBuffer getHorizontalTabCommand() {
        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.horizontalTab);

        printerResetCommand = new CommandBuffer();

        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;
    }

    @Override
    public CommandBuffer getAbsolutePositionCommand() {
        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.absoluteHorizontalPosition);

        printerResetCommand = new CommandBuffer();

        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;
    }

    @Override
    public CommandBuffer getHorizontalTabPositionCommand() {
        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.horizontalTabPosition);

        printerResetCommand = new CommandBuffer();

        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;
    }

    @Override
    public CommandBuffer getCharacterPrintingDirection_PM_Command() {

        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.printDirection);

        printerResetCommand = new CommandBuffer();

        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;
    }

    @Override
    public CommandBuffer getPrintArea_PG_Command() {

        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.printArea);

        printerResetCommand = new CommandBuffer();
        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;
    }

    @Override
    public CommandBuffer getRelPositionCommand() {

        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.relativePosition);

        printerResetCommand = new CommandBuffer();
        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;

    }

    @Override
    public CommandBuffer getRelVerPosition_PG_Command() {

        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes
                .toBytes(PrinterCodes.relativeVerticalPosition);

        printerResetCommand = new CommandBuffer();

        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;
    }

    @Override
    public CommandBuffer getAbsVerPositionCommand() {

        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.absolutePosition);

        printerResetCommand = new CommandBuffer();
        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;

    }

    @Override
    public CommandBuffer getPrintAreaWidthCommand() {

        CommandBuffer printerResetCommand;
        byte[] dbl = PrinterCodes.toBytes(PrinterCodes.printAreaWidth);

        printerResetCommand = new CommandBuffer();

        printerResetCommand.addString(new String(dbl));

        return printerResetCommand;
    }

}
