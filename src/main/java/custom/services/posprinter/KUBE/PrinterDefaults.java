package custom.services.posprinter.KUBE;

/**
 * Defaults for the KUBE printer device.
 */
class PrinterDefaults {
	public static boolean enabled = false;
	public static boolean debugMode = false;
	
	public static int defaultMode = 0;
	public static int codePage = 862;
	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int altCodePage = 608;
	public static int pitch = 33;
	public static int widthDots = 42;
	public static int heightDots = 56;
	/**
	 * Takes widthDots once at class initialization, so later changes to widthDots don't carry
	 * over.
	 */
	public static int defaultWidth = PrinterDefaults.widthDots;
}
