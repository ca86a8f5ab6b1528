package custom.services.posprinter.TPTCM112III;

class PrinterConstants {

    /**
     * All fields are public, static and non-final, so any code in the package can change them.
     */
    public static boolean enabledFlag = true;
    public static boolean disabledFlag = false;
    public static int zeroCount = 0;
    public static int widthLimit = 315;
    public static int oneValue = 1;
    public static int threeValue = 3;
    public static int printWidthDots = 832;
    public static int font01Columns = 0x31;
    public static int font02Columns = 0x40;
    public static int font03Columns = 0x59;
    /**
     * This copies font01Columns's value once, at class initialisation, so a later change to
     * font01Columns does not carry over.
     */
    public static int defaultColumns = PrinterConstants.font01Columns;
}
