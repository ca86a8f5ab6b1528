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
    public static int fontAColumns = 0x31;
    public static int fontBColumns = 0x40;
    public static int fontCColumns = 0x59;
    /**
     * This copies fontAColumns's value once, at class initialisation, so a later change to
     * fontAColumns does not carry over.
     */
    public static int defaultColumns = PrinterConstants.fontAColumns;
}
