package custom.services.posprinter.TG2480H;

//Constants
class PrinterConstants
{
	public static boolean supportsTicketOutStatus = true;

	public static boolean checkCustomerId = false;

	public static int flashLogoHMin = 0;

	public static int flashLogoHMax = 430;

	public static int one = 1;

	/**
	 * getWideHeightCommand compares width and height against this field. It is not final, so
	 * reassigning it changes which value doubles the size.
	 */
	public static int two = 2;

	public static int printWidthDots = 608;

	public static int font01Columns = 33;

	public static int font02Columns = 43;

	public static int font03Columns = 60;

	public static int font04Columns = 74;

	/**
	 * Copied when the class initializes; later changes to font01Columns do not reach it.
	 */
	public static int defaultColumns = PrinterConstants.font01Columns;
}
