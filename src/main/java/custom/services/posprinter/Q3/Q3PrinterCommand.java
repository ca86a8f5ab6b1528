/*
 * Builds the byte sequences a JavaPOS printer service sends to this printer, one method per
 * operation, from the fixed tables in the package's PrinterCommands class. Many methods convert a
 * table with toBytes or toBytesAppended and add one parameter; parameters with a limited range
 * first pass through checkValues, which throws JposException 7001. Some methods join parts through
 * Strings, encoding with ISO-8859-1 or the platform default charset, and some append decimal digit
 * characters rather than raw bytes. The feed-and-cut sequence reads its line count from the
 * BasePrinterService given to the constructor.
 */
package custom.services.posprinter.Q3;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

import static custom.services.posprinter.Q3.PrinterCommands.*;

public class Q3PrinterCommand implements custom.services.posprinter.PrinterCommands {
    /**
     * Supplies the receipt line count that getFeed_PaperCutCommand feeds before cutting; a null
     * service makes that call throw NullPointerException.
     */
    private BasePrinterService service = null;
    private PrinterState printerState = null;

    public Q3PrinterCommand(BasePrinterService service) {
        this.service = service;
    }

    @Override
    public void setCurrentPrinterSettings(PrinterState currentPrint) {
        printerState = currentPrint;
    }

    /**
     * Appends the mode value after the prefix as one raw byte, without a range check.
     */
    @Override
    public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
        return toBytesAppended(printModeSelect, iPrnModeVal);
    }

    /**
     * Index 1 selects fontSelect02 and 2 selects fontSelect03; 0 and every other value, including
     * negatives, fall back to fontSelect01.
     */
    @Override
    public byte[] getSelFontCommand(int i) throws JposException {
        if (i == 1) {
            return toBytes(fontSelect02);
        } else if (i == 2) {
            return toBytes(fontSelect03);
        }
        return toBytes(fontSelect01);
    }

    @Override
    public byte[] getSelFont01Command() throws JposException {
        return toBytes(fontSelect01);
    }

    @Override
    public byte[] getSelFont02Command() throws JposException {
        return toBytes(fontSelect02);
    }

    @Override
    public byte[] getSelFont03Command() throws JposException {
        return toBytes(fontSelect03);
    }

    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {
        return toBytes(printRasterImage);
    }

    /**
     * Converts the first iNumBytes entries of data; a data array shorter than iNumBytes throws
     * ArrayIndexOutOfBoundsException and a negative count throws NegativeArraySizeException.
     */
    @Override
    public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] data) throws JposException {
        byte[] printData = new byte[iNumBytes];
        int index = 0;
        for (int i = 0; i < iNumBytes; i++) {
            printData[index++] = ByteConverter.toByte(data[i]);
        }
        return printData;
    }
    /**
     * Wraps the data in display blocks, each made of customerDisplayPrefix, one length byte and up
     * to 255 data bytes. Counts up to 255, including 0, go out as one block, so 10 data bytes give
     * 13 bytes in all.
     */
    @Override
    public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] data) throws JposException {

        if (iNumBytes <= 255) {
            byte[] displayData = new byte[customerDisplayPrefix.length + iNumBytes + 1];

            int count = 0;
            for (int i = 0; i < customerDisplayPrefix.length; i++)
                displayData[count++] = ByteConverter.toByte(customerDisplayPrefix[i]);

            displayData[count++] = ByteConverter.toByte(iNumBytes);

            for (int i = 0; i < iNumBytes; i++) {
                displayData[count++] = ByteConverter.toByte(data[i]);
            }

            return displayData;
        }
        else
        {
            // Data is sent in blocks of at most 255 bytes, each with its own prefix and length byte
            int multiplier = iNumBytes / 255;

            // Rounds the block count up: for 600 bytes, 600 / 255 is 2 with 90 left over, so three
            // blocks are needed.
            if (iNumBytes % 255 != 0)
                multiplier++;


            // Each block adds the prefix and a length byte, so 600 data bytes need 600 + 3 * 3 =
            // 609 bytes, and count ends exactly at the array length.
            byte[] displayData = new byte[iNumBytes + (multiplier * (customerDisplayPrefix.length + 1))];

            // Collects one block's data until it holds 255 bytes; the same array is reused for
            // every block once stored is reset.
            byte[] spooler = new byte[255];
            int stored = 0;

            int count = 0;

            for (int i = 0; i < iNumBytes; i++) {

                spooler[stored++] = ByteConverter.toByte(data[i]);

                // A full block is written out as soon as 255 bytes are collected, so for 600 bytes
                // this runs twice, at the 255th and the 510th byte.
                if (stored >= 255) {
                    for (int j = 0; j < customerDisplayPrefix.length; j++)
                        displayData[count++] = ByteConverter.toByte(customerDisplayPrefix[j]);

                    displayData[count++] = ByteConverter.toByte(stored);

                    for (int k = 0; k < stored; k++)
                        displayData[count++] = spooler[k];

                    stored = 0;
                }
            }

            // Writes the partial last block, 90 bytes in the 600 example; it runs only when the
            // count is not a multiple of 255, matching the extra block counted above.
            if (stored > 0) {
                for (int i = 0; i < customerDisplayPrefix.length; i++)
                    displayData[count++] = ByteConverter.toByte(customerDisplayPrefix[i]);

                displayData[count++] = ByteConverter.toByte(stored);

                for (int i = 0; i < stored; i++)
                    displayData[count++] = spooler[i];
            }

            return displayData;
        }
    }

    @Override
    public byte[] getPaperCutCommand() throws JposException {
        return getPaperCutCommand(100);
    }

    /**
     * Only exactly 50 selects the partial cut; 100, 0 and every other value, including other
     * partial percentages, give the full cut.
     */
    @Override
    public byte[] getPaperCutCommand(int percentageDesired) throws JposException {
        if (percentageDesired == 50 && paperCutPartial.length != 0)
            return toBytes(paperCutPartial);
        else
            return toBytes(paperCutFull);

    }

    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    /**
     * Builds printAndFeedLinesPrefix, one char holding the service's line count, then the cut
     * sequence; the cut bytes and the whole result pass through ISO-8859-1, which keeps each char
     * from 0 to 255 as a single byte.
     */
    @Override
    public byte[] getFeed_PaperCutCommand(int percentageDesired) throws JposException {
        String s;
        byte[] command = getPaperCutCommand(percentageDesired);
        byte[] lineFeed = toBytes(printAndFeedLinesPrefix);
        char c = (char) service.getRecLinesToPaperCut();
        s = new String(new String(lineFeed) + c + new String(command, java.nio.charset.StandardCharsets.ISO_8859_1));
        return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * The stamp variants produce the same bytes as the feed and cut command with the same
     * percentage.
     */
    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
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
        return toBytes(printLogo);
    }

    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        return toBytes(printTopLogo);
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        return toBytes(printBottomLogo);
    }

    /**
     * Returns a zero-length array rather than null when paperEjectCode is empty, as it is in
     * PrinterCommands.
     */
    @Override
    public byte[] getPaperEjectCommand() throws JposException{
        byte[] empty=new byte[0];
        if(paperEjectCode.length >0){
           return toBytes(paperEjectCode);
        }else{
            return empty;
        }
    }

    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    /**
     * Accepts 0 to 255 lines and appends the count as a char encoded with ISO-8859-1, so it
     * becomes exactly one byte after lineFeedPrefix.
     */
    @Override
    public byte[] getFeedLineCommand(int feedlines) throws JposException {
        checkValues(feedlines, 0, 255, "Line feed value");
        byte[] lineFeed = toBytes(lineFeedPrefix);
        return new String(new String(lineFeed) + (char) feedlines).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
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
     * Returns the caller's array itself, so later changes to that array show in the result.
     */
    @Override
    public byte[] getPassThroughDirectly(byte[] data) throws JposException {
        return data;
    }

    @Override
    public byte[] getFontTypefaceSelectionCommand(int type) throws JposException {
        // Only type % 48 is checked, so 48 to 50 also pass and reach getSelFontCommand as that
        // remainder. Negative types fail because Java's remainder keeps the sign.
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

    /**
     * Starts from a copy of charSizeReset, whose third byte is 0, and sets bit 0x10 for width 2
     * and bit 0x01 for height 2; any other width or height leaves its bit clear, so 2 and 2 give
     * 0x11 while 1 and 1 leave the reset sequence unchanged.
     */
    @Override
    public byte[] getWideHeightCommand(int width, int height) throws JposException {
        String s;
        byte bit = 0;
        byte[] command = toBytes(charSizeReset);
        if (width == 2) {
            bit |= 0x10;
        }
        if (height == 2) {
            bit |= 0x01;
        }
        command[2] |= bit;
        s = new String(command);
        return s.getBytes();
    }

    /**
     * Packs the horizontal scale into the high four bits and the vertical scale into the low four,
     * after both pass the 0 to 7 range check; 2 and 1 give 0x21, appended after charSize.
     */
    @Override
    public byte[] getScaleHorizontalVerticalCommand(int horizontalScale, int verticalScale) throws JposException {
        checkValues(horizontalScale, 0, 7, "Horizontal Scale");
        checkValues(verticalScale, 0, 7, "Vertical Scale");
        byte scaleValue;
        String s;
        byte a = new Integer(horizontalScale << 4).byteValue();
        byte b = Integer.valueOf(verticalScale).byteValue();
        scaleValue = new Integer(a | b).byteValue();
        if (scaleValue < 0 || scaleValue > 255) {
            throw new JposException(7001, "Invalid scale value assigned");
        }
        s = new String(toBytesAppended(charSize, scaleValue));
        return s.getBytes();
    }

    /**
     * Appends a 0 char after charSize, so the size parameter is zero.
     */
    @Override
    public byte[] getScaleResetCommand() {
        return new String(new String(toBytes(charSize)) + (char) 0).getBytes();
    }

    /**
     * Each known rotation first writes upsideDownOn and rotate90Prefix with the parameter off,
     * then adds its own settings: right 90 adds rotateParams and turns rotate90Prefix on, left 90
     * turns both on, and 180 turns only upsideDownOn on. The appended 0 and 1 are ints joined into
     * a String, so they become the digit characters '0' and '1', not bytes 0 and 1. An unknown
     * rotation returns null.
     */
    @Override
    public byte[] getRotateCommand(int rotation) {
        byte[] upsideDown=toBytes(upsideDownOn);
        byte[] rotate90=toBytes(rotate90Prefix);
        byte[] rotateParams=toBytes(PrinterCommands.rotateParams);
        switch (rotation) {
            case POSPrinterConst.PTR_RP_NORMAL:
                return new String(new String(upsideDown)+0+new String(rotate90)+0).getBytes();
            case POSPrinterConst.PTR_RP_RIGHT90:
                return new String(new String(upsideDown)+0+new String(rotate90)+0+new String(rotateParams)+new String(rotate90)+1).getBytes();
            case POSPrinterConst.PTR_RP_LEFT90:
                return new String(new String(upsideDown)+0+new String(rotate90)+0+new String(upsideDown)+1+new String(rotate90)+1).getBytes();
            case POSPrinterConst.PTR_RP_ROTATE180:
                return new String(new String(upsideDown)+0+new String(rotate90)+0+new String(upsideDown)+1).getBytes();
            default:
                return null;
        }
    }

    /**
     * Sets only the horizontal scale through the combined command, with the vertical scale fixed
     * at 0.
     */
    public byte[] getScaleHorizontalCommand(int horizontalScale) throws JposException {
        return getScaleHorizontalVerticalCommand(horizontalScale, 0);
    }

    /**
     * Sets only the vertical scale through the combined command, with the horizontal scale fixed
     * at 0.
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

    /**
     * Unlike justification, the 0 here and the 1 in getSuperScriptCommand go in as raw byte values
     * through toBytesAppended.
     */
    @Override
    public byte[] getSubScriptCommand() throws JposException {
        byte[] subscript = toBytesAppended(scriptSwitch, 0);
        return new String(subscript).getBytes();
    }

    @Override
    public byte[] getSuperScriptCommand() throws JposException {
        byte[] superscript = toBytesAppended(scriptSwitch, 1);
        return new String(superscript).getBytes();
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
     * Joins the alignment as decimal text, so 0, 1 and 2 become the characters '0', '1' and '2'
     * after justifyPrefix; the three public wrappers pass left 0, center 1 and right 2.
     */
    protected byte[] getJustificationCommand(int alignment) throws JposException {
        byte[] justification=toBytes(justifyPrefix);
        return new String(new String(justification)+alignment).getBytes();
    }
    @Override
    public byte[] getPrinterEnAStatusBack() {
        return toBytes(statusBackRequest);
    }

    @Override
    public byte[] getBasicCalculationPitchCommand() {
        return toBytes(pitchPrefix);
    }

    /**
     * Bounds are inclusive on both ends; a value outside them throws JposException 7001 whose
     * message names the attribute and the accepted range, so 256 for Line feed value reports
     * 0<=n<=255.
     */
    protected void checkValues(int value, int lowerBoundary, int HigherBoundary, String attributeName) throws JposException {
        if ((value < lowerBoundary) || (value > HigherBoundary)) {
            throw new JposException(7001, attributeName + " value specified is incorrect" + "\n"
                    + "Valid values " + lowerBoundary + "<=" + "n" + "<=" + HigherBoundary);
        }

    }

    /**
     * Returns the single cancelLine value after a round trip through a default-charset String.
     */
    public byte[] cancelPrint_PageModeCommand() {
        byte[] cancelLine=toBytes(PrinterCommands.cancelLine);
        return new String(cancelLine).getBytes();
    }

    /**
     * Accepts 0 to 255 and encodes the spacing with ISO-8859-1, so it becomes one byte after
     * spacingPrefix.
     */
    public byte[] rightSpacingCommand(int rightSpacing) throws JposException {
        checkValues(rightSpacing, 0, 255, "Right Spacing");
        byte[] spacing=toBytes(spacingPrefix);
        return new String(new String(spacing)+(char) rightSpacing).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Accepts only 0 to 9, 16 to 19, 22 and 255; a value such as 12 or 20 throws JposException
     * 7001 listing those ranges.
     */
    public byte[] getCharacterCodeTableCommand(int value) throws JposException {
        if (((value >= 0) && (value <= 9)) || ((value >= 16) && (value <= 19))
                || (value == 22) || (value == 255)) {
            byte[] table=toBytes(codeTablePrefix);
            return new String(new String(table)+(char) value).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        throw new JposException(7001, "Character code value specified is incorrect" + "\n"
                + "Valid values " + "0<=" + "n" + "<=9" + "\n" + "16<=" + "n" + "<=19" + "\n" + "n" + "=" + "22,255");
    }

    @Override
    public byte[] getPrinterResetCommand() {
        byte[] reset=toBytes(printerReset);
        return new String(new String(reset)).getBytes();
    }

    /**
     * Mode 1 gives codePageSwitchPrefix followed by codeTablePrefix and the value, six bytes in
     * all; mode 0 gives codePageFsPrefix and the value, three bytes; any other mode returns null.
     * The value is not range-checked.
     */
    @Override
    public byte[] getPageCodeCommand(int value, int codepagemode) {
        byte[] pq = null;
        if (codepagemode == 1) {
            byte[] pcset = toBytes(codePageSwitchPrefix);
            byte[] cdcmd = toBytesAppended(codeTablePrefix, value);
            pq = new byte[pcset.length + cdcmd.length];
            System.arraycopy(pcset, 0, pq, 0, pcset.length);
            System.arraycopy(cdcmd, 0, pq, pcset.length, cdcmd.length);
        } else if (codepagemode == 0) {
            pq = toBytesAppended(codePageFsPrefix, value);
        }
        return pq;
    }
    /**
     * The mode is joined as decimal text, so 1 becomes the character '1' and 10 becomes two
     * characters.
     */
    @Override
    public byte[] getReverseVideoCommand(int mode) {
            byte[] video=toBytes(reverseVideo);
            return new String(new String(video)+mode).getBytes();
    }
    /**
     * Appends the spacing value as one raw byte without a range check.
     */
    @Override
    public byte[] getSetLineSpaceCommand(int lsvalue) {
            return toBytesAppended(lineSpacing,lsvalue);
    }
    @Override
    public CommandBuffer getLeftMarginCommand() {
        // Only the prefix goes into the buffer, without parameters.
        byte[] margin=toBytes(leftMarginPrefix);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(margin));
        return cmdBuffer;
    }

    /**
     * Wraps the single tab value in a new CommandBuffer; like the other CommandBuffer methods
     * below, each call returns a separate buffer holding only a fixed sequence.
     */
    @Override
    public CommandBuffer getHorizontalTabCommand() {
        byte[] tab=toBytes(horizontalTab);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(tab));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getAbsolutePositionCommand() {
        byte[] position=toBytes(absPositionPrefix);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(position));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getHorizontalTabPositionCommand() {
        byte[] htpos=toBytes(horizontalTabPositions);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(htpos));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getCharacterPrintingDirection_PM_Command() {
        byte[] cpdm=toBytes(printDirection);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(cpdm));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getPrintArea_PG_Command() {
        byte[] pagmd=toBytes(printAreaPrefix);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(pagmd));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getRelPositionCommand() {
        byte[] htpos=toBytes(relPositionPrefix);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(htpos));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getRelVerPosition_PG_Command() {
        byte[] htpos=toBytes(relVerPositionPrefix);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(htpos));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getAbsVerPositionCommand() {
        byte[] htpos=toBytes(absVerPositionPrefix);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(htpos));
        return cmdBuffer;
    }

    @Override
    public CommandBuffer getPrintAreaWidthCommand() {
        byte[] htpos=toBytes(printAreaWidthPrefix);
        CommandBuffer cmdBuffer = new CommandBuffer();
        cmdBuffer.addString(new String(htpos));
        return cmdBuffer;
    }
}
