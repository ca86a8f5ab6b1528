/*
 * Holds mutable static settings shared across the package. DEFAULT_CHARS is set to CHARS_48 in the
 * static initializer, so it starts at 48 unless it is reassigned.
 */
package custom.services.posprinter.GENIUS;

class PrinterSettings {

    public static boolean isEnabled = false;
    public static boolean checkCustomerId = false;
    public static int DEFAULT_ZERO = 0;
    public static int DEFAULT_CHARS;
    public static int FLASH_LOGO_H_MAX = 862;
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int PRINT_WIDTH_DOTS = 576;
    public static int CHARS_36 = 36;
    public static int CHARS_48 = 48;
    public static int CHARS_64 = 64;

    static {
        DEFAULT_CHARS = CHARS_48;
    }
}
