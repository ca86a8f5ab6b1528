package custom.services.posprinter.Q3;

class PrinterSettings {
    public static boolean supportsTicketOutStatus = false;
    public static boolean checkCustomerId = false;

    public static int flashLogoHMin = 0;

    public static int flashLogoHMax = 862;
    public static int flashLogoNMin = 1;
    public static int flashLogoNMax = 2;
    public static int printableWidthDots = 576;
    public static int font01Columns = 33;
    public static int font02Columns = 42;
    public static int font03Columns = 56;
    /**
     * Copied once from font02Columns at class load; later changes to font02Columns do not reach
     * it.
     */
    public static int defaultColumns = font02Columns;

}
