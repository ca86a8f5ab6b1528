package custom.services.posprinter.KUBE;

/**
 * Defaults for the KUBE printer device.
 */
class PrinterDefaults {
	public static boolean enabled = false;
	public static boolean checkCustomerId = false;
	
	public static int defaultMode = 0;
	public static int flashLogoHMax = 862;
	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int printWidthDots = 608;
	public static int font01Columns = 33;
	public static int font02Columns = 42;
	public static int font03Columns = 56;
	/**
	 * Takes font02Columns once at class initialization, so later changes to font02Columns don't carry
	 * over.
	 */
	public static int defaultColumns = PrinterDefaults.font02Columns;
}
