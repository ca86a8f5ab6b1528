package custom.services.posprinter.VKP80;

/**
 * Fixed Defaults
 */

class PrinterDefaults {
	public static boolean enabled = true;
	public static boolean disabled = false;
	
	public static int modeNone=0;
	
	public static int codePage862=862;

	public static int modeOne=1;
	
	public static int modeTwo=2;
	
	public static int codePage608=608;
	
	public static int font01Columns=0x21;
	
	public static int font02Columns=0x2a;
	
	public static int font03Columns=0x38;
	
	/**
	 * defaultColumns is copied once at class initialization. Reassigning font01Columns later does
	 * not change it.
	 */
	public static int defaultColumns=font01Columns;
}
