package custom.services.posprinter.P3;

class PrinterConstants {

    public static boolean flagOne = false;

    public static boolean flagTwo = false;


    public static int offset = 0;


    public static int narrowWidth = 430;


    public static int minScale = 1;
    public static int maxScale = 2;


    /**
     * 76 * 8 = 608.
     */
    public static int wideWidth = 76*8;


    public static int font01Columns = 0x21;


    public static int font02Columns = 0x2b;

    public static int font03Columns = 0x3c;


    /**
     * Copied once at class initialization; later changes to font02Columns do not follow.
     */
    public static int defaultColumns = font02Columns;
}
