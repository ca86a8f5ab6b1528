package custom.services.posprinter.VKP80;

/**
 * Fixed Defaults
 */

class PrinterDefaults {
	public static boolean supportsTicketOutStatus = true;
	public static boolean checkCustomerId = false;
	
	public static int flashLogoHMin=0;
	
	public static int flashLogoHMax=862;

	public static int flashLogoNMin=1;
	
	public static int flashLogoNMax=2;
	
	public static int printWidthDots=608;
	
	public static int font01Columns=0x21;
	
	public static int font02Columns=0x2a;
	
	public static int font03Columns=0x38;
	
	/**
	 * defaultColumns is copied once at class initialization. Reassigning font01Columns later does
	 * not change it.
	 */
	public static int defaultColumns=font01Columns;
}
