/*
 * Builds the byte sequences for a receipt printer's commands, one method per operation of the
 * PrinterCommands interface, from constants in EscPosCommandTable. Most methods look up a table
 * entry and convert it with toBytes or toBytesWithValue. Where an operand is needed, they append
 * it either as one character or as decimal text. Range checks go through checkValues, which throws
 * JposException 7001. Unsupported operations return null, and a few return an empty array instead.
 * Only the feed-and-cut builder reads the printer service given to the constructor, to learn how
 * many lines to feed before cutting.
 */
package custom.services.posprinter.KPM180H;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class KPM180H200PrinterCommand implements PrinterCommands {

    /**
     * Supplies the receipt lines-to-cut count for getFeed_PaperCutCommand; no other method here
     * reads it.
     */
    private BasePrinterService deviceSettings = null;
    /**
     * Printer state handed in through setCurrentPrinterSettings; none of the command builders here
     * read it.
     */
    private PrinterState currentPrinterSettings = null;

    public KPM180H200PrinterCommand(BasePrinterService printerService) {
        deviceSettings = printerService;
    }

    @Override
    public void setCurrentPrinterSettings(PrinterState currentPrint) {
        currentPrinterSettings = currentPrint;
    }

    @Override
    public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
        // The mode value goes to toBytesWithValue without a range check here.
        return EscPosCommandTable.toBytesWithValue(EscPosCommandTable.ESC_exclam, iPrnModeVal);
    }

    @Override
    public byte[] getSelFontCommand(int fontNumber) throws JposException {
        // Any number other than 1 or 2, including 0 and negatives, falls through to the
        // ESC_c1_0_ESC_M_0 entry. That gives the mapping 0→Font01, 1→Font02, 2→Font03, matching
        // the three getSelFont methods below.
        if (fontNumber == 1) {
            return EscPosCommandTable.toBytes(EscPosCommandTable.ESC_c1_1_ESC_M_0);
        } else if (fontNumber == 2) {
            return EscPosCommandTable.toBytes(EscPosCommandTable.ESC_c1_1_ESC_M_1);
        }
        return EscPosCommandTable.toBytes(EscPosCommandTable.ESC_c1_0_ESC_M_0);
    }

    @Override
    public byte[] getSelFont01Command() throws JposException {
        return EscPosCommandTable.toBytes(EscPosCommandTable.ESC_c1_0_ESC_M_0);
    }

    @Override
    public byte[] getSelFont02Command() throws JposException {
        return EscPosCommandTable.toBytes(EscPosCommandTable.ESC_c1_1_ESC_M_0);

    }

    @Override
    public byte[] getSelFont03Command() throws JposException {
        return EscPosCommandTable.toBytes(EscPosCommandTable.ESC_c1_1_ESC_M_1);
    }

    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {
        return EscPosCommandTable.toBytes(EscPosCommandTable.GS_v_0);
    }

    @Override
    public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] ai) throws JposException {
        byte[] bytes;
        // The result has exactly iNumBytes entries. A negative count throws
        // NegativeArraySizeException, and an ai shorter than iNumBytes throws
        // ArrayIndexOutOfBoundsException.
        bytes = new byte[iNumBytes];
        int index = 0;
        for (int i = 0; i < iNumBytes; i++) {
            // Each int is narrowed to a byte by ByteConverter.toByte, and the values are kept in
            // order.
            bytes[index++] = ByteConverter.toByte(ai[i]);
        }
        return bytes;
    }

    @Override
    public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] ai) throws JposException {
        // Returns an empty array, not null, so callers get a zero-length write.
        return new byte[0];
    }

    @Override
    public byte[] getPaperCutCommand() throws JposException {
        // 100 is not 50, so the no-argument form always takes the FS_C1_C0 branch.
        return getPaperCutCommand(100);
    }

    @Override
    public byte[] getPaperCutCommand(int percentageDesired) throws JposException {
        // 50 percent selects the partial cut, when the table defines one
        if (percentageDesired == 50) {
            // When the table entry is empty, the 50 percent request falls through to the same cut
            // as every other percentage.
            if (EscPosCommandTable.EMPTY.length != 0) {
                return EscPosCommandTable.toBytes(EscPosCommandTable.EMPTY);
            }
        }
        return EscPosCommandTable.toBytes(EscPosCommandTable.FS_C1_C0);
    }

    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCutCommand(int percentageDesired) throws JposException {
        String text;
        // The cut bytes are built first but placed last: feed command, then one line-count byte,
        // then the cut.
        byte[] bytes = getPaperCutCommand(percentageDesired);
        byte[] bytes1 = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_d);
        // Example: a count of 5 becomes the char 5, which encodes to the single byte 0x05 under
        // ISO-8859-1. Only counts 0 through 255 map to one byte that way.
        char linesToCut = (char) deviceSettings.getRecLinesToPaperCut();
        // The cut bytes are decoded and re-encoded as ISO-8859-1, which maps each byte to one char
        // and back, so cut bytes above 0x7F come through unchanged.
        text = new String(new String(bytes1) + linesToCut + new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
        return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
        // The stamp variants produce exactly the feed-and-cut sequence; no stamp-specific bytes
        // are added.
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCut_StampCommand(int percentageDesired) throws JposException {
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
        return EscPosCommandTable.toBytes(EscPosCommandTable.FS_q);
    }

    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        return EscPosCommandTable.toBytes(EscPosCommandTable.FS_p_1);
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        return EscPosCommandTable.toBytes(EscPosCommandTable.FS_p_2);
    }

    @Override
    public byte[] getPaperEjectCommand() throws JposException {
        byte[] bytes = new byte[0];
        // An empty GS_e_5 table entry yields a zero-length array rather than null.
        if (EscPosCommandTable.GS_e_5.length > 0) {
            bytes = EscPosCommandTable.toBytes(EscPosCommandTable.GS_e_5);
        }
        return bytes;
    }

    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    @Override
    public byte[] getFeedLineCommand(int feedlines) throws JposException {
        // The 0..255 bound keeps the appended char within one ISO-8859-1 byte.
        checkValues(feedlines, 0, 255, "Line feed value");
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.LF_ESC_J);
        String text;
        // Example: feedlines 3 gives the LF_ESC_J bytes followed by the byte 0x03.
        text = new String(new String(bytes) + (char) feedlines);
        return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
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
        // Returns the caller's array itself, so later changes to it also change the returned
        // command.
        return data;
    }

    @Override
    public byte[] getFontTypefaceSelectionCommand(int type) throws JposException {
        // Only the remainder by 48 is range-checked, so 1, 49 and 97 all pass. getSelFontCommand
        // gets that remainder, so 49 and 97 select the same font as 1.
        checkValues(type % 48, 0, 2, "Font type face values");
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
    public byte[] getAlternateColorCommand(int cartridgeConstant) throws JposException {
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
        String text;
        // Starts from the GS_exclam_0 entry and sets bits in its third byte, so that entry must
        // hold at least three bytes.
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.GS_exclam_0);
        // Only the value 2 sets a bit. Width 2 with height 2 ORs in 0x11; any other value leaves
        // the bit as the table has it.
        if (width == 2) {
            bytes[2] |= 0x10;
        }
        if (height == 2) {
            bytes[2] |= 0x01;
        }
        text = new String(bytes);
        return text.getBytes();
    }

    @Override
    public byte[] getScaleHorizontalVerticalCommand(int horizontalScale, int verticalScale) throws JposException {
        // Both factors are limited to 0..7 so each fits in a 4-bit nibble.
        checkValues(horizontalScale, 0, 7, "Horizontal Scale");
        checkValues(verticalScale, 0, 7, "Vertical Scale");
        // Horizontal goes in the upper nibble and vertical in the lower. Example: horizontal 1 and
        // vertical 2 give 0x10 | 0x02 = 0x12, and the largest pair, 7 and 7, gives 0x77.
        byte horizontalBits = new Integer(horizontalScale << 4).byteValue();
        byte verticalBits = Integer.valueOf(verticalScale).byteValue();
        byte scaleValue = new Integer(horizontalBits | verticalBits).byteValue();
        String text;
        if (scaleValue < 0 || scaleValue > 255) {
            throw new JposException(7001, "Invalid scale value assigned");
        }
        // The packed byte is passed as the operand of the GS_exclam entry.
        text = new String(EscPosCommandTable.toBytesWithValue(EscPosCommandTable.GS_exclam, scaleValue));
        return text.getBytes();
    }

    @Override
    public byte[] getScaleResetCommand() {
        String text;
        // (char) 0 appends a zero byte, so the command is GS ! 00 (normal size).
        text = new String(EscPosCommandTable.toBytes(EscPosCommandTable.GS_exclam)) + (char) 0;
        return text.getBytes();
    }

    @Override
    public byte[] getRotateCommand(int rotation) {
        String text;
        // Every case first emits ESC_lbrace and ESC_V, each followed by the digit 0, before adding
        // the bytes for the requested direction.
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_lbrace);
        byte[] bytes1 = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_V);
        byte[] bytes2 = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_backslash_2_x);

        // rotation values: 1 normal, 257 right 90, 258 left 90, 259 rotate 180
        switch (rotation) {
            case POSPrinterConst.PTR_RP_NORMAL:
                // The int 0 is appended as the text "0", i.e. the ASCII digit byte 0x30, not a
                // zero byte.
                text = new String(new String(bytes) + 0 + new String(bytes1) + 0);
                return text.getBytes();
            case POSPrinterConst.PTR_RP_RIGHT90:
                // Right 90 adds ESC_backslash_2_x and then ESC_V with the digit 1.
                text = new String(new String(bytes) + 0 + new String(bytes1) + 0 + new String(bytes2) + new String(bytes1) + 1);
                return text.getBytes();
            case POSPrinterConst.PTR_RP_LEFT90:
                // Left 90 adds ESC_lbrace with digit 1 and ESC_V with digit 1.
                text = new String(new String(bytes) + 0 + new String(bytes1) + 0 + new String(bytes) + 1 + new String(bytes1) + 1);
                return text.getBytes();
            case POSPrinterConst.PTR_RP_ROTATE180:
                // Rotate 180 adds only ESC_lbrace with digit 1.
                text = new String(new String(bytes) + 0 + new String(bytes1) + 0 + new String(bytes) + 1);
                return text.getBytes();
            default:
                // Any other rotation value yields null.
                return null;
        }
    }

    public byte[] getScaleHorizontalCommand(int horizontalScale) throws JposException {
        // A vertical factor of 0 leaves the lower nibble clear, so only the upper nibble is set.
        return getScaleHorizontalVerticalCommand(horizontalScale, 0);
    }

    public byte[] getScaleVerticalCommand(int verticalScale) throws JposException {
        // A horizontal factor of 0 leaves the upper nibble clear.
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
        // Subscript and superscript differ only in the operand, 0 here and 1 below.
        byte[] bytes = EscPosCommandTable.toBytesWithValue(EscPosCommandTable.GS_tilde, 0);
        String text;
        text = new String(bytes);
        return text.getBytes();
    }

    @Override
    public byte[] getSuperScriptCommand() throws JposException {
        byte[] bytes = EscPosCommandTable.toBytesWithValue(EscPosCommandTable.GS_tilde, 1);
        String text;
        text = new String(bytes);
        return text.getBytes();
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
     * Left, center and right pass 0, 1 and 2, in that order.
     */
    protected byte[] getJustificationCommand(int alignment) throws JposException {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_a);
        // The alignment is appended as decimal text, so 1 becomes the ASCII digit '1' (0x31).
        return new String(new String(bytes) + alignment).getBytes();
    }

    @Override
    public byte[] getPrinterEnAStatusBack() {
        return EscPosCommandTable.toBytes(EscPosCommandTable.GS_xe0_15);
    }

    @Override
    public byte[] getBasicCalculationPitchCommand() {
        return EscPosCommandTable.toBytes(EscPosCommandTable.GS_P);
    }

    /**
     * Both bounds are inclusive. Example: checkValues(256, 0, 255, ...) throws, while 255 passes.
     * The message names the attribute and the valid range.
     */
    protected void checkValues(int value, int lowerBoundary, int HigherBoundary, String attributeName) throws JposException {
        if (value < lowerBoundary || value > HigherBoundary) {
            throw new JposException(7001, attributeName + " value specified is incorrect\n"
                    + "Valid values " + lowerBoundary + "<=n<=" + HigherBoundary);
        }
    }

    public byte[] cancelPrint_PageModeCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.CAN);
        return new String(bytes).getBytes();
    }

    public byte[] rightSpacingCommand(int rightSpacing) throws JposException {
        // Values outside 0..255 are rejected before any bytes are built.
        checkValues(rightSpacing, 0, 255, "Right Spacing");
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_space);
        // The spacing is appended as one char, encoded as ISO-8859-1 so 0..255 is a single byte.
        return new String(new String(bytes) + (char) rightSpacing).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public byte[] getCharacterCodeTableCommand(int value) throws JposException {
        // Accepts 0–9, 16–19, 22 and 255. Example: 17 fails the first test but is inside 16..19,
        // so it passes; 12 fails all three tests and throws.
        if ((value < 0 || value > 9) && (value < 16 || value > 19) && (value != 22 && value != 0xFF)) {
            throw new JposException(7001, "Character code value specified is incorrect\n"
                    + "Valid values 0<=n<=9\n" + "16<=n<=19\n" + "n=22,255");
        }
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_t);
        // ISO-8859-1 encoding keeps 255 as the single byte 0xFF.
        return new String(new String(bytes) + (char) value).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Override
    public byte[] getPrinterResetCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_at);
        return new String(new String(bytes)).getBytes();
    }

    @Override
    public byte[] getPageCodeCommand(int value, int codepagemode) {

        byte[] byteMerges = null;

        // Mode 1 concatenates the FS_percent_0 bytes with an ESC_t command that carries the value,
        // in that order.
        if (codepagemode == 1) {
            byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.FS_percent_0);
            byte[] bytes1 = EscPosCommandTable.toBytesWithValue(EscPosCommandTable.ESC_t, value);
            byteMerges = new byte[bytes.length + bytes1.length];
            System.arraycopy(bytes, 0, byteMerges, 0, bytes.length);
            System.arraycopy(bytes1, 0, byteMerges, bytes.length, bytes1.length);

        } else if (codepagemode == 0) {
            // Mode 0 sends the value with the FS_percent entry instead. Any other mode returns
            // null.
            byteMerges = EscPosCommandTable.toBytesWithValue(EscPosCommandTable.FS_percent, value);
        }
        return byteMerges;
    }

    @Override
    public byte[] getReverseVideoCommand(int mode) {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.GS_B);
        String text;
        // The mode is appended as decimal text, so mode 1 becomes the digit byte 0x31.
        text = new String(new String(bytes) + mode);
        return text.getBytes();
    }

    @Override
    public byte[] getSetLineSpaceCommand(int lsvalue) {
        // The line-space value is passed through without a range check.
        return EscPosCommandTable.toBytesWithValue(EscPosCommandTable.ESC_3, lsvalue);
    }

    /**
     * Each CommandBuffer builder returns a new buffer holding only the table bytes; no operand
     * bytes are appended here.
     */
    @Override
    public CommandBuffer getLeftMarginCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.GS_L);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getHorizontalTabCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.HT);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getAbsolutePositionCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_dollar);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getHorizontalTabPositionCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_D);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getCharacterPrintingDirection_PM_Command() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_T);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getPrintArea_PG_Command() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_W);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getRelPositionCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.ESC_backslash);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getRelVerPosition_PG_Command() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.GS_backslash);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getAbsVerPositionCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.GS_dollar);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }

    @Override
    public CommandBuffer getPrintAreaWidthCommand() {
        byte[] bytes = EscPosCommandTable.toBytes(EscPosCommandTable.GS_W);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(bytes));
        return buffer;
    }
}
