package custom.services.posprinter.VK80;

class PrinterConstants {
	
	public static boolean enabled = true;
	public static boolean disabled = false;
	
	public static int zero = 0;
	public static int codePage862 = 862;
	public static int one = 1;
	public static int two = 2;
	public static int codePage608 = 608;
	public static int font01Columns = 33;
	public static int font02Columns = 42;
	public static int font03Columns = 56;
	
	/**
	 * defaultColumns copies font01Columns once. Both are non-final and can be reassigned.
	 */
	public static int defaultColumns = font01Columns;
	
	
}
