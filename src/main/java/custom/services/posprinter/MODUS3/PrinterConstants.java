package custom.services.posprinter.MODUS3;

class PrinterConstants {

    // Auto Cut
    public static boolean autoCut = true;
    // Debug Functionality
    public static boolean debugMode = false;

    public static int defaultOffset = 0;

    public static int bitmapHeight = 409;

    public static int scaleX = 1;
    public static int scaleY = 1;

    public static int pageWidth = 640;
    public static int font01Columns = 40;
    public static int font02Columns = 52;
    public static int font03Columns = 70;
    /**
     * Set from font01Columns once, at class load; later changes to font01Columns do not update it.
     */
    public static int defaultColumns = font01Columns;
}
