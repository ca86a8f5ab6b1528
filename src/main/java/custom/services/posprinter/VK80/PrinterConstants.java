package custom.services.posprinter.VK80;

class PrinterConstants {
	
	public static boolean enabled = true;
	public static boolean disabled = false;
	
	public static int zero = 0;
	public static int codePage862 = 862;
	public static int one = 1;
	public static int two = 2;
	public static int codePage608 = 608;
	public static int thirtyThree = 33;
	public static int fortyTwo = 42;
	public static int fiftySix = 56;
	
	/**
	 * defaultSpacing copies thirtyThree once. Both are non-final and can be reassigned.
	 */
	public static int defaultSpacing = thirtyThree;
	
	
}
