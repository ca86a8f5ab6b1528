/*
 * Mutable static VK80 settings: flash logo bounds, print width in dots, column counts for three
 * fonts, and two feature flags. defaultColumns starts from the first font's count.
 */
package custom.services.posprinter.VK80;

class PrinterConstants {
	
	public static boolean supportsTicketOutStatus = true;
	public static boolean checkCustomerId = false;
	
	public static int flashLogoHMin = 0;
	public static int flashLogoHMax = 862;
	public static int flashLogoNMin = 1;
	public static int flashLogoNMax = 2;
	public static int printWidthDots = 608;
	public static int font01Columns = 33;
	public static int font02Columns = 42;
	public static int font03Columns = 56;
	
	/**
	 * defaultColumns copies font01Columns once. Both are non-final and can be reassigned.
	 */
	public static int defaultColumns = font01Columns;
	
	
}
