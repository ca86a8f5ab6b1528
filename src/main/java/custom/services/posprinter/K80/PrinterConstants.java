package custom.services.posprinter.K80;

class PrinterConstants {
    public static boolean defaultEnabled = true;
    public static boolean defaultDisabled = false;

    public static int initialOffset = 0;
    public static int flashLogoHMax = 862;

    public static int modeOne = 1;
    public static int modeTwo = 2;

    public static int printWidthDots = 640;

	public static int font01Columns = 0x27;
    public static int font02Columns= 0x34;
    public static int font03Columns = 0x45;
    /**
     * Copied from font01Columns once at class load. Later changes to font01Columns do not carry over.
     */
    public static int defaultColumns = font01Columns;
}
