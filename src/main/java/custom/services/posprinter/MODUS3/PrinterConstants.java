package custom.services.posprinter.MODUS3;

class PrinterConstants {

    public static boolean supportsTicketOutStatus = true;
    public static boolean checkCustomerId = false;

    public static int flashLogoHMin = 0;

    public static int flashLogoHMax = 409;

    public static int flashLogoNMin = 1;
    public static int flashLogoNMax = 1;

    public static int pageWidth = 640;
    public static int font01Columns = 40;
    public static int font02Columns = 52;
    public static int font03Columns = 70;
    /**
     * Set from font01Columns once, at class load; later changes to font01Columns do not update it.
     */
    public static int defaultColumns = font01Columns;
}
