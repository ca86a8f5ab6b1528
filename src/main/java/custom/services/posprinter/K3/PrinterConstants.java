/*
 * Holds mutable static settings; columns copies normalColumns (42) when the class initializes, so
 * later changes to normalColumns leave columns unchanged.
 */
package custom.services.posprinter.K3;

class PrinterConstants{
	
	public static boolean supportsTicketOutStatus = false;
	public static boolean checkCustomerId = false;
	public static int defaultStatus = 0;
	public static int flashLogoHMax = 910;
	public static int minValue = 1;
	public static int maxValue = 2;
	public static int dotsPerLine = 576;
	public static int wideColumns = 32;
	public static int normalColumns = 42;
	public static int condensedColumns = 56;
	public static int columns = PrinterConstants.normalColumns;
}
