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
	public static int fontAColumns = 33;
	public static int fontBColumns = 42;
	public static int fontCColumns = 56;
	/**
	 * Takes fontBColumns once at class initialization, so later changes to fontBColumns don't carry
	 * over.
	 */
	public static int defaultColumns = PrinterDefaults.fontBColumns;
}
