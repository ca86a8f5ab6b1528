/*
 * Turns printer operations into raw byte sequences for a Genius printer, implementing
 * PrinterCommands. Nearly every method takes a command prefix from GeniusCommands and converts it
 * with toBytes or toBytesWithValue. Any parameter is then appended either as a raw byte value or
 * by concatenating into a String and encoding it again. The only shared state is the service
 * passed to the constructor, which is read when a feed-and-cut sequence needs its line count, and
 * the PrinterState handed to setCurrentPrinterSettings. Several operations return null, and the
 * positioning methods return a CommandBuffer holding only the command prefix.
 */
package custom.services.posprinter.GENIUS;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

/**
 * Implementation for printer command APIs
 * <p/>
 */
public class GeniusPrinterCommand implements PrinterCommands {

    /**
     * Supplies getRecLinesToPaperCut for getFeed_PaperCutCommand and the stamp variants. It must
     * be non-null before those are called, or a NullPointerException follows.
     */
    private BasePrinterService printerService = null;
    private PrinterState printerState = null;

    public GeniusPrinterCommand(BasePrinterService service) {
        printerService = service;
    }

    /**
     * Command to set the current printer settings
     *
     * @param currentPrint
     */
    @Override
    public void setCurrentPrinterSettings(PrinterState currentPrint) {
        printerState = currentPrint;
    }

    /**
     * Command to set the print mode
     *
     * @param iPrnModeVal
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
        // The mode value is appended as one byte after the two PRINT_MODE bytes, giving three
        // bytes in all.
        return GeniusCommands.toBytesWithValue(GeniusCommands.PRINT_MODE, iPrnModeVal);
    }

    /**
     * Command for Select Font (1 for Font02, 2 for Font03, otherwise Font01)
     *
     * @param iPrnFont
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getSelFontCommand(int iPrnFont) throws JposException {
        // Only 1 and 2 select other fonts. Zero, negatives and anything above 2 all fall through
        // to FONT_01, so this method never rejects a value itself.
        if (iPrnFont == 1) {
            return GeniusCommands.toBytes(GeniusCommands.FONT_02);
        } else if (iPrnFont == 2) {
            return GeniusCommands.toBytes(GeniusCommands.FONT_03);
        } else {
            return GeniusCommands.toBytes(GeniusCommands.FONT_01);
        }
    }

    /**
     * Command for 01 Font Selection
     *
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getSelFont01Command() throws JposException {
        return (GeniusCommands.toBytes(GeniusCommands.FONT_01));
    }

    /**
     * Command for 02 Font Selection
     *
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getSelFont02Command() throws JposException {
        return (GeniusCommands.toBytes(GeniusCommands.FONT_02));
    }

    /**
     * Command for 03 Font Selection
     *
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getSelFont03Command() throws JposException {
        return (GeniusCommands.toBytes(GeniusCommands.FONT_03));
    }

    /**
     * Command for Print Raster Image
     *
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {
        return GeniusCommands.toBytes(GeniusCommands.RASTER_IMAGE);

    }

    /**
     * Generic function to take given byte array and send to printer
     *
     * @param iNumBytes
     * @param iData
     * @return byte[]
     * @throws JposException
     */

    @Override
    public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] iData) throws JposException {
        // iData must hold at least iNumBytes entries, or the loop throws
        // ArrayIndexOutOfBoundsException; extra entries are ignored. Since counter always equals
        // i, output byte i comes from iData[i].
        byte[] byteArray = new byte[iNumBytes];
        int counter = 0;
        for (int i = 0; i < iNumBytes; i++) {
            byteArray[counter++] = ByteConverter.toByte(iData[i]);
        }
        return (byteArray);
    }

    /**
     * Wraps data for the customer display in blocks of at most 255 bytes,
     * each preceded by the display prefix and its length
     *
     * @param iNumBytes
     * @param iData
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] iData) throws
            JposException {
        /* First lets handle case where iNumBytes is <= 255*/
        byte[] byteArray;
        int counter = 0;
        // Up to 255 bytes fit in one block: the two DISPLAY_PREFIX bytes, one length byte, then
        // the data. So 10 data bytes give a 13-byte array, and 0 data bytes give a 3-byte block
        // with length 0.
        if (iNumBytes <= 255) {
            byteArray = new byte[GeniusCommands.DISPLAY_PREFIX.length + 1 + iNumBytes];
            for (int iPre = 0; iPre < GeniusCommands.DISPLAY_PREFIX.length;
                 iPre++) {
                byteArray[counter++] = ByteConverter.toByte(GeniusCommands.DISPLAY_PREFIX[iPre]);
            }
            // The length is a single byte holding the data count, which is why one block carries
            // at most 255 data bytes.
            byteArray[counter++] = ByteConverter.toByte(iNumBytes);
            for (int i = 0; i < iNumBytes; i++) {
                byteArray[counter++] = ByteConverter.toByte(iData[i]);
            }
        } else {
            // This is ceiling division into 255-byte blocks. For 600 bytes, 600/255 is 2 with
            // remainder 90, so there are 3 blocks, and the array holds 3*(2+1)+600 = 609 bytes.
            int nBuffers = iNumBytes / 255;
            if ((iNumBytes % 255) != 0) {
                nBuffers++;
            }
            int nBytesReq = nBuffers * (GeniusCommands.DISPLAY_PREFIX.length + 1) +
                    iNumBytes;
            byteArray = new byte[nBytesReq];
            // This staging buffer is reused for every block, and j counts the bytes staged since
            // the last flush.
            byte[] inputArray = new byte[255];
            int j = 0;
            for (int i = 0; i < iNumBytes; i++) {
                inputArray[j++] = ByteConverter.toByte(iData[i]);
                // A full block is written as prefix, length 255 and the staged bytes, then j
                // restarts at 0. Data of exactly 510 bytes ends here with j at 0.
                if (j >= 255) {
                    for (int iPre = 0; iPre < GeniusCommands.DISPLAY_PREFIX.
                            length;
                         iPre++) {
                        byteArray[counter++] = ByteConverter.toByte(GeniusCommands.DISPLAY_PREFIX[iPre]);
                    }
                    byteArray[counter++] = ByteConverter.toByte(j);
                    for (int k = 0; k < j; k++) {
                        byteArray[counter++] = inputArray[k];
                    }
                    j = 0;
                }
            }
            // Writes the short final block, such as the 90 trailing bytes of a 600-byte input. It
            // is skipped when the length is an exact multiple of 255.
            if (j > 0) {
                for (int iPre = 0; iPre < GeniusCommands.DISPLAY_PREFIX.length;
                     iPre++) {
                    byteArray[counter++] = ByteConverter.toByte(GeniusCommands.DISPLAY_PREFIX[iPre]);
                }
                byteArray[counter++] = ByteConverter.toByte(j);
                for (int i = 0; i < j; i++) {
                    byteArray[counter++] = inputArray[i];
                }
            }
        }
        return byteArray;
    }

    /**
     * Commands for paperCutCommand
     *
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getPaperCutCommand() throws JposException {
        // The default of 100 selects the full cut.
        return (getPaperCutCommand(100));
    }

    @Override
    public byte[] getPaperCutCommand(int percentageDesired) throws JposException {
        byte[] cutPaper;
        // Only exactly 50 gives a partial cut; every other percentage, including 1 to 49 and 51 to
        // 99, gives FULL_CUT. The length test makes an empty PARTIAL_CUT table fall back to the
        // full cut.
        if (percentageDesired == 50 && GeniusCommands.PARTIAL_CUT.length != 0) {
            cutPaper = GeniusCommands.toBytes(GeniusCommands.PARTIAL_CUT);
        } else {
            cutPaper = GeniusCommands.toBytes(GeniusCommands.FULL_CUT);
        }
        return cutPaper;
    }

    /**
     * Commands for Feed and Paper Cut Operation
     *
     * @return byte[]
     * @throws JposException
     */
    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return (getFeed_PaperCutCommand(100));
    }

    @Override
    public byte[] getFeed_PaperCutCommand(int percentageDesired) throws JposException {
        // The output order is the two FEED_LINES bytes, one line-count byte from the service, then
        // the two cut bytes, five bytes in all.
        byte[] cutCmd = getPaperCutCommand(percentageDesired);

        byte[] feedCmd = GeniusCommands.toBytes(GeniusCommands.FEED_LINES);
        // The count travels as a single char. ISO-8859-1 encodes chars 0 to 255 as one byte of the
        // same value, so counts in that range arrive unchanged.
        char ascLinesToCut = (char) printerService.getRecLinesToPaperCut();
        String recData;
        recData = new String(new String(feedCmd) + ascLinesToCut +
                new String(cutCmd));
        return recData.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Additional commands relating to StampCutCommand
     */

    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
        // The stamp variants add nothing of their own and produce the same bytes as
        // getFeed_PaperCutCommand with the same percentage.
        return (getFeed_PaperCutCommand(100));

    }

    @Override
    public byte[] getFeed_PaperCut_StampCommand(int percentageDesired) throws
            JposException {
        return (getFeed_PaperCutCommand(percentageDesired));
    }

    @Override
    public byte[] getFireSolenoid() throws JposException {
        return (null);
    }

    /**
     * Bit map
     *
     * @param bitmapNumber
     * @return byte[]
     * @throws JposException
     */

    @Override
    public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException {
        return (null);
    }

    @Override
    public byte[] getPrintLogoCommand() throws JposException {
        return (GeniusCommands.toBytes(GeniusCommands.PRINT_LOGO));
    }

    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        return (GeniusCommands.toBytes(GeniusCommands.TOP_LOGO));
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        return (GeniusCommands.toBytes(GeniusCommands.BOTTOM_LOGO));
    }

    /* Paper Eject Commands */
    @Override
    public byte[] getPaperEjectCommand() throws JposException {
        // EMPTY is a final zero-length array, so the length test is false and this returns an
        // empty array rather than null.
        byte[] command = new byte[0];

        if (GeniusCommands.EMPTY.length > 0)
            command = GeniusCommands.toBytes(GeniusCommands.EMPTY);
        return command;
    }

    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    @Override
    public byte[] getFeedLineCommand(int feedlines) throws JposException {
        // Rejects counts outside 0..255 with JposException 7001 before building anything, because
        // the count is appended as a single char.
        checkValues(feedlines, 0, 255, "Line feed value");
        byte[] feedCommand;
        String recData;
        feedCommand = GeniusCommands.toBytes(GeniusCommands.LINE_FEED_ADVANCE);
        // For 3 lines, the result is the three LINE_FEED_ADVANCE bytes followed by one byte
        // holding 3, four bytes in all.
        recData = new String(new String(feedCommand) + (char) feedlines);
        return recData.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Override
    public byte[] getFeedUnitCommand() throws JposException {
        return null;
    }

    @Override
    public byte[] getFeedUnitCommand(int Feedunit) throws JposException {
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


    // ================Font and Character Commands===================//

    /**
     * Passes the given bytes through unchanged
     *
     * @param printerCommands
     * @return byte[]
     * @throws JposException
     */

    @Override
    public byte[] getPassThroughDirectly(byte[] printerCommands) throws
            JposException {
        // Returns the caller's own array, not a copy, so later changes the caller makes to it show
        // up in the result.
        return printerCommands;
    }

    /**
     * Selects the font typeface; the value modulo 0x30 must be between 0 and 2
     *
     * @param typeface
     * @return byte[]
     * @throws JposException
     */

    @Override
    public byte[] getFontTypefaceSelectionCommand(int typeface) throws
            JposException {
        // The value is reduced modulo 0x30 (48), so 1 and 0x31 both select FONT_02 and 0x32
        // selects FONT_03. A remainder of 3 or more is rejected, and so is the negative remainder
        // a negative input gives.
        checkValues((typeface % 0x30), 0, 2, "Font type face values");
        return (getSelFontCommand(typeface % 0x30));
    }

    @Override
    public byte[] getAlternateColorCommand() {
        return (null);
    }

    @Override
    public byte[] getResetAlternateColorCommand() {
        return (null);
    }

    @Override
    public byte[] getAlternateColorCommand(int color) throws JposException {
        return (null);
    }

    @Override
    public byte[] getShadingCommand() throws JposException {
        return null;
    }

    @Override
    public byte[] getShadingCommand(int shading) throws JposException {
        return null;
    }

    @Override
    public byte[] getWideHeightCommand() throws JposException {
        return null;
    }

    @Override
    public byte[] getWideHeightCommand(int widen, int heighten) throws JposException {

        byte[] sCmd;
        // Starts from CHAR_SIZE_RESET, whose third byte is 00, and ORs in bits: widen 2 sets 0x10,
        // heighten 2 sets 0x01, and both together give 0x11. Any other value leaves its bit clear.
        // Changing sCmd is allowed because toBytes returned a fresh array.
        sCmd = GeniusCommands.toBytes(GeniusCommands.CHAR_SIZE_RESET);
        if ((widen == 2))
            sCmd[2] |= 0x10;
        if ((heighten == 2))
            sCmd[2] |= 0x01;
        String charHeihtwidthCmd = new String(sCmd);
        return (charHeihtwidthCmd.getBytes());
    }

    @Override
    public byte[] getScaleHorizontalVerticalCommand(int width, int height) throws
            JposException {
        checkValues(width, 0, 7, "Horizontal Scale");
        checkValues(height, 0, 7, "Vertical Scale");
        // Width goes in the high nibble and height in the low one, so width 2 and height 3 give
        // 0x23. With both limited to 0..7, the byte stays between 0x00 and 0x77.
        Integer scaleCmd = new Integer((width << 4) | height);
        byte command = scaleCmd.byteValue();
        if (command < 0 || command > 255) {
            throw new JposException(7001,
                    "Invalid scale value assigned");
        }
        // The byte is widened back to int for toBytesWithValue and appended after the two
        // CHAR_SIZE bytes.
        byte[] sizeCmd = GeniusCommands.toBytesWithValue(GeniusCommands.CHAR_SIZE, command);
        String recData = new String(sizeCmd);
        return recData.getBytes();
    }

    @Override
    public byte[] getScaleResetCommand() {
        // (char) 0 appends a zero byte, so the command is GS ! 00 (normal size).
        String recData = new String(GeniusCommands.toBytes(GeniusCommands.CHAR_SIZE)) +
                (char) 0;
        return recData.getBytes();
    }

    @Override
    public byte[] getRotateCommand(int rotation) {
        // Every case first sends UPSIDE_DOWN and CHAR_ROTATION, each followed by 0, which clears
        // both; it then adds only what the requested rotation needs. The ints 0 and 1 are
        // concatenated into the String, so they arrive as the digit characters '0' and '1', not as
        // byte values 0 and 1.
        byte rotateCmd[] = GeniusCommands.toBytes(GeniusCommands.UPSIDE_DOWN);
        byte rotatePrefix[] = GeniusCommands.toBytes(GeniusCommands.CHAR_ROTATION);
        byte rotateHvCmd[] = GeniusCommands.toBytes(GeniusCommands.ROTATION_PARAMS);
        switch (rotation) {
            case POSPrinterConst.PTR_RP_NORMAL: // normal
                String res = new String(new String(rotateCmd) + 0 +
                        new String(rotatePrefix) + 0);
                return res.getBytes();

            // Right 90 appends ROTATION_PARAMS and then CHAR_ROTATION with 1.
            case POSPrinterConst.PTR_RP_RIGHT90: // right 90
                res = new String(new String(rotateCmd) + 0 +
                        new String(rotatePrefix) + 0 +
                        new String(rotateHvCmd) + new String(rotatePrefix) + 1);
                return res.getBytes();

            // Left 90 turns on both UPSIDE_DOWN and CHAR_ROTATION with 1, while 180 turns on only
            // UPSIDE_DOWN.
            case POSPrinterConst.PTR_RP_LEFT90: // left 90
                res = new String(new String(rotateCmd) + 0 +
                        new String(rotatePrefix) + 0 +
                        new String(rotateCmd) + 1 +
                        new String(rotatePrefix) + 1);
                return res.getBytes();

            case POSPrinterConst.PTR_RP_ROTATE180: // rotate 180
                res = new String(new String(rotateCmd) + 0 +
                        new String(rotatePrefix) + 0 +
                        new String(rotateCmd) + 1);
                return res.getBytes();
        }
        // Any rotation value other than the four handled constants gives null.
        return null;
    }

    /**
     * Horizontal scaling only
     *
     * @param widen
     * @return byte[]
     * @throws JposException
     */
    public byte[] getScaleHorizontalCommand(int widen) throws JposException {
        // A height of 0 leaves the low nibble clear, so widen 3 gives 0x30. In the same way,
        // getScaleVerticalCommand with heighten 3 gives 0x03.
        return (getScaleHorizontalVerticalCommand(widen, 0));
    }

    /**
     * Vertical scaling only
     *
     * @param heighten
     * @return byte[]
     * @throws JposException
     */
    public byte[] getScaleVerticalCommand(int heighten) throws JposException {
        return (getScaleHorizontalVerticalCommand(0, heighten));
    }

    // RGB and Color commands
    @Override
    public byte[] getRGBColorCommand() throws JposException {
        return null;
    }

    @Override
    public byte[] getRGBColorCommand(long Color) throws JposException {
        return null;
    }


    // ====Character Font and Super script etc Commands=========//

    @Override
    public byte[] getSubScriptCommand() throws JposException {
        byte[] byteStream;
        // Subscript and superscript share SCRIPT_MODE and differ only in the appended byte: 0 here
        // and 1 in getSuperScriptCommand.
        byteStream = GeniusCommands.toBytesWithValue(GeniusCommands.SCRIPT_MODE, 0);
        String recData = new String(byteStream);
        return recData.getBytes();
    }

    @Override
    public byte[] getSuperScriptCommand() throws JposException {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytesWithValue(GeniusCommands.SCRIPT_MODE, 1);
        String recData = new String(byteStream);
        return recData.getBytes();
    }


    // Printer text Justification Commands ---//

    @Override
    public byte[] getLeftJustificationCommand() throws JposException {
        // The position codes are 0 for left, 1 for center and 2 for right, all passed to
        // getJustificationCommand.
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

    protected byte[] getJustificationCommand(int position) throws
            JposException {
        byte byteStream[] = GeniusCommands.toBytes(GeniusCommands.JUSTIFICATION);
        // The position is concatenated as decimal text, so 2 is sent as the digit character '2'
        // after the JUSTIFICATION prefix, not as byte value 2.
        return new String(new String(byteStream) + position).getBytes();
    }

    /**
     * STATUS_BACK is returned straight from toBytes, with no String round trip, unlike most
     * builders here.
     */
    @Override
    public byte[] getPrinterEnAStatusBack() {
        byte byteStream[] = GeniusCommands.toBytes(GeniusCommands.STATUS_BACK);
        return byteStream;
    }

    @Override
    public byte[] getBasicCalculationPitchCommand() {
        byte byteStream[] = GeniusCommands.toBytes(GeniusCommands.PITCH);
        return byteStream;
    }

    protected void checkValues(int value, int optMin, int optMax,
                               String errMessage) throws
            JposException {
        // Both bounds are inclusive. A value outside them raises JposException with code 7001 and
        // a message naming the field and the range, such as 0<=n<=255.
        if (value >= optMin && value <= optMax)
            return;
        else
            throw new JposException(7001,
                    errMessage +
                            " value specified is incorrect\nValid values " +
                            optMin + "<=n<=" + optMax);
    }

    public byte[] cancelPrint_PageModeCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.CANCEL);
        return new String(byteStream).getBytes();
    }

    public byte[] rightSpacingCommand(int spaceCnt) throws JposException {
        // spaceCnt is appended as one char, encoded as ISO-8859-1 so 0..255 is a single byte.
        checkValues(spaceCnt, 0, 255, "Right Spacing");

        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.RIGHT_SPACING);
        return new String(new String(byteStream) + (char) spaceCnt).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public byte[] getCharacterCodeTableCommand(int charTable) throws JposException {

        // The accepted tables are 0..9, 16..19, 22 and 255. The value is then appended as one
        // byte.
        if (!((charTable >= 0 && charTable <= 9) ||
                (charTable >= 16 && charTable <= 19) ||
                (charTable == 22) || (charTable == 255))) {
            throw new JposException(7001,
                    ("Character code value specified is incorrect" +
                            "\nValid values 0<=n<=9" +
                            "\n16<=n<=19" +
                            "\nn=22,255"));
        }
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.CODE_TABLE);
        return new String(new String(byteStream) + (char) charTable).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Command for printer Reset
     *
     * @return byte[]
     */
    @Override
    public byte[] getPrinterResetCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.RESET);
        return new String(new String(byteStream)).getBytes();
    }

    /**
     * Command for Page Code Table
     *
     * @param codepage
     * @param codepagemode
     * @return byte[]
     */
    @Override
    public byte[] getPageCodeCommand(int codepage, int codepagemode) {
        byte[] cmd1 = null;
        // Mode 1 gives six bytes: CODE_PAGE_ON, which already carries its 00 parameter, followed
        // by CODE_TABLE with the code page appended. Mode 0 gives CODE_PAGE_OFF plus the code
        // page, and any other mode returns null. The code page is not range-checked here.
        if (codepagemode == 1) {
            byte[] codePageCmd = GeniusCommands.toBytes(GeniusCommands.CODE_PAGE_ON);
            byte[] codeCmd = GeniusCommands.toBytesWithValue(GeniusCommands.CODE_TABLE, codepage);
            byte[] cmd = null;
            cmd = new byte[codePageCmd.length + codeCmd.length];
            System.arraycopy(codePageCmd, 0, cmd, 0, codePageCmd.length);
            System.arraycopy(codeCmd, 0, cmd, codePageCmd.length, codeCmd.length);
            cmd1 = cmd;
        } else if (codepagemode == 0) {
            cmd1 = GeniusCommands.toBytesWithValue(GeniusCommands.CODE_PAGE_OFF, codepage);
        }
        return cmd1;
    }

    /**
     * Command for Reverse Video
     *
     * @param reversemode
     * @return byte[]
     */
    @Override
    public byte[] getReverseVideoCommand(int reversemode) {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.REVERSE_VIDEO);

        // reversemode is appended as decimal text, so 1 becomes the character '1' and 10 becomes
        // two characters.
        String recData = new String(byteStream) + reversemode;
        return recData.getBytes();
    }

    /**
     * Command for Set Line Spacing
     *
     * @param lsvalue
     * @return byte[]
     */
    @Override
    public byte[] getSetLineSpaceCommand(int lsvalue) {
        byte[] cmd;
        // Unlike the text-appending builders, this appends lsvalue as a raw byte through
        // ByteConverter, giving three bytes.
        cmd = GeniusCommands.toBytesWithValue(GeniusCommands.LINE_SPACE, lsvalue);
        return cmd;
    }

    @Override
    public CommandBuffer getLeftMarginCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.LEFT_MARGIN);

        // The buffer holds only the two LEFT_MARGIN prefix bytes, with no margin value added here.
        // The CommandBuffer getters below follow the same pattern, each with its own prefix.
        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getHorizontalTabCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.HORIZONTAL_TAB);

        CommandBuffer outputbuf = new CommandBuffer();
        // HORIZONTAL_TAB is a single byte, so this buffer carries exactly one byte and no
        // parameter.
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getAbsolutePositionCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.ABS_POSITION);

        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getHorizontalTabPositionCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.HORIZONTAL_TAB_POSITION);

        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getCharacterPrintingDirection_PM_Command() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.PRINT_DIRECTION);

        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getPrintArea_PG_Command() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.PRINT_AREA);

        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getRelPositionCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.REL_POSITION);

        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getRelVerPosition_PG_Command() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.REL_VERTICAL_POSITION);

        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));

        return outputbuf;
    }

    @Override
    public CommandBuffer getAbsVerPositionCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.ABS_VERTICAL_POSITION);

        CommandBuffer outputbuf = new CommandBuffer();
        outputbuf.addString(new String(byteStream));
        return outputbuf;
    }

    @Override
    public CommandBuffer getPrintAreaWidthCommand() {
        byte[] byteStream;
        byteStream = GeniusCommands.toBytes(GeniusCommands.PRINT_AREA_WIDTH);

        CommandBuffer outputbuf = new CommandBuffer();
        // As with the other positioning getters, the width value itself is not part of the buffer.
        outputbuf.addString(new String(byteStream));
        return outputbuf;
    }
}
