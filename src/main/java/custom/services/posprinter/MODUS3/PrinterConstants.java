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
    public static int charWidth = 40;
    public static int charHeight = 52;
    public static int lineHeight = 70;
    /**
     * Set from charWidth once, at class load; later changes to charWidth do not update it.
     */
    public static int defaultCharWidth = charWidth;
}
