/*
 * Keeps each printer command as a static int table: either a complete sequence, or a prefix whose
 * parameter is added later. toBytes converts a table entry by entry through ByteConverter.toByte.
 * toBytesWithValue does the same and then appends one more converted value, so a prefix of length
 * n yields n+1 bytes.
 */
package custom.services.posprinter.VKP80;

import custom.services.ByteConverter;

class PrinterCommands {
  
  public static final int[] lineFeed = { 0x0A };

  public static final int[] horizontalTab = { 0x09 };

  public static final int[] cancel = { 0x18 };

  public static final int[] statusRequest = { 0x10, 0x04, 0x14 };

  /**
   * The three printerId tables share their first two entries and differ only in the last one:
   * 0x01, 0xFF and 0xFC.
   */
  public static final int[] printerIdType1 = { 0x1D, 0x49, 0x01 };

  public static final int[] printerIdType255 = { 0x1D, 0x49, 0xFF };

  public static final int[] printerIdType252 = { 0x1D, 0x49, 0xFC };

  /**
   * getPaperCutCommand returns this table for every percentage as long as partialCut stays empty.
   */
  public static final int[] fullCut = { 0x1B, 0x69 };

  /**
   * Left empty, so getPaperCutCommand falls back to fullCut for every percentage.
   */
  public static final int[] partialCut = new int[] {};

  public static final int[] printAndFeedLines = { 0x1B, 0x64 };

  public static final int[] printLogo = { 0x1C, 0x71 };
  /**
   * The top and bottom logo tables differ only in the third entry, 0x01 versus 0x02.
   */
  public static final int[] printTopLogo = { 0x1C, 0x70,0x01,0x00 };
  public static final int[] printBottomLogo = { 0x1C, 0x70,0x02,0x00 };

  public static final int[] printRasterImage = { 0x1D, 0x76, 0x30, 0x00 };

  public static final int[] paperEject = { 0x1D, 0x65, 0x05 };

  /**
   * Starts with the lineFeed value; getFeedLineCommand appends one count byte after these three
   * entries.
   */
  public static final int[] lineFeedPrefix = { 0x0A, 0x1B, 0x4A };

  public static final int[] selectFont = { 0x1B, 0x4D };

  /**
   * Same as characterSize with a trailing 0; getWideHeightCommand ORs the width and height bits
   * into that third entry.
   */
  public static final int[] characterSizeReset = { 0x1D, 0x21, 0 };

  public static final int[] characterSize = { 0x1D, 0x21 };

  public static final int[] upsideDownOn = { 0x1B, 0x7B };

  public static final int[] rotate90Mode = { 0x1B, 0x56 };
  /**
   * Appended whole, with no parameter, inside the right-90 rotation sequence.
   */
  public static final int[] rotateMode = { 0x1B, 0x5C, 0x32, 0x78 };

  public static final int[] subscriptSuperscript = { 0x1D, 0x7E };

  public static final int[] justification = { 0x1B, 0x61 };

  public static final int[] pitchCalculation = { 0x1D, 0x50 };

  public static final int[] rightSpacing = { 0x1B, 0x20};

  public static final int[] codeTable = { 0x1B, 0x74 };

  public static final int[] codepageSelect={0x1c,0x25};
  /**
   * This is codepageSelect followed by 0; in mode 1 getPageCodeCommand places it before a
   * codeTable selection.
   */
  public static final int[] codepageClear={0x1c,0x25,0x00};
  public static final int[] initialize = { 0x1b, 0x40 };

  public static final int[] reverseVideo = { 0x1d, 0x42 };

  public static final int[] horizontalTabPositions = { 0x1b, 0x44 };

  public static final int[] printDirection = { 0x1b, 0x54 };

  public static final int[] pageModeArea = { 0x1b, 0x57 };

  public static final int[] relativePosition = { 0x1b, 0x5c };

  public static final int[] absolutePosition = { 0x1d, 0x24 };

  public static final int[] leftMargin = { 0x1d, 0x4c };

  public static final int[] absoluteHorizontalPosition = { 0x1b, 0x24 };

  public static final int[] relativeVerticalPosition = { 0x1d, 0x5c };

  public static final int[] printAreaWidth = { 0x1d, 0x57 };

  public static final int[] printerEnStatus = {0x1D,0xE0,0x0F};

  public static final int[] printerStatusReset = {0x1D,0xE0,0x00};  

  /**
   * Each font selection is two three-entry commands back to back. The three tables differ only in
   * the third and sixth entries: 00/00, 01/00 and 01/01.
   */
  public static final int[] font01Selection = {0X1b,0Xc1,0x00,0X1b,0X4d,0X00};
  public static final int[] font02Selection = {0X1b,0Xc1,0x01,0X1b,0X4d,0X00};
  public static final int[] font03Selection = {0X1b,0Xc1,0x01,0X1b,0X4d,0X01};

  public static final int[] printMode = {0X1B,0X21};

  public static final int[] lineSpacing = {0X1B,0X33};

  public static final int[] emptyArray = new int[] {};

  /**
   * The output has the same length as values, so an empty table gives an empty array.
   */
  public static byte[] toBytes(int[] values) {
    byte[] bytes = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      bytes[i] = ByteConverter.toByte(values[i]);
    }
    return bytes;
  }

  /**
   * Returns values.length + 1 bytes with value last. For printMode and 8 the result is three
   * bytes: the two converted printMode entries, then the converted 8.
   */
  public static byte[] toBytesWithValue(int[] values, int value) {
    byte[] bytes = new byte[ (values.length + 1)];
    for (int i = 0; i < values.length; i++) {
      bytes[i] = ByteConverter.toByte(values[i]);
    }
    bytes[values.length] = ByteConverter.toByte(value);
    return bytes;
  }

}
