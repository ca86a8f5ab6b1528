/*
 * Holds mutable static settings: flash logo bounds, a print width of 608 dots, and column counts
 * of 33, 43 and 60 for the three fonts.
 */
package custom.services.posprinter.P3;

class PrinterConstants {

    public static boolean supportsTicketOutStatus = false;

    public static boolean checkCustomerId = false;


    public static int flashLogoHMin = 0;


    public static int flashLogoHMax = 430;


    public static int flashLogoNMin = 1;
    public static int flashLogoNMax = 2;


    public static int printWidthDots = 76*8;


    public static int font01Columns = 0x21;


    public static int font02Columns = 0x2b;

    public static int font03Columns = 0x3c;


    /**
     * Copied once at class initialization; later changes to font02Columns do not follow.
     */
    public static int defaultColumns = font02Columns;
}
