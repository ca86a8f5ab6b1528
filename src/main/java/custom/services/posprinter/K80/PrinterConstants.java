package custom.services.posprinter.K80;

class PrinterConstants {
    public static boolean defaultEnabled = true;
    public static boolean defaultDisabled = false;

    public static int initialOffset = 0;
    public static int flashLogoHMax = 862;

    public static int modeOne = 1;
    public static int modeTwo = 2;

    public static int printWidthDots = 640;

	public static int fontAColumns = 0x27;
    public static int fontBColumns= 0x34;
    public static int fontCColumns = 0x45;
    /**
     * Copied from fontAColumns once at class load. Later changes to fontAColumns do not carry over.
     */
    public static int defaultColumns = fontAColumns;
}
