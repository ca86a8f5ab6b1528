package custom.services.posprinter.Q3;

class PrinterSettings {
    public static boolean featureFlagOne = false;
    public static boolean featureFlagTwo = false;

    public static int initialCounter = 0;

    public static int defaultCodePage = 862;
    public static int defaultMode = 1;
    public static int alternateMode = 2;
    public static int printableWidthDots = 576;
    public static int defaultFontWidth = 33;
    public static int defaultLength = 42;
    public static int maxLength = 56;
    /**
     * Copied once from defaultLength at class load; later changes to defaultLength do not reach
     * it.
     */
    public static int defaultValue = defaultLength;

}
