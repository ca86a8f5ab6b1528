package custom.services.posprinter.K80;

import static custom.services.posprinter.K80.PrinterCommands.*;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

/**
 * Builds K80 command bytes for the JavaPOS printer service. Methods that return null produce no
 * command, and callers must handle null.
 */
public class K80PrinterCommand implements custom.services.posprinter.PrinterCommands {
    private BasePrinterService printerService = null;
    private PrinterState printerState = null;

    /**
     * The service is read only when building feed-and-cut commands, to get the number of lines fed
     * before the cut.
     */
    public K80PrinterCommand(BasePrinterService basePrinterService) {
        printerService = basePrinterService;
    }

    @Override
    public void setCurrentPrinterSettings(PrinterState printerState) {
        this.printerState = printerState;
    }

    @Override
    public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
        // Two-byte ESC ! prefix with the mode value appended as one extra byte.
        return toBytes(printMode, iPrnModeVal);
    }

    @Override
    public byte[] getSelFontCommand(int iVal) throws JposException {
        // Only 1 and 2 select other fonts. 0 and every other value, negatives included, fall back
        // to font 01.
        byte[] iRet;
        if (iVal == 1) {
            iRet = toBytes(selFont02);
        } else if (iVal == 2) {
            iRet = toBytes(selFont03);
        } else {
            iRet = toBytes(selFont01);
        }
        return iRet;
    }

    @Override
    public byte[] getSelFont01Command() throws JposException {
        return toBytes(selFont01);
    }

    @Override
    public byte[] getSelFont02Command() throws JposException {
        return toBytes(selFont02);
    }

    @Override
    public byte[] getSelFont03Command() throws JposException {
        return toBytes(selFont03);
    }

    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {
        // Returns only the four header bytes. No size or image data is included.
        return toBytes(rasterImageHeader);
    }

    @Override
    public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] values) throws JposException {
        // values needs at least iNumBytes entries, or the loop throws
        // ArrayIndexOutOfBoundsException. A negative count throws NegativeArraySizeException.
        // Extra entries are ignored.
        byte[] iRet = new byte[iNumBytes];
        int index = 0;
        for (int i = 0; i < iNumBytes; i++) {
            iRet[index++] = ByteConverter.toByte(values[i]);
        }
        return iRet;
    }

    @Override
    public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] values) throws JposException {
        byte[] iRet;
        // Always empty, so nothing goes to a customer display, but callers get an array rather
        // than null.
        iRet = new byte[0];
        return iRet;
    }

    /**
     * Returns command bytes to cut Paper
     */
    @Override
    public byte[] getPaperCutCommand() throws JposException {
        // 100 is not 50, so this always yields the full cut.
        return getPaperCutCommand(100);
    }

    /**
     * Returns command bytes to cut Paper for passed value
     */
    @Override
    public byte[] getPaperCutCommand(int percentageDesired) throws JposException {
        byte[] iRet;
        // Only exactly 50 selects the partial cut; every other percentage, 0 included, gives the
        // full cut. The length test falls back to the full cut if the partial-cut table is empty.
        if ((percentageDesired == 50)
                && (partialCutCommand.length > 0)) {
            iRet = toBytes(partialCutCommand);
        } else {
            iRet = toBytes(fullCutCommand);
        }
        return iRet;
    }

    /**
     * Returns command bytes to Feed and cut paper
     *
     * @return returns command bytes to Feed_PaperCut
     */
    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    /**
     * Returns command bytes to Feed and cut paper for passed value
     */
    @Override
    public byte[] getFeed_PaperCutCommand(int percentageDesired) throws JposException {
        byte[] cutcommand = getPaperCutCommand(percentageDesired);

        // The order is feed prefix, then one count byte, then the cut, so the feed is sent before
        // the cut.
        byte[] iRet = toBytes(printAndFeedLines);
        // The count travels as a single char through a String in ISO-8859-1, one byte. For
        // example, 5 lines with a full cut gives 1B 64 05 1B 69.
        char feedlines = (char) printerService.getRecLinesToPaperCut();

        String strRet = new String(iRet) + feedlines + new String(cutcommand);
        iRet = strRet.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

        return iRet;
    }

    /**
     * Returns command bytes to feed and cut paper; no stamp is issued
     */
    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
        // Same bytes as getFeed_PaperCutCommand(100). Nothing stamp-specific is added.
        return getFeed_PaperCutCommand(100);
    }

    /**
     * Returns command bytes to feed and cut paper for passed value; no stamp is issued
     */
    @Override
    public byte[] getFeed_PaperCut_StampCommand(int percentageDesired) throws JposException {
        return getFeed_PaperCutCommand(percentageDesired);
    }

    @Override
    public byte[] getFireSolenoid() throws JposException {
        // Null means no command is produced. The same holds for the other methods here that return
        // null.
        return null;
    }

    @Override
    public byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException {
        return null;
    }

    @Override
    public byte[] getPrintLogoCommand() throws JposException {
        byte[] iRet;
        // Just 1C 71, with no argument appended.
        iRet = toBytes(logoPrintCommand);
        return iRet;
    }

    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        byte[] iRet;
        // The table already carries its trailing 0 argument, so nothing is appended.
        iRet = toBytes(printTopLogo); //top
        return iRet;
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        byte[] iRet;
        iRet = toBytes(printBottomLogo); //bottom
        return iRet;
    }


    /**
     * return Command to eject paper
     */
    @Override
    public byte[] getPaperEjectCommand() throws JposException {
        // Never null. Returns an empty array when the eject table is empty.
        byte[] iRet = new byte[0];
        if (paperEjectCommand.length > 0) {
            iRet = toBytes(paperEjectCommand);
        }
        return iRet;
    }

    /**
     * return Command to feed one line
     *
     * @return byte[] command bytes
     * @throws JposException if command invalid
     */
    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    /**
     * return Command to feed passed no. of lines
     *
     * @param feedlines no of lines of paper to feed
     * @return byte[] command bytes
     * @throws JposException if command invalid
     */
    @Override
    public byte[] getFeedLineCommand(int feedlines) throws JposException {
        // The range is inclusive 0-255 so the count fits the single byte appended below.
        // Out-of-range values throw JposException 7001.
        checkValues(feedlines, 0, 255, "Line feed value");
        byte[] iRet = toBytes(feedLineCommand);
        String strRet = new String(iRet);
        // Example: 3 gives 0A 1B 4A 03, which is the table's leading 0A, then 1B 4A, then the
        // count.
        strRet = strRet + (char) feedlines;
        iRet = strRet.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        return iRet;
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
    public byte[] getPassThroughDirectly(byte[] bCmd) throws JposException {
        byte[] iRet;
        // Returns the caller's array itself, not a copy, so later changes to it show in the
        // result.
        iRet = bCmd;
        return iRet;
    }

    /**
     * Returns command based on font
     */
    @Override
    public byte[] getFontTypefaceSelectionCommand(int type) throws JposException {
        // Only type % 48 is checked, so 48-50, 96-98 and so on also pass, and among negatives only
        // multiples of 48 pass. getSelFontCommand gets the reduced value, so 49 selects the same
        // font as 1.
        checkValues(type % 48, 0, 2, "Font type face values");
        return getSelFontCommand(type % 48);
    }

    /**
     * returns default command,if command is not supported
     */
    @Override
    public byte[] getAlternateColorCommand() {
        return null;
    }//NOP

    /**
     * returns default commnad,if command is not supported
     */
    @Override
    public byte[] getResetAlternateColorCommand() {
        return null; //NOP
    }

    @Override
    public byte[] getAlternateColorCommand(int cartridgeConstant) throws JposException {
        return null; //NOP
    }

    /**
     * return null to support direcetly at printer.For adjusting color
     */
    @Override
    public byte[] getShadingCommand() throws JposException {
        return null;
    }

    /**
     * return null to support direcetly at printer for the passed value
     */
    @Override
    public byte[] getShadingCommand(int desiredShading) throws JposException {
        return null;
    }

    @Override
    public byte[] getWideHeightCommand() throws JposException {
        return null;
    }

    /**
     * return command to print character in wide/height for passed value
     */
    @Override
    public byte[] getWideHeightCommand(int width, int height) throws JposException {
        // toBytes returns a fresh array, so setting the argument byte iRet[2] below leaves the
        // shared table untouched.
        byte[] iRet = toBytes(characterSizeReset);

        // Only exactly 2 sets a bit; any other width or height leaves normal size. Width 2 and
        // height 2 give 1D 21 11.
        if (width == 2) {
            iRet[2] = (byte) (iRet[2] | 0x10);
        }
        if (height == 2) {
            iRet[2] = (byte) (iRet[2] | 0x01);
        }

        String strRet = new String(iRet);
        iRet = strRet.getBytes();

        return iRet;
    }


    /**
     * returns command for horizontal and vertical scalse for the passed value
     */
    @Override
    public byte[] getScaleHorizontalVerticalCommand(int horizontalScale, int verticalScale)
            throws JposException {
        checkValues(horizontalScale, 0, 7, "Horizontal Scale");
        checkValues(verticalScale, 0, 7, "Vertical Scale");
        //character size format
        //(0-3) vertical scale, (4-6) horizontal scale
        Integer tmp = new Integer(horizontalScale << 4);
        byte intScaleHScale = tmp.byteValue();
        byte intScaleVScale = Integer.valueOf(verticalScale).byteValue();
        // Horizontal lands in the high nibble and vertical in the low one: h=1, v=2 gives 0x12.
        // With both checked to 0-7, the largest value is 0x77.
        tmp = new Integer(intScaleHScale | intScaleVScale);
        byte bVal = tmp.byteValue();
        if ((bVal >= 0) && (bVal <= 255)) {
            byte[] iRet = toBytes(characterSize, bVal);
            String strRet = new String(iRet);
            iRet = strRet.getBytes();
            return iRet;
        } else {
            throw new JposException(7001, "Invalid scale value assigned");
        }

    }

    /**
     * return command to reset scale to 0
     */
    @Override
    public byte[] getScaleResetCommand() {
        // Same bytes as characterSizeReset: 1D 21 00.
        byte[] iRet = toBytes(characterSize, 0);
        return iRet;
    }

    /**
     * returns command for Upside Down prinitng to rotate
     */
    @Override
    public byte[] getRotateCommand(int rotateVal) {
        byte[] upsideDown = toBytes(upsideDownOn);
        byte[] rotateOn = toBytes(rotate90);
        byte[] relativeMove = toBytes(rotateDouble);
        String strRet;
        // every case first turns upside-down and 90 degree rotation off
        switch (rotateVal) {
            // Adding an int to a String appends its decimal digit, so 0 and 1 go out as the
            // characters '0' (0x30) and '1' (0x31), not as raw bytes.
            case POSPrinterConst.PTR_RP_NORMAL:
                strRet = new String(upsideDown) + 0 + new String(rotateOn) + 0;
                return strRet.getBytes();
            // 257 appends the rotateDouble bytes, then turns 90 degree rotation on.
            case POSPrinterConst.PTR_RP_RIGHT90:
                strRet = new String(upsideDown) + 0 + new String(rotateOn) + 0
                        + new String(relativeMove) + new String(rotateOn) + 1;
                return strRet.getBytes();
            // 258 turns both upside-down and 90 degree rotation on.
            case POSPrinterConst.PTR_RP_LEFT90:
                strRet = new String(upsideDown) + 0 + new String(rotateOn) + 0
                        + new String(upsideDown) + 1 + new String(rotateOn) + 1;
                return strRet.getBytes();
            // 259 turns only upside-down on.
            case POSPrinterConst.PTR_RP_ROTATE180:
                strRet = new String(upsideDown) + 0 + new String(rotateOn) + 0
                        + new String(upsideDown) + 1;
                return strRet.getBytes();
        }
        // Any other rotateVal, including 0, gives null.
        return null;
    }

    /**
     * returns command for horizontal scale for the passed value
     */
    public byte[] getScaleHorizontalCommand(int horizontalScale) throws JposException {
        // Vertical scale 0 is sent, so the whole size byte is replaced and any earlier vertical
        // scale is cleared.
        return getScaleHorizontalVerticalCommand(horizontalScale, 0);
    }

    /**
     * returns command for vertical scale for the passed value
     */
    public byte[] getScaleVerticalCommand(int verticalScale) throws JposException {
        // Horizontal scale 0 is sent, so any earlier horizontal scale is cleared.
        return getScaleHorizontalVerticalCommand(0, verticalScale);
    }

    @Override
    public byte[] getRGBColorCommand() throws JposException {
        return null;
    }

    @Override
    public byte[] getRGBColorCommand(long rgbColorValue) throws JposException {
        return null;
    }

    @Override
    public byte[] getSubScriptCommand() throws JposException {
        // Here the argument is a raw byte 0 from toBytes, not a digit character. Superscript sends
        // raw 1.
        byte[] iRet = toBytes(subSuperScript, 0);
        String strRet = new String(iRet);
        iRet = strRet.getBytes();
        return iRet;
    }

    /**
     * return script command
     */
    @Override
    public byte[] getSuperScriptCommand() throws JposException {
        byte[] iRet = toBytes(subSuperScript, 1);
        String strRet = new String(iRet);
        iRet = strRet.getBytes();
        return iRet;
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

    /*
      * returns command for justification for the passed value
	  */
    protected byte[] getJustificationCommand(int justVal) throws JposException {
        // justVal is appended as decimal text: left 0, center 1 and right 2 go out as 0x30, 0x31
        // and 0x32. A value of 10 or more would add several characters.
        byte[] iRet = toBytes(justification);
        String strRet = new String(iRet) + justVal;
        iRet = strRet.getBytes();
        return iRet;
    }

    /**
     * returns command for Status back of paper or cover or paper close
     */
    @Override
    public byte[] getPrinterEnAStatusBack() {
        byte[] iRet = toBytes(printerStatusBack);
        return iRet;
    }

    /**
     * returns command printingpitch of printer
     */
    @Override
    public byte[] getBasicCalculationPitchCommand() {
        byte[] iRet = toBytes(pitchCommand);
        return iRet;
    }

    /**
     * Throws when the value lies outside the inclusive boundaries.
     */
    protected void checkValues(int intvalue, int lowerBoundary,
                               int HigherBoundary, String attributeName) throws JposException {
        // Both boundaries are inclusive. A failure throws JposException code 7001 naming the
        // attribute.
        if ((intvalue < lowerBoundary) || (intvalue > HigherBoundary)) {
            throw new JposException(7001, attributeName + " value specified is incorrect\n"
                    + "Valid values " + lowerBoundary + "<=n<=" + HigherBoundary);
        }
    }

    /*
    * Return the byte array required to cancel print page mode
    */
    public byte[] cancelPrint_PageModeCommand() {
        // A single CAN byte, 0x18.
        byte[] iRet = toBytes(CAN);
        String strRet = new String(iRet);
        iRet = strRet.getBytes();
        return iRet;
    }

    /**
     * returns command for Right Spacing in character value
     */
    public byte[] rightSpacingCommand(int value) throws JposException {
        // The range is 0-255 so the value fits the single argument byte.
        checkValues(value, 0, 255, "Right Spacing");
        byte[] iRet = toBytes(rightSpacing, value);
        return iRet;
    }

    /**
     * return command code for specific character code table
     */
    public byte[] getCharacterCodeTableCommand(int value) throws JposException {
        // Accepted values are 0-9, 16-19, 22 and 255. Anything else throws 7001.
        if ((!((value >= 0) && (value <= 9))) && (!((value >= 16) && (value <= 19))) && (value != 22) && (value != 255)) {
            throw new JposException(7001, "Character code value specified is incorrect\n"
                    + "Valid values 0<=n<=9\n16<=n<=19\n"
                    + "n=22,255");
        } else {
            byte[] iRet = toBytes(codePageSelect, value);
            return iRet;
        }
    }

    /**
     * returns command byte[] to reset the printer
     */
    @Override
    public byte[] getPrinterResetCommand() {
        byte[] iRet = toBytes(initialize);
        String strRet = new String(iRet);
        iRet = strRet.getBytes();
        return iRet;
    }

    /**
     * return command for specific character code table
     */
    @Override
    public byte[] getPageCodeCommand(int value, int codepagemode) {
        // Mode 1 sends 1C 25 00, then 1B 74 with the value, in one array. Mode 0 sends 1C 25 with
        // the value. Any other mode returns null. The value is not range-checked.
        byte[] iRet = null;
	// turn on
        if (codepagemode == 1) {
            byte[] codepageResetCommand = toBytes(codePageReset);
            byte[] codepageSelectCommand = toBytes(codePageSelect, value);
            // The reset bytes are copied first, with the select bytes right after them.
            iRet = new byte[codepageResetCommand.length  + codepageSelectCommand.length];
            System.arraycopy(codepageResetCommand, 0, iRet, 0, codepageResetCommand.length );
            System.arraycopy(codepageSelectCommand, 0, iRet, codepageResetCommand.length , codepageSelectCommand.length );
        } else if (codepagemode == 0) {
	         //turn OFF
            iRet = toBytes(codePageOff, value);
        }

        return iRet;
    }

    /**
     * returns command byte[]  for reversing the printing on paper.
     */
    @Override
    public byte[] getReverseVideoCommand(int value) {
        byte[] iRet = toBytes(reverseVideo);
        // The value is appended as decimal text, so 1 goes out as 0x31.
        String strRet = new String(iRet) + value;
        iRet = strRet.getBytes();
        return iRet;
    }

    /**
     * returns command byte[]  for line spacing value
     */
    @Override
    public byte[] getSetLineSpaceCommand(int lsvalue) {
        // No range check. lsvalue becomes the single argument byte.
        byte[] iRet = toBytes(lineSpacing, lsvalue);
        return iRet;
    }

    /**
     * return CommandBuffer buffer for setting specified Left Margin
     */
    @Override
    public CommandBuffer getLeftMarginCommand() {
        // Holds only the 1D 4C (GS L) prefix, with no argument.
        // Each buffer method here returns a new CommandBuffer holding only its prefix.
        byte[] leftMargin = toBytes(leftMarginCommand);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(leftMargin));
        return buffer;
    }

    /**
     * return CommandBuffer buffer holding the horizontal tab character.
     */
    @Override
    public CommandBuffer getHorizontalTabCommand() {
        byte[] horizontalTab = toBytes(HT);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(horizontalTab));
        return buffer;

    }

    /**
     * return CommandBuffer buffer to move printer to Specified position
     */
    @Override
    public CommandBuffer getAbsolutePositionCommand() {
        // Holds only the 1B 24 (ESC $) prefix, with no argument.
        byte[] absPosCommand = toBytes(absolutePrintPosition);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(absPosCommand));
        return buffer;
    }

    /**
     * Buffer holding the ESC D horizontal tab position command.
     */
    @Override
    public CommandBuffer getHorizontalTabPositionCommand() {
        byte[] horzTab = toBytes(horizontalTabPositions);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(horzTab));
        return buffer;
    }

    @Override
    public CommandBuffer getCharacterPrintingDirection_PM_Command() {
        byte[] direction = toBytes(printDirection);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(direction));
        return buffer;
    }

    /*
   * Retuns buffer which has commands to select print area for page mode
   */
    @Override
    public CommandBuffer getPrintArea_PG_Command() {
        byte[] pagePrintArea = toBytes(printAreaPage);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(pagePrintArea));
        return buffer;
    }

    /*
   * Retuns buffer which has commands to move position to Relative position
   */
    @Override
    public CommandBuffer getRelPositionCommand() {
        byte[] relativePosCommand = toBytes(relativePosition);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(relativePosCommand));
        return buffer;
    }


    /*
    * CommandBuffer to set Print Position Settings for Page Mode
    */
    @Override
    public CommandBuffer getRelVerPosition_PG_Command() {
        byte[] relVerPosition = toBytes(relativeVerticalPosition);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(relVerPosition));
        return buffer;
    }

    /*
    * CommandBuffer to set Move Position to Absolute Vertical Position for Page Mode
    */
    @Override
    public CommandBuffer getAbsVerPositionCommand() {
        byte[] absVerPosition = toBytes(absoluteVerticalPosition);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(absVerPosition));
        return buffer;
    }

    /*
    * returns buffer which has command for Page Print Area Width in Page Mode only.
    */
    @Override
    public CommandBuffer getPrintAreaWidthCommand() {
        byte[] pageWidth = toBytes(printAreaWidth);
        CommandBuffer buffer = new CommandBuffer();
        buffer.addString(new String(pageWidth));
        return buffer;
    }
}
