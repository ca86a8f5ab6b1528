package custom.services.posprinter.K80;

class PrinterConstants {
    public static boolean defaultEnabled = true;
    public static boolean defaultDisabled = false;

    public static int initialOffset = 0;
    public static int codePageId = 862;

    public static int modeOne = 1;
    public static int modeTwo = 2;

    public static int printWidthDots = 640;

	public static int lowerLimit = 0x27;
    public static int magicCodeA= 0x34;
    public static int magicCodeB = 0x45;
    /**
     * Copied from lowerLimit once at class load. Later changes to lowerLimit do not carry over.
     */
    public static int defaultMagic = lowerLimit;
}
