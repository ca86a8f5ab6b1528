/*
 * Builds the byte sequences sent to the printer. Each method picks a fixed table from
 * PrinterCommands and converts it with toBytes or toBytesWithValue. Where a method takes a
 * parameter, it appends it either as one byte or as decimal text. Range checks go through
 * checkValues, which throws JposException 7001 before any bytes are built. The positioning methods
 * return a CommandBuffer holding only the prefix, and several features with no sequence here
 * return null. The feed-and-cut path reads its line count from the BasePrinterService given to the
 * constructor.
 */
package custom.services.posprinter.VKP80;

import custom.services.ByteConverter;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterState;

import jpos.JposException;
import jpos.POSPrinterConst;

public class VKP80IIPrinterCommand implements custom.services.posprinter.PrinterCommands {

  /**
   * Supplies getRecLinesToPaperCut for the feed-and-cut sequence, so it must be non-null before
   * getFeed_PaperCutCommand is called.
   */
  private BasePrinterService printerService = null;
  private PrinterState printerState = null;

  public VKP80IIPrinterCommand(BasePrinterService service) {
    printerService = service;
  }

  @Override
  public void setCurrentPrinterSettings(PrinterState currentPrint) {
    this.printerState = currentPrint;
  }

  @Override
  public byte[] getPrintModeCommand(int iPrnModeVal) throws JposException {
    return PrinterCommands.toBytesWithValue(PrinterCommands.printMode, iPrnModeVal);
  }

  @Override
  public byte[] getSelFontCommand(int fontType) throws JposException {
    if (fontType == 1) {
      return PrinterCommands.toBytes(PrinterCommands.font02Selection);
    }else if (fontType == 2) {
        return PrinterCommands.toBytes(PrinterCommands.font03Selection);
    } else {
      return PrinterCommands.toBytes(PrinterCommands.font01Selection);
    }

  }

  @Override
  public byte[] getSelFont01Command() throws JposException {
    return PrinterCommands.toBytes(PrinterCommands.font01Selection);
  }

  @Override
  public byte[] getSelFont02Command() throws JposException {
    return PrinterCommands.toBytes(PrinterCommands.font02Selection);
  }

  @Override
  public byte[] getSelFont03Command() throws JposException {
        return PrinterCommands.toBytes(PrinterCommands.font03Selection);
  }

  @Override
  public byte[] getPrintRasterImageCommand() throws JposException {
    return PrinterCommands.toBytes(PrinterCommands.printRasterImage);
  }

  @Override
  public byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] values) throws JposException {
    byte[] result = new byte[iNumBytes];
    int index = 0;
    for (int i = 0; i < iNumBytes; i++) {
      result[index++] = ByteConverter.toByte(values[i]);
    }
    return result;
  }

  @Override
  public byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] values) throws JposException {
    byte[] result = new byte[0];
    return result;
  }

  @Override
  public byte[] getPaperCutCommand() throws JposException {
    return getPaperCutCommand(100);
  }

  @Override
  public byte[] getPaperCutCommand(int percentageDesired) throws JposException {
    // partialCut is used only for a 50 percent request and only when the table is non-empty. With
    // partialCut declared empty, every percentage yields fullCut.
    if (percentageDesired == 50 && PrinterCommands.partialCut.length != 0) {
      return PrinterCommands.toBytes(PrinterCommands.partialCut);
    } else {
      return PrinterCommands.toBytes(PrinterCommands.fullCut);
    }
  }

  @Override
  public byte[] getFeed_PaperCutCommand() throws JposException {
    return getFeed_PaperCutCommand(100);
  }

  @Override
  public byte[] getFeed_PaperCutCommand(int percentageDesired) throws JposException {
    byte[] temp = getPaperCutCommand(percentageDesired);
    String temp1 = null;
    byte[] feedLines = PrinterCommands.toBytes(PrinterCommands.printAndFeedLines);

    char lines = (char) printerService.getRecLinesToPaperCut();
    // The count goes through a String encoded as ISO-8859-1, so counts 0 to 255 keep their
    // single-byte form.
    temp1 = new String(new String(feedLines) + lines + new String(temp));
    temp = temp1.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    return temp;

  }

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
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.printLogo);
    return command;
  }

  @Override
  public byte[] getPrintTopLogoCommand() throws JposException {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.printTopLogo);
    return command;
  }

  @Override
  public byte[] getPrintBottonLogoCommand() throws JposException {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.printBottomLogo);
    return command;
  }

  @Override
  public byte[] getPaperEjectCommand() throws JposException {
    byte[] command = new byte[0];
    if (PrinterCommands.paperEject.length > 0) {
      command = PrinterCommands.toBytes(PrinterCommands.paperEject);
    }
    return command;
  }

  @Override
  public byte[] getFeedLineCommand() throws JposException {
    // Defaults to feeding a single line.
    return getFeedLineCommand(1);
  }

  @Override
  public byte[] getFeedLineCommand(int feedlines) throws JposException {
    checkValues(feedlines, 0, 255, "Line feed value");
    String temp = null;
    byte[] command = PrinterCommands.toBytes(PrinterCommands.lineFeedPrefix);
    temp = new String(new String(command) + (char) feedlines);
    command = temp.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    return command;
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
    return data;
  }

  @Override
  public byte[] getFontTypefaceSelectionCommand(int type) throws JposException {
    checkValues(type % 0x30, 0, 2, "Font type face values");
    return getSelFontCommand(type % 0x30);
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
    byte[] command = PrinterCommands.toBytes(PrinterCommands.characterSizeReset);
    if (width == 2) {
      command[2] = (byte) (command[2] | (byte) 0x10);
    }
    if (height == 2) {
      command[2] = (byte) (command[2] | (byte) (1));
    }
    String temp = new String(command);
    return temp.getBytes();
  }

  @Override
  public byte[] getScaleHorizontalVerticalCommand(int horizontalScale, int verticalScale)
      throws JposException {
    // Both scales must lie in 0 to 7. The horizontal scale goes in the upper nibble and the
    // vertical in the lower, so h=2 and v=1 give 0x21, and the largest pair, 7 and 7, gives 0x77.
    checkValues(horizontalScale, 0, 7, "Horizontal Scale");
    checkValues(verticalScale, 0, 7, "Vertical Scale");
    byte value1 = new Integer(horizontalScale << 4).byteValue();
    byte value2 = Integer.valueOf(verticalScale).byteValue();
    byte temp = new Integer(value1 | value2).byteValue();
    if (temp >= 0 && temp <= 255) {
      String val = new String(PrinterCommands.toBytesWithValue(PrinterCommands.characterSize, temp));
      return val.getBytes();
    } else {
      throw new JposException(7001, "Invalid scale value assigned");
    }
  }

  @Override
  public byte[] getScaleResetCommand() {
    // Appending (char) 0 adds a zero byte, so the result is 1D 21 00.
    String temp = (new String(PrinterCommands.toBytes(PrinterCommands.characterSize)) + (char) 0);
    return temp.getBytes();
  }

  @Override
  public byte[] getRotateCommand(int rotation) {
    byte[] upside = PrinterCommands.toBytes(PrinterCommands.upsideDownOn);
    byte[] rotate90 = PrinterCommands.toBytes(PrinterCommands.rotate90Mode);
    byte[] rotateModeCommand = PrinterCommands.toBytes(PrinterCommands.rotateMode);
      switch (rotation) {
      case POSPrinterConst.PTR_RP_NORMAL:
        // String concatenation appends the int literals as the digit characters '0' and '1', not
        // as the byte values 0 and 1.
        return ((new String(new String(upside) + 0 + new String(rotate90) + 0))).getBytes();
      // Right 90 adds the rotateMode table, then rotate90Mode followed by '1'.
      case POSPrinterConst.PTR_RP_RIGHT90:
        return ((new String(new String(upside) + 0 + new String(rotate90) + 0 +
            new String(rotateModeCommand) + (new String(rotate90)) + 1)).getBytes());
      // Left 90 switches both upsideDownOn and rotate90Mode on with '1'.
      case POSPrinterConst.PTR_RP_LEFT90:
        return ((new String(new String(upside) + 0 + new String(rotate90) + 0 + new String(upside) + 1 +
            (new String(rotate90)) + 1)).getBytes());
      // 180 switches only upsideDownOn on with '1'.
      case POSPrinterConst.PTR_RP_ROTATE180:
        return ((new String(new String(upside) + 0 + new String(rotate90) + 0 + new String(upside) + 1)).getBytes());
      default:
        return null;
    }
  }

  /**
   * Uses vertical scale 0, so horizontal 3 gives a final byte of 0x30.
   */
  public byte[] getScaleHorizontalCommand(int horizontalScale) throws JposException {
    return getScaleHorizontalVerticalCommand(horizontalScale, 0);
  }

  /**
   * Uses horizontal scale 0, so vertical 3 gives a final byte of 0x03.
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
    byte[] required = null;
    required = PrinterCommands.toBytesWithValue(PrinterCommands.subscriptSuperscript, 0);
    String temp = new String(required);
    return temp.getBytes();
  }

  @Override
  public byte[] getSuperScriptCommand() throws JposException {
    byte[] required = null;
    required = PrinterCommands.toBytesWithValue(PrinterCommands.subscriptSuperscript, 1);
    String temp = new String(required);
    return temp.getBytes();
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

  protected byte[] getJustificationCommand(int alignment) throws JposException {
    byte[] required = PrinterCommands.toBytes(PrinterCommands.justification);
    // The alignment is appended as decimal text: 2 becomes the character '2' after the two
    // justification entries, and 10 would add two characters.
    String temp1 = new String(new String(required) + alignment);
    return temp1.getBytes();
  }

  @Override
  public byte[] getPrinterEnAStatusBack() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.printerEnStatus);
    return command;
  }

  @Override
  public byte[] getBasicCalculationPitchCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.pitchCalculation);
    return command;
  }

  /**
   * Passes only when lowerBoundary <= value <= HigherBoundary, with both ends inclusive. Otherwise
   * it throws JposException 7001 with a message naming attributeName and the range.
   */
  protected void checkValues(int value, int lowerBoundary, int HigherBoundary, String attributeName)
      throws JposException {
    if ((value >= lowerBoundary) && (value <= HigherBoundary)) {
      return;
    } else {
      throw new JposException(7001, attributeName + " value specified is incorrect" + "\nValid values "
          + lowerBoundary + "<=n<=" + HigherBoundary);
    }
  }

  public byte[] cancelPrint_PageModeCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.cancel);
    return (new String(command)).getBytes();
  }

  public byte[] rightSpacingCommand(int rightSpacing) throws JposException {
    // The value is appended as one byte, so 12 gives 1B 20 0C.
    checkValues(rightSpacing, 0, 255, "Right Spacing");

    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.rightSpacing);
    return (new String(new String(command) + (char) rightSpacing)).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  public byte[] getCharacterCodeTableCommand(int value) throws JposException {
    // Accepts 0 to 9, 16 to 19, 22 and 255. For example, 17 is appended as byte 0x11 after the two
    // codeTable entries, while 10 or 20 throws JposException 7001.
    if (((value >= 0) && (value <= 9)) || ((value >= 0x10) && (value <= 0x13)) || (value == 0x16) || (value == 0xff)) {

      byte[] command = PrinterCommands.toBytes(PrinterCommands.codeTable);
      return (new String(new String(command) + (char) value)).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    } else {
      throw new JposException(7001, "Character code value specified is incorrect\n"
          + "Valid values 0<=n<=9" + "\n16<=n<=19" + "\nn=22,255");

    }
  }

  @Override
  public byte[] getPrinterResetCommand() {
    byte[] command = PrinterCommands.toBytes(PrinterCommands.initialize);
    return (new String((new String(command)))).getBytes();
  }

  @Override
  public byte[] getPageCodeCommand(int value, int codepagemode) {
    byte[] command = null;
    if (codepagemode == 1) {
      byte[] clearAll = PrinterCommands.toBytes(PrinterCommands.codepageClear);
      byte[] select = PrinterCommands.toBytesWithValue(PrinterCommands.codeTable, value);
      command = new byte[clearAll.length + select.length];
      System.arraycopy(clearAll, 0, command, 0, clearAll.length);
      System.arraycopy(select, 0, command, clearAll.length, select.length);
    } else if (codepagemode == 0) {
      command = PrinterCommands.toBytesWithValue(PrinterCommands.codepageSelect, value);
    }
    return command;
  }

  @Override
  public byte[] getReverseVideoCommand(int mode) {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.reverseVideo);
    // mode is appended as decimal text, so 1 adds the character '1' rather than the byte 0x01.
    return ((new String(command) + mode)).getBytes();
  }

  @Override
  public byte[] getSetLineSpaceCommand(int lsvalue) {
    byte[] command = null;
    command = PrinterCommands.toBytesWithValue(PrinterCommands.lineSpacing, lsvalue);

    return command;
  }

  @Override
  public CommandBuffer getLeftMarginCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.leftMargin);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getHorizontalTabCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.horizontalTab);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getAbsolutePositionCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.absoluteHorizontalPosition);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getHorizontalTabPositionCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.horizontalTabPositions);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getCharacterPrintingDirection_PM_Command() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.printDirection);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getPrintArea_PG_Command() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.pageModeArea);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getRelPositionCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.relativePosition);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getRelVerPosition_PG_Command() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.relativeVerticalPosition);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getAbsVerPositionCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.absolutePosition);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }

  @Override
  public CommandBuffer getPrintAreaWidthCommand() {
    byte[] command = null;
    command = PrinterCommands.toBytes(PrinterCommands.printAreaWidth);
    CommandBuffer buffer = new CommandBuffer();
    buffer.addString(new String(command));
    return buffer;
  }


}
