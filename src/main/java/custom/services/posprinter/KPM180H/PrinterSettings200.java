/*
 * Public static defaults shared by all readers: on and off flags, mode values 0 to 2, a print
 * width of 640 and text columns per font.
 */
package custom.services.posprinter.KPM180H;

class PrinterSettings200
{

  public static boolean enabledByDefault = true;
  public static boolean disabledByDefault = false;

  // -------------- Default Values -----------
  public static int defaultModeZero = 0x00;
  public static int flashLogoHMax = 862;
  public static int defaultModeOne = 0x01;
  public static int defaultModeTwo = 0x02;
  public static int printWidth = 640;

  // columns of text for each font
  public static int font01Columns = 35;
  public static int font02Columns = 45;
  public static int font03Columns = 64;
  /**
   * Copied from font01Columns once when the class loads, so later changes to font01Columns leave
   * it at 35.
   */
  public static int defaultColumns = font01Columns;
}
