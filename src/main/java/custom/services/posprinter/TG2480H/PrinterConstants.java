package custom.services.posprinter.TG2480H;

//Constants
class PrinterConstants
{
	public static boolean enabledFlag = true;

	public static boolean disabledFlag = false;

	public static int defaultZero = 0;

	public static int widthShort = 430;

	public static int one = 1;

	/**
	 * getWideHeightCommand compares width and height against this field. It is not final, so
	 * reassigning it changes which value doubles the size.
	 */
	public static int two = 2;

	public static int widthLong = 608;

	public static int font01Columns = 33;

	public static int font02Columns = 43;

	public static int font03Columns = 60;

	public static int font04Columns = 74;

	/**
	 * Copied when the class initializes; later changes to font01Columns do not reach it.
	 */
	public static int defaultColumns = PrinterConstants.font01Columns;
}
