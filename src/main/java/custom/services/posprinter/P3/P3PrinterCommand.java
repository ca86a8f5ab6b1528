/*
 * Turns each printer operation into the byte sequence sent to the device. Most methods take an int
 * table from this package's PrinterCommands class, convert it with toBytes or toBytesWithArg, and
 * sometimes append a parameter. A parameter the device reads as one byte is appended as a (char)
 * and encoded with ISO_8859_1, which writes each char 0–255 as that single byte; several other
 * methods append an int directly, which adds its decimal digits as text. Range checks go through
 * checkValues, which throws JposException 7001 before any bytes are built.
 */
package custom.services.posprinter.P3;

import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterState;

import custom.services.ByteConverter;

import jpos.JposException;
import jpos.POSPrinterConst;

public class P3PrinterCommand implements custom.services.posprinter.PrinterCommands
{

     /**
      * Width and height of normal-size characters; getWideHeightCommand compares against twice
      * these, so only the value 2 sets a doubled bit.
      */
     private static final int SINGLE_WIDE = 1;
     private static final int SINGLE_HIGH = 1;

/**
 * Supplies getRecLinesToPaperCut for getFeed_PaperCutCommand, so it must be non-null before that
 * method or its stamp variants are called.
 */
private BasePrinterService properties = null;
    private PrinterState currentSettings = null;
    public P3PrinterCommand(BasePrinterService props)
    {
        this.properties = props;

    }

    @Override
    public void setCurrentPrinterSettings(PrinterState currentPrint) {

        this.currentSettings = currentPrint;
    }

     @Override
     public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException
     {
         // Appends iPrnModeVal as one byte after the two printMode values, with no range check.
         return PrinterCommands.toBytesWithArg(PrinterCommands.printMode,iPrnModeVal);
     }

    @Override
    public byte[] getSelFontCommand(int fontNo) throws JposException
    {
        // 1 selects font02 and 2 selects font03; 0, negative and any other value fall through to
        // font01.
        if (fontNo == 1)
            return PrinterCommands.toBytes(PrinterCommands.font02);
        if (fontNo == 2)
            return PrinterCommands.toBytes(PrinterCommands.font03);
        else
            return PrinterCommands.toBytes(PrinterCommands.font01);
    }

    @Override
    public byte[] getSelFont01Command() throws JposException

    {
        return PrinterCommands.toBytes(PrinterCommands.font01);
    }

    @Override
    public byte[] getSelFont02Command() throws JposException
    {
        return PrinterCommands.toBytes(PrinterCommands.font02);
    }

    @Override
    public byte[] getSelFont03Command() throws JposException
    {
        return PrinterCommands.toBytes(PrinterCommands.font03);
    }

    @Override
    public byte[] getPrintRasterImageCommand() throws JposException {

        return PrinterCommands.toBytes(PrinterCommands.rasterImage);
    }

    @Override
    public byte[] getSendGenericBufferToPrinter(int iNumBytes, int data[])
            throws JposException {

        // Converts only the first iNumBytes entries, so data needs at least that many elements;
        // iIndex always equals i here.
        byte result[] = new byte[iNumBytes];
        int iIndex = 0;
        for (int i = 0; i < iNumBytes; i++)
            result[iIndex++] = ByteConverter.toByte(data[i]);

        return result;
    }

    @Override
    public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] data)
            throws JposException {
        // Up to 255 bytes fit one block: the prefix, one length byte, then the data; a count of 0
        // yields just the prefix and a zero length byte.
        if (iNumBytes <= 255) {
            byte result[] = new byte[PrinterCommands.customerDisplayPrefix.length + 1
                    + iNumBytes];
            int iIndex = 0;
            // Write the PrinterCommand set
            for (int i = 0; i < PrinterCommands.customerDisplayPrefix.length; i++)
                result[iIndex++] = ByteConverter
                        .toByte(PrinterCommands.customerDisplayPrefix[i]);

            result[iIndex++] = ByteConverter.toByte(iNumBytes);

            for (int i = 0; i < iNumBytes; i++)
                result[iIndex++] = ByteConverter.toByte(data[i]);

            return result;
        } else {
            // Block count is iNumBytes divided by 255, rounded up. Example: 600 bytes gives 2 plus
            // 1 for the remainder, so 3 blocks and a result of 3 × (2 + 1) + 600 = 609 bytes, with
            // block sizes 255, 255 and 90.
            int nRepeat = iNumBytes / 255;
            if (iNumBytes % 255 != 0)
                nRepeat++;

            byte result[] = new byte[nRepeat
                    * (PrinterCommands.customerDisplayPrefix.length + 1)
                    + iNumBytes];

            // Staging buffer for the current block; subIndex counts how many of its bytes are
            // filled.
            byte oneResult[] = new byte[255];
            int outputIndex = 0, subIndex = 0;

            for (int i = 0; i < iNumBytes; i++) {
                oneResult[subIndex++] = ByteConverter.toByte(data[i]);

                // A full block is written with its own prefix and length byte, then subIndex
                // restarts at 0 so the next block reuses the buffer.
                if (subIndex >= 255) {
                    // Write the PrinterCommand set
                    for (int j = 0; j < PrinterCommands.customerDisplayPrefix.length; j++)
                        result[outputIndex++] = ByteConverter
                                .toByte(PrinterCommands.customerDisplayPrefix[j]);

                    result[outputIndex++] = ByteConverter.toByte(subIndex);

                    for (int j = 0; j < subIndex; j++)
                        result[outputIndex++] = oneResult[j];

                    subIndex = 0;
                }
            }

            // Write the remaining if any
            if (subIndex > 0) {
                // Write the PrinterCommand set
                for (int j = 0; j < PrinterCommands.customerDisplayPrefix.length; j++)
                    result[outputIndex++] = ByteConverter
                            .toByte(PrinterCommands.customerDisplayPrefix[j]);

                result[outputIndex++] = ByteConverter.toByte(subIndex);

                for (int j = 0; j < subIndex; j++)
                    result[outputIndex++] = oneResult[j];

            }

            return result;
        }
    }

    @Override
    public byte[] getPaperCutCommand() throws JposException {
        // With no percentage the full cut is used, since only exactly 50 picks the partial cut.
        return getPaperCutCommand(100);
    }

    @Override
    public byte[] getPaperCutCommand(int percentageDesired)
            throws JposException {

        // Only 50 picks partialCut, and only while that table is non-empty; 30, 75 or 100 all give
        // fullCut.
        if (percentageDesired == 50 && PrinterCommands.partialCut.length != 0)
            return PrinterCommands.toBytes(PrinterCommands.partialCut);

        return PrinterCommands.toBytes(PrinterCommands.fullCut);
    }

    @Override
    public byte[] getFeed_PaperCutCommand() throws JposException {
        return getFeed_PaperCutCommand(100);
    }

    @Override
    public byte[] getFeed_PaperCutCommand(int percentageDesired)
            throws JposException {

        // Result is feedPrefix, one byte holding the lines-to-cut count, then the cut sequence.
        // Example: a count of 5 with the default 100 gives feedPrefix, 0x05, then fullCut.
        byte[] cutcommand  = getPaperCutCommand(percentageDesired);
        byte[] feedcommand = PrinterCommands.toBytes(PrinterCommands.feedPrefix);
        // Cast to char so the count is a single character, which ISO_8859_1 writes as one byte for
        // counts 0 to 255.
        char param = (char)this.properties.getRecLinesToPaperCut();
        String cmd = new String(feedcommand) + param + new String(cutcommand);
        return cmd.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
    @Override
    public byte[] getFeed_PaperCut_StampCommand() throws JposException {
        // Stamp variants build the same bytes as getFeed_PaperCutCommand with the same percentage.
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
        return (PrinterCommands.toBytes(PrinterCommands.printLogo));
    }

    @Override
    public byte[] getPrintTopLogoCommand() throws JposException {
        return (PrinterCommands.toBytes(PrinterCommands.topLogo));
    }

    @Override
    public byte[] getPrintBottonLogoCommand() throws JposException {
        return (PrinterCommands.toBytes(PrinterCommands.bottomLogo));
    }

    @Override
    public byte[] getPaperEjectCommand() throws JposException {

        // paperEject is empty, so this returns a zero-length array rather than null.
        byte result[] = new byte[0];
        if (PrinterCommands.paperEject.length > 0)
            result = PrinterCommands.toBytes(PrinterCommands.paperEject);

        return result;
    }

    @Override
    public byte[] getFeedLineCommand() throws JposException {
        return getFeedLineCommand(1);
    }

    @Override
    public byte[] getFeedLineCommand(int feedlines) throws JposException {

        // Rejects values outside 0–255 with JposException 7001 because the count is sent as one
        // byte.
        checkValues(feedlines,0,255,"Line feed value");

        byte[] command = PrinterCommands.toBytes(PrinterCommands.feedLinePrefix);
        // Example: 3 lines gives the three feedLinePrefix values followed by the byte 0x03.
        String cmd = new String(command)+(char)feedlines;
        return cmd.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

    }

    protected void checkValues(int value,int lowerBoundary,int HigherBoundary , String attributeName) throws JposException
    {
      // Both bounds are inclusive; the message lists the valid range, for example 0<=n<=255.
      if (value < lowerBoundary || value > HigherBoundary)
      throw new JposException(7001, attributeName +" value specified is incorrect"
              +"\nValid values "+lowerBoundary+"<=n<="+HigherBoundary );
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
    public byte[] getPassThroughDirectly(byte[] pData) throws JposException
    {
        return pData;
    }
    @Override
    public byte[] getFontTypefaceSelectionCommand(
            int selectedfontType) throws JposException {
        // A negative input leaves a negative remainder and is rejected; any value whose remainder
        // is 0–2 passes, so 97 selects the same font as 1.
        checkValues(selectedfontType % 48,0,2,"Font type face values");
        // getSelFontCommand sees the remainder, so 48, 49 and 50 map like 0, 1 and 2.
        return getSelFontCommand(selectedfontType % 48);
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

    @Override
    public byte[] getWideHeightCommand(int width, int height)

    throws JposException {
        byte[] command = PrinterCommands.toBytes(PrinterCommands.characterSizeReset);
        // Starts from characterSizeReset so the third byte begins at 0; width 2 sets 0x10 and
        // height 2 sets 0x01. Example: width 2 and height 2 give 0x11, while width 3 or height 1
        // sets nothing.
        if (width == SINGLE_WIDE * 2)
            command[2] |= (byte) 0x10;

        if (height == SINGLE_HIGH * 2)
            command[2] |= (byte) 0x01;


        String cmd = new String(command);
        return cmd.getBytes();
     }

    @Override
    public byte[] getScaleHorizontalVerticalCommand(int horizontalScale,
            int verticalScale) throws JposException {
        checkValues(horizontalScale,0,7,"Horizontal Scale");
        checkValues(verticalScale,0,7,"Vertical Scale");
        // Horizontal scale goes in the high four bits and vertical scale in the low four. Example:
        // horizontal 1 and vertical 2 give 0x10 | 0x02 = 0x12.
        byte hScale         = new Integer(horizontalScale<<4).byteValue();
        byte vScale         =  Integer.valueOf(verticalScale).byteValue();
        byte arg      = new Integer( hScale | vScale ).byteValue();
        if(arg>=0 && arg<=255)
        {
            // Produces the two characterSize values followed by the combined scale byte.
            String cmd = new String(PrinterCommands.toBytesWithArg(PrinterCommands.characterSize,arg));
            return cmd.getBytes();
        }
        else
            throw new JposException(7001, "Invalid scale value assigned");

    }

    @Override
    public byte[] getScaleResetCommand() {
        String cmd = new String(PrinterCommands.toBytes(PrinterCommands.characterSize));
        // Appends a zero byte, which resets the size to normal.
        cmd+=(char)0;
        return cmd.getBytes();
    }

    @Override
    public byte[] getRotateCommand(int rotation) {

        byte[] cmd =   PrinterCommands.toBytes(PrinterCommands.upsideDownOn);
        byte[] rotateCmd = PrinterCommands.toBytes(PrinterCommands.rotate);
        byte[] rotateCombinedCmd = PrinterCommands.toBytes(PrinterCommands.rotateCombined);

        String param1 = null;
        String param2 = null;
        String param3 = null;
        String param4 = null;
        // Every variant first switches upside-down and rotation off
        switch (rotation) {
        case POSPrinterConst.PTR_RP_NORMAL:
            // Appending the int 0 or 1 to a String adds its digit character, so the parameter is
            // 0x30 or 0x31, not 0x00 or 0x01.
            param1 = new String(rotateCmd) + 0;
            param2 = new String(cmd) + 0;
            param3 = param2 + param1;
            return param3.getBytes();
        case POSPrinterConst.PTR_RP_RIGHT90:
            param1 = new String(rotateCmd) + 0;
            param2 = new String(cmd) + 0;
            param3 = param2 + param1;
            // Right 90 adds the rotateCombined table after the reset pair, then rotation with '1'.
            cmd = rotateCombinedCmd;
            String param = new String(cmd);
            param4 = param3 + param;
            param4 = param4 + new String(rotateCmd) + 1;
            return param4.getBytes();

        case POSPrinterConst.PTR_RP_LEFT90:
            param1 = new String(rotateCmd) + 0;
            param2 = new String(cmd) + 0;
            param3 = param2 + param1;
            // Left 90 turns upside-down on and then rotation on after the reset pair.
            param3 += new String(cmd) + 1;
            param3 += new String(rotateCmd) + 1;
            return param3.getBytes();

        case POSPrinterConst.PTR_RP_ROTATE180:
            param1 = new String(rotateCmd) + 0;
            param2 = new String(cmd) + 0;
            param3 = param2 + param1;
            // 180 turns only upside-down on after the reset pair.
            param3 += new String(cmd) + 1;
            return param3.getBytes();

        }
        // Any rotation value not handled above yields null.
        return null;

    }

    public byte[] getScaleHorizontalCommand(int horizontalScale)
            throws JposException {

        // Vertical scale stays 0, so the argument byte holds only the horizontal value in its high
        // bits.
        return getScaleHorizontalVerticalCommand(horizontalScale,0);
    }

     public byte[] getScaleVerticalCommand(int verticalScale)
     throws JposException {

         return getScaleHorizontalVerticalCommand(0,verticalScale);
    }
    @Override
    public byte[] getRGBColorCommand() throws JposException {

        return null;
    }
    @Override
    public byte[] getRGBColorCommand(long red_green_blue)
            throws JposException {

        return null;
    }
    @Override
    public byte[] getSubScriptCommand() throws JposException {
        // Subscript sends argument byte 0 and superscript sends 1, each after the same two
        // subSuperScript values.
        byte[] js = PrinterCommands.toBytesWithArg(PrinterCommands.subSuperScript,0);
        String cmd = new String(js);
        return cmd.getBytes();
    }

    @Override
    public byte[] getSuperScriptCommand() throws JposException {
        byte[] js = PrinterCommands.toBytesWithArg(PrinterCommands.subSuperScript,1);
        String cmd = new String(js);
        return cmd.getBytes();
    }

    @Override
    public byte[] getLeftJustificationCommand() throws JposException {
        // Alignment numbers are 0 for left, 1 for center and 2 for right.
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
            throws JposException  {
        byte[] justificationcmd = PrinterCommands.toBytes(PrinterCommands.justification);
        String cmd = new String(justificationcmd);
        // Appending the int adds its digit text, so alignment 2 sends the character '2' (0x32).
        cmd+=alignment;
        return cmd.getBytes();
      }
    @Override
    public byte[] getPrinterEnAStatusBack()
    {
       // Three values from printerEnAStatus, with no added argument.
       return PrinterCommands.toBytes(PrinterCommands.printerEnAStatus);
    }
    @Override
    public byte[] getBasicCalculationPitchCommand() {
        return PrinterCommands.toBytes(PrinterCommands.calculationPitch);

    }

    /**
     * Returns the command that should be send to the printer to cancel page mode
     */
    public byte[] cancelPrint_PageModeCommand()
    {
        byte[] command =  PrinterCommands.toBytes(PrinterCommands.cancelPageMode);
        String cmd = new String(command);
        return cmd.getBytes();

    }

    public byte[] rightSpacingCommand(int rightSpacing) throws JposException
    {
        // The 0–255 check runs first so the value fits the single byte appended below.
        checkValues(rightSpacing,0,255,"Right Spacing");
        byte[] command =  PrinterCommands.toBytes(PrinterCommands.rightSpacing);
        // The (char) cast sends the value as one byte: 120 becomes 0x78, not the text "120".
        String cmd = new String(command)+(char)rightSpacing;
        return cmd.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
    public byte[] getCharacterCodeTableCommand(int codeTable) throws JposException
    {
        // Accepted tables are 0–9, 16–19, 22 and 255. The number is appended as one byte, so
        // 16 sends 0x10.
        if( (codeTable>=0&&codeTable<=9) || (codeTable>=16 && codeTable<=19) ||
                codeTable==22 || codeTable==255)
        {
            byte[] command =  PrinterCommands.toBytes(PrinterCommands.codeTable);
            String cmd = new String(command)+(char)codeTable;
            return cmd.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        else
            throw new JposException(7001,"Character code value specified is incorrect\nValid values 0<=n<=9\n16<=n<=19\nn=22,255");

    }
    @Override
    public byte[] getPrinterResetCommand()
    {
        byte[] command =  PrinterCommands.toBytes(PrinterCommands.initialize);
        String cmd = new String(command);
        return cmd.getBytes();
    }
    @Override
    public byte[] getPageCodeCommand(int PageCode,
        int CodePageMode)
    {
        byte[] reply = null;

        // Mode 1 sends kanjiModeOn, then the codeTable prefix with PageCode as one byte; mode 0
        // sends kanjiMode with PageCode as its argument byte; any other mode returns null.
        // PageCode is not range-checked.
        if (CodePageMode == 1) {
                byte[] kanjion = PrinterCommands.toBytes(PrinterCommands.kanjiModeOn);
                byte[] bytePageCode =PrinterCommands.toBytesWithArg(PrinterCommands.codeTable,PageCode);

                reply = new byte[kanjion.length + bytePageCode.length];
                System.arraycopy(kanjion,0,reply,0,kanjion.length);
                System.arraycopy(bytePageCode,0,reply,kanjion.length,bytePageCode.length);

            } else if (CodePageMode == 0) {
                reply = PrinterCommands.toBytesWithArg(PrinterCommands.kanjiMode,PageCode);
            }

        return reply;
    }
    @Override
    public byte[] getReverseVideoCommand(int mode)
    {
        byte[] reply = PrinterCommands.toBytes(PrinterCommands.reverseVideo);
        // mode is appended as decimal text, so mode 1 sends the character '1' (0x31).
        String cmd = new String(reply)+mode;
        return cmd.getBytes();
    }
@Override
public byte[] getSetLineSpaceCommand(int lsvalue) {
        // lsvalue becomes the third byte, with no range check.
        byte[] reply = PrinterCommands.toBytesWithArg(PrinterCommands.lineSpacing, lsvalue);
        return reply;
    }
@Override
public CommandBuffer getLeftMarginCommand()
{
    // Each CommandBuffer getter from here on returns a new buffer holding only the two-value
    // prefix of its table, with no parameter bytes.
    CommandBuffer buff = new CommandBuffer();
    byte[] left = PrinterCommands.toBytes(PrinterCommands.leftMargin);
    buff.addString(new String(left));
    return buff;
}
@Override
public CommandBuffer getHorizontalTabCommand()
{
    CommandBuffer buff = new CommandBuffer();
    byte[] left = PrinterCommands.toBytes(PrinterCommands.horizontalTab);
    buff.addString(new String(left));
    return buff;

}
   @Override
   public CommandBuffer getAbsolutePositionCommand()
   {
       CommandBuffer buff = new CommandBuffer();
       byte[] left = PrinterCommands.toBytes(PrinterCommands.absolutePosition);
       buff.addString(new String(left));
       return buff;
   }
   @Override
   public CommandBuffer getHorizontalTabPositionCommand()
   {
       CommandBuffer buff = new CommandBuffer();
       byte[] left = PrinterCommands.toBytes(PrinterCommands.horizontalTabPositions);
       buff.addString(new String(left));
       return buff;
   }
   @Override
   public CommandBuffer getCharacterPrintingDirection_PM_Command()
   {
       CommandBuffer buff = new CommandBuffer();
       byte[] left = PrinterCommands.toBytes(PrinterCommands.printDirection);
       buff.addString(new String(left));
       return buff;
   }
   @Override
   public CommandBuffer getPrintArea_PG_Command()
   {
       CommandBuffer buff = new CommandBuffer();
       byte[] left = PrinterCommands.toBytes(PrinterCommands.printArea);
       buff.addString(new String(left));
       return buff;
   }
   @Override
   public CommandBuffer getRelPositionCommand()
   {
       CommandBuffer buff = new CommandBuffer();
       byte[] left = PrinterCommands.toBytes(PrinterCommands.relativePosition);
       buff.addString(new String(left));
       return buff;
   }
   @Override
   public CommandBuffer getRelVerPosition_PG_Command()
   {
       CommandBuffer buff = new CommandBuffer();
       byte[] left = PrinterCommands.toBytes(PrinterCommands.relativeVerticalPosition);
       buff.addString(new String(left));
       return buff;
   }
   @Override
   public CommandBuffer getAbsVerPositionCommand()
   {
       CommandBuffer buff = new CommandBuffer();
       byte[] left = PrinterCommands.toBytes(PrinterCommands.absoluteVerticalPosition);
       buff.addString(new String(left));
       return buff;
   }
   @Override
   public CommandBuffer getPrintAreaWidthCommand() {
    CommandBuffer buff = new CommandBuffer();
    byte[] left = PrinterCommands.toBytes(PrinterCommands.printAreaWidth);
    buff.addString(new String(left));
    return buff;
}
}
