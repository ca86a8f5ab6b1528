/*
 * Builds the byte sequences a printer service sends for each PrinterCommands request, mostly by
 * converting EscPosCommandBytes constants and adding parameters. Most methods return byte arrays;
 * the positioning methods return a new CommandBuffer holding only a command prefix. Range checks
 * go through checkValues, which throws JposException with code 7001. Several requests return null
 * and a few return an empty array, so callers must handle both. The service given to the
 * constructor is read only for the line count fed before a cut.
 */
package custom.services.posprinter.KPM180H;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

/**
 * This class implements the printer commands for the Custom PrinterHead. <br>
 * All method calls will be calling the public methods declared in
 * PrinterCommands class. <br>
 */

public class KPM180H300PrinterCommand implements PrinterCommands
{

  /**
   * Read only by getFeed_PaperCutCommand for the lines to feed before cutting; if it is null, that
   * method throws NullPointerException.
   */
  private BasePrinterService  settings            = null;
  private PrinterState        currentPrinterSettings = null;

  public KPM180H300PrinterCommand(BasePrinterService printerService)
  {
    this.settings = printerService;
  }

  @Override
  public void setCurrentPrinterSettings(PrinterState currentPrint)
  {
    currentPrinterSettings = currentPrint;
  }

  @Override
  public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException
  {
   // iPrnModeVal becomes the third byte after the two-byte ESC ! prefix.
   return EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.ESC_exclam,iPrnModeVal);
  }

  @Override
  public byte[] getSelFontCommand(int fontNumber) throws JposException
  {
   // Font 1 and font 2 get their own sequences; every other number, including 0 and negatives,
   // gets the font-0 sequence.
   if(fontNumber==1)
      return EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_c1_1_ESC_M_0);
    else if(fontNumber==2)
      return EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_c1_1_ESC_M_1);
    else //defaults to Font0
      return EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_c1_0_ESC_M_0);
  }
  /**
   * Same bytes as getSelFontCommand(0); 02 and 03 match fonts 1 and 2, so this numbering runs one
   * ahead of fontNumber.
   */
  @Override
  public byte[] getSelFont01Command() throws JposException
  {
   return EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_c1_0_ESC_M_0);
  }

  @Override
  public byte[] getSelFont02Command() throws JposException
  {
   return EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_c1_1_ESC_M_0);
  }

  @Override
  public byte[] getSelFont03Command() throws JposException
  {
   return EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_c1_1_ESC_M_1);
  }

  @Override
  public byte[] getPrintRasterImageCommand() throws JposException
  {
    return EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_v_0);
  }

  @Override
  public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] values)
                                                      throws JposException
  {
    // Copies the first iNumBytes values, so values must hold at least that many or
    // ArrayIndexOutOfBoundsException is thrown; 0 gives an empty array and a negative count throws
    // NegativeArraySizeException.
    byte[] temporary = new byte[iNumBytes];
    int i = 0;
    for(int j=0; j<iNumBytes;j++)
      temporary[i++] = ByteConverter.toByte(values[j]);
    return temporary;
  }

  @Override
  public byte[] getSendDataToCustomerDisplay(int iNumBytes,
                                             int[] values)
                                                     throws JposException

  {
    // Returns an empty array whatever the arguments, so nothing is added to the output.
    byte[] temporary;
    temporary = new byte[0];
    return temporary;
  }

  @Override
  public byte[] getPaperCutCommand() throws JposException
  {
    // 100 percent always takes the full-cut branch below.
    return getPaperCutCommand(100);
  }

  @Override
  public byte[] getPaperCutCommand(int percentageDesired)
                                                     throws JposException
  {
    // Only exactly 50 can choose the partial cut, and only while EMPTY has content; every other
    // percentage, including 0 or values above 100, returns the full-cut bytes.
    if(percentageDesired==50 && EscPosCommandBytes.EMPTY.length!=0)
    {
      // partial cut, only if the printer has such a command
      return EscPosCommandBytes.toBytes(EscPosCommandBytes.EMPTY);
    }
    else // Full cut
    {
      return EscPosCommandBytes.toBytes(EscPosCommandBytes.FS_C1_C0);
    }
  }

  @Override
  public byte[] getFeed_PaperCutCommand() throws JposException
  {
    return getFeed_PaperCutCommand(100);
  }

  @Override
  public byte[] getFeed_PaperCutCommand(int percentageDesired)
                                                     throws JposException
  {
    // get the paper cut command
    byte[] paperCutCommand = getPaperCutCommand(percentageDesired);
    // get the feed command
    byte[] feedLongCommand = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_d);
    // append lines to feed before cutting.
    char feedChar = (char)settings.getRecLinesToPaperCut();
    // The line count is added as one char between ESC d and the cut bytes, and the whole string is
    // encoded in ISO-8859-1, which maps chars 0 to 255 to the same byte values. For example 4
    // lines with a full cut give 9 bytes: ESC d, byte 4, then the six cut bytes. A count above 255
    // cannot be encoded in ISO-8859-1 and comes out as '?'.
    String feedAndCut = new String(feedLongCommand)+feedChar+new String(paperCutCommand, java.nio.charset.StandardCharsets.ISO_8859_1);
    return feedAndCut.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  }


  /**
   * Both stamp variants return exactly the bytes of the matching plain feed-and-cut method.
   */
  @Override
  public byte[] getFeed_PaperCut_StampCommand() throws JposException
  {
    return getFeed_PaperCutCommand(100);
  }

  @Override
  public byte[] getFeed_PaperCut_StampCommand(
                        int percentageDesired) throws JposException
  {
    return getFeed_PaperCutCommand(percentageDesired);
  }

  /**
   * Returns null rather than an empty array, so callers must check for null before sending.
   */
  @Override
  public byte[] getFireSolenoid() throws JposException
  {
    return null;
  }

  @Override
  public byte[] getPrintBitmapCommand(int bitmapNumber)
                                                  throws JposException
  {
    return null;
  }

  @Override
  public byte[] getPrintLogoCommand() throws JposException
  {
    byte[] temporary;
    temporary = EscPosCommandBytes.toBytes(EscPosCommandBytes.FS_q);
    return temporary;
  }

  /**
   * Top and bottom logo commands differ only in the third int of the FS p sequence, 1 or 2.
   */
  @Override
  public byte[] getPrintTopLogoCommand() throws JposException
  {
    byte[] temporary;
    temporary = EscPosCommandBytes.toBytes(EscPosCommandBytes.FS_p_1);
    return temporary;
  }

  @Override
  public byte[] getPrintBottonLogoCommand() throws JposException
  {
    byte[] temporary;
    temporary = EscPosCommandBytes.toBytes(EscPosCommandBytes.FS_p_2);
    return temporary;
  }

  @Override
  public byte[] getPaperEjectCommand() throws JposException
  {
    byte[] temporary = new byte[0];
    // With an empty GS_e_5 this method gives an empty array; with its three ints the full command
    // is returned.
    if (EscPosCommandBytes.GS_e_5.length > 0)
      temporary = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_e_5);
    return temporary;
  }

  @Override
  public byte[] getFeedLineCommand() throws JposException
  {
    return getFeedLineCommand(1);
  }

  @Override
  public byte[] getFeedLineCommand(int feedlines) throws JposException
  {
    // The count is sent as a single char, so it is limited to 0 to 255 before any bytes are built.
    checkValues(feedlines,0,255,"Line feed value");
    byte[] lineFeedCommand = EscPosCommandBytes.toBytes(EscPosCommandBytes.LF_ESC_J);
    // get a character for the line feed value.
    String s = new String(lineFeedCommand)+(char)feedlines;
    // The count follows the LF and ESC J bytes as ESC J's parameter; for example 3 gives the three
    // prefix bytes, then byte 3.
    return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  /**
   * Returns null, and the int overload also ignores its argument; the reverse feed methods below
   * do the same.
   */
  @Override
  public byte[] getFeedUnitCommand() throws JposException
  {
    return null;
  }

  @Override
  public byte[] getFeedUnitCommand(int feedUnits) throws JposException
  {
    return null;
  }

  @Override
  public byte[] getFeedReverseCommand() throws JposException
  {
    return null;
  }

  @Override
  public byte[] getFeedReverseCommand(int feedReverse)
                                                  throws JposException
  {
    return null;
  }

  @Override
  public byte[] getPassThroughDirectly(byte[] data) throws JposException
  {
    // Returns the caller's own array, not a copy, so later writes to data change what is sent.
    return  data;
  }

  /**
   * Java's remainder keeps the sign, so -1 fails the check, while -48 and 96 both reduce to 0 and
   * are accepted as font 0.
   */
  @Override
  public byte[] getFontTypefaceSelectionCommand(int type)
                                                 throws JposException
  {
    // the range 0 to 2 is checked on the value modulo 48
  checkValues(type%48,0,2,"Font type face values");
    // The reduced type is passed on, so 48, 49 and 50 select the same fonts as 0, 1 and 2.
    return getSelFontCommand(type%48);
  }

  @Override
  public byte[] getAlternateColorCommand()
  {
    return null;
  }

  @Override
  public byte[] getResetAlternateColorCommand()
  {
    return null;
  }

  /**
   * Ignores cartridgeConstant and returns null, like the other color and shading methods here.
   */
  @Override
  public byte[] getAlternateColorCommand(int cartridgeConstant)
                                                   throws JposException
  {
    return null;
  }

  @Override
  public byte[] getShadingCommand() throws JposException
  {
    return null;
  }

  @Override
  public byte[] getShadingCommand(int desiredShading)
                                                  throws JposException
  {
    return null;
  }

  /**
   * Only the two-argument form builds GS !; this one returns null.
   */
  @Override
  public byte[] getWideHeightCommand() throws JposException
  {
   return null;
  }

  @Override
  public byte[] getWideHeightCommand(int width, int height)
                                                    throws JposException
  {
    // Starts from a zero size byte and sets 0x10 for width 2 and 0x01 for height 2; any other
    // width or height, such as 1 or 3, leaves that bit clear, so width 2 and height 2 give 0x11.
    // All three bytes are below 0x80, so the String round trip leaves them unchanged on an
    // ASCII-compatible default charset.
    byte[] wideWithHeightCommand = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_exclam_0);
    //width
    if(width==2)
      wideWithHeightCommand[2] = (byte)(wideWithHeightCommand[2] | 0x10);
    //height
    if(height==2)
      wideWithHeightCommand[2] = (byte)(wideWithHeightCommand[2] | 0x01);
    // Get a string equivalent and return the bytes;
    String s = new String(wideWithHeightCommand);
    return s.getBytes();
  }

  @Override
  public byte[] getScaleHorizontalVerticalCommand(
                 int horizontalScale,int verticalScale)  throws JposException
  {
    // Both scales must be 0 to 7 before they are packed into one byte.
    checkValues(horizontalScale,0,7,"Horizontal Scale");
    checkValues(verticalScale,0,7,"Vertical Scale");

    // convert them into integers.
    Integer horizontal = new Integer(horizontalScale<<4);
    // The horizontal scale fills the high nibble and the vertical scale the low one: horizontal 2
    // and vertical 3 give 0x20 | 0x03 = 0x23. With both at most 7, the combined value is at most
    // 0x77, so it fits in a signed byte without turning negative.
    byte h = horizontal.byteValue();
    Integer vertical = Integer.valueOf(verticalScale);
    byte v = vertical.byteValue();

    Integer intOutput = new Integer(h|v);
    byte b = intOutput.byteValue();

    if(b>=0 && b<=255)
    {
      // b widens back to the same non-negative int for toBytesWithValue, giving GS ! followed by
      // the size byte.
      String sResult = new String(EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.GS_exclam,b));
      return sResult.getBytes();
    }
    throw new JposException(7001,"Invalid scale value assigned");
  }
  @Override
  public byte[] getScaleResetCommand() {
    // Size byte 0 gives the same three bytes as getScaleHorizontalVerticalCommand(0, 0).
    return EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.GS_exclam,0);
  }


  @Override
  public byte[] getRotateCommand(int rotation)
  {

    byte[] temp_1 = null,temp_2 = null,temp_3 = null;
    temp_1 = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_lbrace);
    temp_2 = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_V);
    temp_3 = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_backslash_2_x);

    // Each case starts with ESC { '0' ESC V '0' and then adds its own part. The 0 and 1 parameters
    // are added as the ASCII digits '0' and '1', not as bytes 0 and 1. Any rotation other than
    // these four constants gives null.
    switch(rotation)
    {
    case POSPrinterConst.PTR_RP_NORMAL:
      return (new String(new String(temp_1)+0+new String(temp_2)+"0").getBytes());
    // Adds the ESC \ '2' 0x78 sequence, then ESC V '1'; LEFT90 adds ESC { '1' ESC V '1', and
    // ROTATE180 adds only ESC { '1'.
    case POSPrinterConst.PTR_RP_RIGHT90:
      return (new String(new String(temp_1)+0+new String(temp_2)+"0"+
        new String(temp_3)+new String(temp_2)+"1")).getBytes();
    case POSPrinterConst.PTR_RP_LEFT90:
      return (new String(new String(temp_1)+0+new String(temp_2)+"0"+
        new String(temp_1)+"1"+new String(temp_2)+"1")).getBytes();
    case POSPrinterConst.PTR_RP_ROTATE180:
      return (new String(new String(temp_1)+0+new String(temp_2)+"0"+
        new String(temp_1)+"1")).getBytes();
    }
    return null;
  }

  public byte[] getScaleHorizontalCommand(int horizontalScale)
                                                    throws JposException
  {
    // Vertical scale stays 0, so horizontal 3 gives size byte 0x30; the vertical form below gives
    // 0x03 for 3.
    return getScaleHorizontalVerticalCommand(horizontalScale,0);
  }

  public byte[] getScaleVerticalCommand(int verticalScale)
                                                   throws JposException
  {
    return getScaleHorizontalVerticalCommand(0, verticalScale);
  }

  @Override
  public byte[] getRGBColorCommand() throws JposException
  {
    return null;
  }

  @Override
  public byte[] getRGBColorCommand(long color) throws JposException
  {
   return null;
  }

  /**
   * The byte after GS ~ is 0 here and 1 for superscript; all three bytes are below 0x80, so they
   * pass through the String unchanged.
   */
  @Override
  public byte[] getSubScriptCommand() throws JposException
  {
    byte[] subscript = EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.GS_tilde,0);// 0 to set
    String s = new String(subscript);
    return s.getBytes();
  }

  @Override
  public byte[] getSuperScriptCommand() throws JposException
  {
    byte[] superscript = EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.GS_tilde,1);// 1 to set
    String s = new String(superscript);
    return s.getBytes();
  }

  @Override
  public byte[] getLeftJustificationCommand() throws JposException
  {
    return getJustificationCommand(0);
  }

  @Override
  public byte[] getRightJustificationCommand() throws JposException
  {
    return getJustificationCommand(2);
  }

  @Override
  public byte[] getCenterJustificationCommand() throws JposException
  {
    return getJustificationCommand(1);
  }

  /**
   * The alignment is added as decimal text, so 0, 1 and 2 become the ASCII digits '0', '1' and '2'
   * after ESC a, not bytes 0 to 2; a value of 10 would add two digits.
   */
  protected byte[] getJustificationCommand(int alignment) throws JposException
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_a);
    return (new String(new String(temp)+alignment)).getBytes();
  }

  @Override
  public byte[] getPrinterEnAStatusBack()
  {
    byte[] temp;
    temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_xe0_15);
    return temp;
  }

  @Override
  public byte[] getBasicCalculationPitchCommand()
  {
    byte[] temp;
    temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_P);
    return temp;
  }

  /**
   * Both bounds are inclusive: with 0 and 255, 255 passes and 256 throws JposException 7001, whose
   * message names the attribute and the valid range.
   */
  protected void checkValues(int value, int lowerBoundary, int HigherBoundary, String attributeName) throws JposException
  {
    if(value < lowerBoundary ||
       value > HigherBoundary)
    {
      throw new JposException(7001,
        attributeName+" value specified is incorrect"+
        "\nValid values "+lowerBoundary+"<=n<="+HigherBoundary);
    }
  }

  public byte[] cancelPrint_PageModeCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.CAN);
    return (new String(temp)).getBytes();
  }

  public byte[] rightSpacingCommand(int rightSpacing) throws JposException
  {
    // Right spacing must fit in one byte, so 0 to 255 is checked before it is added after ESC
    // space.
    checkValues(rightSpacing,0,255,"Right Spacing");
    return EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.ESC_space,rightSpacing);
  }

  public byte[] getCharacterCodeTableCommand(int value) throws JposException
  {
    // Accepts 0 to 9, 16 to 19, 22 and 255; for example 12 or 20 throws JposException 7001 before
    // any bytes are built.
    if(!((value>=0 && value<=9) ||
        (value>=16 && value<=19) ||
        value == 22 ||
        value == 255))
    {
      throw new JposException(7001,
        "Character code value specified is incorrect\nValid values"+
        " 0<=n<=9\n16<=n<=19\nn=22,255");
    }
    return EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.ESC_t,value);
  }

  @Override
  public byte[] getPrinterResetCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_at);
    return (new String(new String(temp))).getBytes();
  }

  @Override
  public byte[] getPageCodeCommand(int value, int codepagemode)
  {
    byte[] temp = null;
    // Mode 1 copies FS % 0 and then ESC t with the value into one six-byte array; for example
    // value 16 ends with byte 16. Mode 0 sends FS % with the value, and any other mode returns
    // null.
    if(codepagemode == 1)
    {
      byte[] codePageOnBytes = EscPosCommandBytes.toBytes(EscPosCommandBytes.FS_percent_0);
      byte[] codeTableBytes = EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.ESC_t, value);
      temp = new byte[codePageOnBytes.length + codeTableBytes.length];
      System.arraycopy(codePageOnBytes, 0, temp, 0, codePageOnBytes.length);
      System.arraycopy(codeTableBytes, 0, temp, codePageOnBytes.length, codeTableBytes.length);
    }
    else if(codepagemode==0)
      temp = EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.FS_percent,value);
    return temp;
  }

  @Override
  public byte[] getReverseVideoCommand(int mode)
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_B);
    // mode is added as decimal text, so 1 becomes ASCII '1' after GS B, not byte 1.
    return (new String(new String(temp)+mode)).getBytes();
  }

  @Override
  public byte[] getSetLineSpaceCommand(int lsvalue)
  {
    byte[] temp;
    // lsvalue becomes the third byte after ESC 3 through toBytesWithValue.
    temp = EscPosCommandBytes.toBytesWithValue(EscPosCommandBytes.ESC_3,lsvalue);
    return temp;
  }
    
  @Override
  public CommandBuffer getLeftMarginCommand()
  {
    // Only the GS L prefix goes into the buffer, with no parameter added here.
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_L);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }    
    
  /**
   * Each call returns a new CommandBuffer with just the prefix, converted to a String with the
   * platform charset, so anything added to one buffer does not reach another.
   */
  @Override
  public CommandBuffer getHorizontalTabCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.HT);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }    
  
  @Override
  public CommandBuffer getAbsolutePositionCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_dollar);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }
  
  /**
   * The prefix is added alone, as in the other positioning methods that return a CommandBuffer.
   */
  @Override
  public CommandBuffer getHorizontalTabPositionCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_D);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }
  
  @Override
  public CommandBuffer getCharacterPrintingDirection_PM_Command()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_T);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }  
  
  @Override
  public CommandBuffer getPrintArea_PG_Command()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_W);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }
  
  @Override
  public CommandBuffer getRelPositionCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.ESC_backslash);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }
  
  @Override
  public CommandBuffer getRelVerPosition_PG_Command()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_backslash);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }
  
  @Override
  public CommandBuffer getAbsVerPositionCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_dollar);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }    
  /**
   * Same pattern for GS W: a new buffer holding only the two-byte prefix.
   */
  @Override
  public CommandBuffer getPrintAreaWidthCommand()
  {
    byte[] temp = EscPosCommandBytes.toBytes(EscPosCommandBytes.GS_W);
    CommandBuffer commandBuffer = new CommandBuffer();
    commandBuffer.addString(new String(temp));
    return commandBuffer;
  }    
}
