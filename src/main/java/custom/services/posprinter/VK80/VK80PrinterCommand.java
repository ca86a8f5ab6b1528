/*
 * Builds the VK80 byte sequences behind the PrinterCommands interface. Most methods take a prefix
 * from CommandBytes and either return it as is or append one parameter. That parameter goes in as
 * a raw byte (through a char and ISO-8859-1, or through toBytesWithValue) or, in some methods, as
 * decimal text. Range-checked methods call checkValues first, so bad input throws JposException
 * before any bytes are built. Several methods return null or an empty array instead of a command.
 * The only shared state read is the BasePrinterService from the constructor, which supplies the
 * line count used before a paper cut.
 */
package custom.services.posprinter.VK80;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class VK80PrinterCommand implements PrinterCommands {

    /**
     * Read only by getFeed_PaperCutCommand for the lines to feed before a cut, so it must be
     * non-null before that method or the stamp variants that call it run.
     */
    private BasePrinterService printerProperties = null;
    private PrinterState printSettings = null;

    public  VK80PrinterCommand(BasePrinterService bs) {
        printerProperties = bs;
    }

    @Override
    public void setCurrentPrinterSettings(PrinterState currentPrint) {

        printSettings = currentPrint;
    }

    /**
     * ESC ! followed by the mode value as a single byte, with no range check on iPrnModeVal.
     */
    @Override
    public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {

        //Send only print mode command
        return CommandBytes.toBytesWithValue(CommandBytes.PRINT_MODE, iPrnModeVal);
    }


    /**
     * Maps 1 to FONT_B, 2 to FONT_C and every other value, including 0 and negatives, to FONT_A.
     */
    @Override
    public byte[] getSelFontCommand(int font) throws JposException {

        byte [] commBuff ;
        if(font == 1) {
            commBuff = CommandBytes.toBytes(CommandBytes.FONT_B);
        }
        else if(font == 2) {
            commBuff = CommandBytes.toBytes(CommandBytes.FONT_C);
        }
        else {
            commBuff = CommandBytes.toBytes(CommandBytes.FONT_A);
        }
        return commBuff;
    }


    /**
     * The fixed selectors give the same bytes as getSelFontCommand: font 01 matches 0 (FONT_A), 02
     * matches 1 (FONT_B) and 03 matches 2 (FONT_C).
     */
    @Override
    public byte[] getSelFont01Command() throws JposException {
        byte [] commBuff = CommandBytes.toBytes(CommandBytes.FONT_A);
        return commBuff;
    }

    @Override
    public byte[] getSelFont02Command() throws JposException {
        byte [] commBuff = CommandBytes.toBytes(CommandBytes.FONT_B);
        return commBuff;
    }

    @Override
    public byte[] getSelFont03Command() throws JposException {
        byte [] commBuff = CommandBytes.toBytes(CommandBytes.FONT_C);
        return commBuff;
    }

    /**
     * GS v 0 with a 0 byte; no image size or pixel data is included.
     */
    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {
        byte [] commBuff = CommandBytes.toBytes(CommandBytes.PRINT_RASTER_IMAGE);
        return commBuff;
    }

    /**
     * Converts the first buffSize entries of buffr, one byte each; buffr needs at least buffSize
     * elements or an ArrayIndexOutOfBoundsException is thrown. A buffSize of 0 gives an empty
     * array, and a negative one throws NegativeArraySizeException.
     */
    @Override
    public byte[] getSendGenericBufferToPrinter(int buffSize, int[] buffr) throws JposException {

        byte [] commBuff = new byte [buffSize];
        int index = 0;

        for (int i=0; i< buffSize; i++)	{
            commBuff[index++] = ByteConverter.toByte(buffr[i]);
        }
        return commBuff;
    }

    /**
     * Returns an empty array, so no customer display bytes are produced.
     */
    @Override
    public byte[] getSendDataToCustomerDisplay(int len, int[] data) throws JposException {
        byte [] commBuff= new byte[]{};
        return commBuff;
    }

    /**
     * Passes type 100, which takes the full-cut branch below.
     */
    @Override
    public byte[] getPaperCutCommand() throws JposException {
        return getPaperCutCommand(100);
    }

    /**
     * Only type 50 can choose the partial-cut bytes, and only while PAPER_CUT_EMPTY holds some.
     * With that array empty as declared, every type, 50 included, gives the full cut ESC i (1B
     * 69).
     */
    @Override
    public byte[] getPaperCutCommand(int type) throws JposException {
        byte [] commBuff;

        //Partial cut, only when a partial cut command is defined
        if (type == 50 && CommandBytes.PAPER_CUT_EMPTY.length != 0) {
            commBuff = CommandBytes.toBytes(CommandBytes.PAPER_CUT_EMPTY) ;
        }
        else {
            //Full cut
            commBuff = CommandBytes.toBytes(CommandBytes.PAPER_CUT_FULL);
        }
        return commBuff;
    }


    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    /**
     * Builds ESC d, then the service's lines-to-cut count as one character, then the cut bytes for
     * type. The whole string is encoded as ISO-8859-1, so each char from 0 to 255 becomes exactly
     * one byte; 4 lines with a full cut gives 1B 64 04 1B 69.
     */
    @Override
    public byte[] getFeed_PaperCutCommand(int type) throws JposException {

        byte [] commandBuff, feedAndCutBuf;
        commandBuff = getPaperCutCommand(type);
        byte [] lineFeeds = CommandBytes.toBytes(CommandBytes.FEED_LINES);

        String strFeedandCut = new String(lineFeeds);
        //param 2
        strFeedandCut += (char)printerProperties.getRecLinesToPaperCut();
        strFeedandCut = strFeedandCut+ new String(commandBuff);
        feedAndCutBuf = strFeedandCut.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        return feedAndCutBuf;
    }

    /**
     * The stamp variants return exactly the feed-and-cut sequence; no further bytes are added.
     */
    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCut_StampCommand(int type) throws JposException {

        return getFeed_PaperCutCommand(type);
    }

    /**
     * Returns null; no solenoid bytes are built.
     */
    @Override
    public byte[] getFireSolenoid() throws JposException {
        byte [] commBuff = null;
        return commBuff;
    }

    /**
     * Returns null for every bitmapNumber.
     */
    @Override
    public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException {
        byte [] commBuff = null;

        return commBuff;
    }

    /**
     * FS q alone, with no count or data after it.
     */
    @Override
    public byte[] getPrintLogoCommand() throws JposException {
        byte [] commBuff = CommandBytes.toBytes(CommandBytes.PRINT_LOGO);
        return commBuff;
    }

    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        byte [] commBuff = CommandBytes.toBytes(CommandBytes.PRINT_TOP_LOGO);
        return commBuff;
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        byte [] commBuff = CommandBytes.toBytes(CommandBytes.PRINT_BOTTOM_LOGO);
        return commBuff;
    }

    /**
     * Falls back to an empty array when PAPER_EJECT has no bytes; as declared it holds 1D 65 05,
     * so those three bytes are returned.
     */
    @Override
    public byte[] getPaperEjectCommand() throws JposException {

        byte [] commBuff = new byte[0];
        if (CommandBytes.PAPER_EJECT.length > 0) {
            commBuff = CommandBytes.toBytes(CommandBytes.PAPER_EJECT);
        }
        return commBuff;
    }


    /**
     * Feeds a single line by default.
     */
    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    /**
     * Accepts 0 to 255 inclusive, then sends LF and ESC J followed by n as one byte through
     * ISO-8859-1, so 3 gives 0A 1B 4A 03, while 256 throws before anything is built.
     */
    @Override
    public byte[] getFeedLineCommand(int feedLines) throws JposException {
        checkValues(feedLines, 0, 255, "Line feed value");
        byte[] commBuff;
        byte[] commandBuff = CommandBytes.toBytes(CommandBytes.LINE_FEED_ESC_J);
        String strlineFeed = new String(commandBuff);
        strlineFeed = strlineFeed + (char)feedLines ;
        commBuff = strlineFeed.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        return commBuff;
    }


    /**
     * The feed-unit and reverse-feed methods here all return null, whatever argument they get.
     */
    @Override
    public byte[] getFeedUnitCommand() throws JposException {
        byte [] commBuff = null;
        return commBuff;
    }


    @Override
    public byte[] getFeedUnitCommand(int feedUnit) throws JposException {
        byte [] commBuff = null;
        return commBuff;
    }

    @Override
    public byte[] getFeedReverseCommand() throws JposException {
        byte [] commBuff = null;
        return commBuff;
    }


    @Override
    public byte[] getFeedReverseCommand(int feedVal) throws JposException {
        byte [] commBuff = null;
        return commBuff;
    }


    /**
     * Returns the same array object it receives, with no copy or check; null comes back as null.
     */
    @Override
    public byte[] getPassThroughDirectly(byte[] Passthrough) throws  JposException{
        return Passthrough;
    }


    /**
     * Reduces fontFace modulo 48, so both 0 to 2 and the character codes 48 to 50 ('0' to '2')
     * select a font; 49 gives 1 and so FONT_B. Any value whose remainder is 0 to 2, such as 97,
     * also passes, while negatives leave negative remainders and are rejected.
     */
    @Override
    public byte[] getFontTypefaceSelectionCommand(int fontFace) throws JposException {
        checkValues(fontFace%48, 0, 2, "Font type face values");
        return getSelFontCommand(fontFace%48);

    }


    /**
     * The colour and shading methods and the no-argument getWideHeightCommand return null.
     */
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
    public byte[] getShadingCommand(int shadeVal) throws JposException {

        return null;
    }


    @Override
    public byte[] getWideHeightCommand() throws JposException {

        return null;
    }


    /**
     * Starts from GS ! 0, sets bit 4 of the size byte for double width and bit 0 for double
     * height. Only the value 2 sets a bit, so 2 and 2 give 1D 21 11, 2 and 1 give 1D 21 10, and 3
     * leaves the byte at 0.
     */
    @Override
    public byte[] getWideHeightCommand(int wideVal, int heightVal) throws JposException {
        byte [] commandBuff;
        byte [] commandByte;

        commandBuff = CommandBytes.toBytes(CommandBytes.CHAR_SIZE_RESET);
        if(wideVal == 2) {
            commandBuff[2] |= 0x0010;
        }
        if(heightVal == 2) {
            commandBuff[2] |= 0x0001;
        }
        String strbuff = new String(commandBuff);
        commandByte = strbuff.getBytes();
        return commandByte;
    }


    /**
     * Both scales must be 0 to 7. The horizontal one goes in the high nibble and the vertical one
     * in the low nibble, so sHor 1 and sVer 2 give the size byte 0x12, sent after GS !.
     */
    @Override
    public byte[] getScaleHorizontalVerticalCommand(int sHor, int sVer) throws JposException {

        byte[] commandBuff;
        checkValues(sHor, 0, 7, "Horizontal Scale");
        checkValues(sVer, 0, 7, "Vertical Scale");

        byte scale_byte, scale_vert, scale;

        scale_byte = new Integer(sHor<<4).byteValue();
        scale_vert = Integer.valueOf(sVer).byteValue();
        scale = new Integer (scale_byte | scale_vert).byteValue();
        if (scale >= 0 && scale <= 255) {
            commandBuff = CommandBytes.toBytesWithValue(CommandBytes.CHAR_SIZE, scale);
        } else {
            throw new JposException(7001, "Invalid scale value assigned");
        }

        String buff = new String(commandBuff);
        commandBuff = buff.getBytes();

        return commandBuff;
    }


    /**
     * GS ! followed by a 0 byte, the same three bytes as CHAR_SIZE_RESET.
     */
    @Override
    public byte[] getScaleResetCommand() {

        byte[] commandBuff = CommandBytes.toBytes(CommandBytes.CHAR_SIZE);
        String buff = new String(commandBuff)  + (char)0;
        commandBuff = buff.getBytes();

        return commandBuff;
    }

    /**
     * Appends 0 and 1 as decimal text, so the parameters are the characters '0' (0x30) and '1'
     * (0x31), not raw bytes. Every rotation first emits ESC { '0' ESC V '0'. After that, right 90
     * adds ESC \ 2 x and ESC V '1', left 90 adds ESC { '1' and ESC V '1', and 180 adds ESC { '1'.
     * Any other rValue returns null.
     */
    @Override
    public byte[] getRotateCommand(int rValue) {
        byte[] commBuff = null;
        byte[] commandBuff = CommandBytes.toBytes(CommandBytes.ESC_BRACE);
        byte[] commandBuff1 = CommandBytes.toBytes(CommandBytes.ESC_V);
        byte[] commandBuff2 = CommandBytes.toBytes(CommandBytes.ESC_BACKSLASH_2_X);


        switch (rValue) {
            case POSPrinterConst.PTR_RP_NORMAL:
                String strbuff = new String(commandBuff) + 0 + new String(commandBuff1) + 0 ;
                commandBuff = strbuff.getBytes();
                return (commandBuff);
            case POSPrinterConst.PTR_RP_RIGHT90:
                strbuff = new String(commandBuff) + 0 + new String(commandBuff1) + 0 + new String(commandBuff2) + new String(commandBuff1) + 1 ;
                commandBuff = strbuff.getBytes();
                return (commandBuff);
            case POSPrinterConst.PTR_RP_LEFT90:
                strbuff = new String(commandBuff) + 0 + new String(commandBuff1) + 0 + new String(commandBuff) + 1 + new String(commandBuff1) + 1 ;
                commandBuff = strbuff.getBytes();
                return (commandBuff);
            case POSPrinterConst.PTR_RP_ROTATE180:
                strbuff = new String(commandBuff) + 0 + new String(commandBuff1) + 0 + new String(commandBuff) +  1 ;
                commandBuff = strbuff.getBytes();
                return (commandBuff);
            default:
                return commBuff;
        }
    }


    /**
     * Scales width only, with height at 0; sHor 3 gives the size byte 0x30.
     */
    public byte[] getScaleHorizontalCommand(int sHor) throws JposException {
        return getScaleHorizontalVerticalCommand(sHor, 0);
    }


    /**
     * Scales height only, with width at 0; sVer 3 gives the size byte 0x03.
     */
    public byte[] getScaleVerticalCommand(int sVer) throws JposException {
        return getScaleHorizontalVerticalCommand(0, sVer);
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
     * GS ~ followed by a raw 0; the superscript method below differs only in sending 1.
     */
    @Override
    public byte[] getSubScriptCommand() throws JposException {
        String strbuff;
        byte[] commandBuff = CommandBytes.toBytesWithValue(CommandBytes.SCRIPT_MODE, 0);

        strbuff = new String(commandBuff);
        byte[] commBuff =strbuff.getBytes();
        return commBuff;
    }

    @Override
    public byte[] getSuperScriptCommand() throws JposException {
        String strbuff;
        byte[] commandBuff = CommandBytes.toBytesWithValue(CommandBytes.SCRIPT_MODE, 1);

        strbuff = new String(commandBuff);
        byte[] commBuff = strbuff.getBytes();
        return commBuff;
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
     * Appends alignment as decimal text, so left, center and right send ESC a followed by '0', '1'
     * or '2' (0x30 to 0x32); a value of 10 or more would add two or more digits.
     */
    protected byte[] getJustificationCommand(int alignment) throws JposException {

        byte[] commandBuff = CommandBytes.toBytes(CommandBytes.JUSTIFY);
        String strAlignment = new String(commandBuff) + alignment;
        byte[] commBuff = strAlignment.getBytes();
        return commBuff;
    }

    /**
     * Returns the fixed three bytes 1D E0 0F.
     */
    @Override
    public byte[] getPrinterEnAStatusBack() {

        return CommandBytes.toBytes(CommandBytes.STATUS);
    }

    /**
     * Only the GS P prefix, with no pitch values appended.
     */
    @Override
    public byte[] getBasicCalculationPitchCommand() {

        return CommandBytes.toBytes(CommandBytes.PITCH);
    }

    /**
     * This function validates the parameters passed to the functions. Any invalid
     * parameter results in the corresponding JPOS exception
     * It will be called from various Function in the Printer Commands
     * @param value Number
     * @param vMin Minimum valid Number
     * @param vMax Maximum Valid Number
     * @param attributeName	property name
     * @throws JposException Indicating that a invalid value is passed to any property
     */
    protected void checkValues(int value, int vMin, int vMax, String attributeName) throws JposException {

        // Both bounds are inclusive: with 0 and 255, the values 0 and 255 pass, while -1 or 256
        // throw JposException 7001 with the valid range in its message.
        if (value < vMin || value > vMax) {
            throw new JposException(7001, attributeName +" value specified is incorrect"
                    +"\nValid values " + vMin +"<=n<=" + vMax );
        }
    }

    /**
     * A single CAN byte (0x18), passed through a String and back.
     */
    public byte[] cancelPrint_PageModeCommand() {

        byte[] commandBuff = CommandBytes.toBytes(CommandBytes.CAN);

        return (new String(commandBuff)).getBytes();
    }

    /**
     * Accepts 0 to 255 and sends ESC SP n with n as one raw byte; 4 gives 1B 20 04.
     */
    public byte[] rightSpacingCommand(int rightSpacing) throws JposException {
        checkValues(rightSpacing, 0, 255, "Right Spacing");

        byte[] commandBuff = CommandBytes.toBytes(CommandBytes.CHAR_SPACING);
        String strCommandBuff =new String(commandBuff) + (char)rightSpacing;
        return strCommandBuff.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Accepts only 0 to 9, 16 to 19, 22 and 255, then sends ESC t n as raw bytes; 17 gives 1B 74
     * 11, while 10 or 20 throw 7001.
     */
    public byte[] getCharacterCodeTableCommand(int codeTable) throws JposException {

        if ((codeTable >= 0 && codeTable <= 9) ||
                (codeTable >= 16 && codeTable <= 19) || codeTable == 22 || codeTable == 255) {

            byte[] commandBuff = CommandBytes.toBytes(CommandBytes.CODE_TABLE);
            String strCommandBuff =new String(commandBuff) + (char)codeTable;

            return strCommandBuff.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        else {

            throw new JposException(7001, "Character code value specified is incorrect"
                    +"\nValid values 0<=n<=9\n16<=n<=19\nn=22,255");
        }
    }

    /**
     * ESC @ (1B 40), with no parameter.
     */
    @Override
    public byte[] getPrinterResetCommand() {

        byte[] commandBuff = CommandBytes.toBytes(CommandBytes.RESET);
        String strCommandBuff =new String(commandBuff) ;

        return strCommandBuff.getBytes();
    }

    /**
     * For example, pageCode 16 gives 1C 25 00 1B 74 10 in mode 1 and 1C 25 10 in mode 0; pageCode
     * itself is not range checked.
     */
    @Override
    public byte[] getPageCodeCommand (int pageCode, int codePageMode) {

        byte[] commandBuff = null;
        // codePageMode 1 sends FS_PERCENT_0 followed by ESC t and pageCode. codePageMode 0 sends FS %
        // and pageCode. Any other value returns null.
        if(codePageMode == 1) {
            byte[] commandBufr = CommandBytes.toBytes(CommandBytes.FS_PERCENT_0);
            byte[] commandBuffer = CommandBytes.toBytesWithValue(CommandBytes.CODE_TABLE, pageCode);
            commandBuff = new byte[commandBufr.length + commandBuffer.length];
            System.arraycopy( commandBufr, 0, commandBuff, 0, commandBufr.length );
            System.arraycopy( commandBuffer, 0, commandBuff, commandBufr.length, commandBuffer.length );
        }
        else if (codePageMode == 0) {
            commandBuff = CommandBytes.toBytesWithValue(CommandBytes.FS_PERCENT, pageCode);
        }
        return commandBuff;
    }

    /**
     * Appends mode as decimal text, so 1 sends GS B '1' (0x31) and 0 sends '0' (0x30).
     */
    @Override
    public byte[] getReverseVideoCommand(int mode) {
        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.REVERSE_VIDEO);
        String strCommandBuff = new String(byteBuffer) + mode ;

        return strCommandBuff.getBytes();
    }

    /**
     * ESC 3 followed by lsvalue as one byte, with no range check.
     */
    @Override
    public byte[] getSetLineSpaceCommand(int lsvalue) {

        return CommandBytes.toBytesWithValue(CommandBytes.LINE_SPACING, lsvalue);
    }

    /**
     * This and each CommandBuffer method below return a new buffer holding only a command prefix
     * as a string, with no parameters added; here that prefix is GS L.
     */
    @Override
    public CommandBuffer getLeftMarginCommand() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.LEFT_MARGIN);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getHorizontalTabCommand() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.HT);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getAbsolutePositionCommand() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.ABS_POSITION);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getHorizontalTabPositionCommand() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.TAB_POSITION);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getCharacterPrintingDirection_PM_Command() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.PRINT_DIRECTION);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getPrintArea_PG_Command() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.PRINT_AREA);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getRelPositionCommand() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.REL_POSITION);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getRelVerPosition_PG_Command() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.REL_VER_POSITION);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getAbsVerPositionCommand() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.ABS_VER_POSITION);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String (byteBuffer));

        return buff;
    }

    @Override
    public CommandBuffer getPrintAreaWidthCommand() {

        byte[] byteBuffer = CommandBytes.toBytes(CommandBytes.PRINT_AREA_WIDTH);
        CommandBuffer buff = new CommandBuffer();
        buff.addString(new String(byteBuffer));

        return buff;
    }
}
