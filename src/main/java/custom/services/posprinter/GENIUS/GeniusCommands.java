/*
 * Holds the printer command byte tables used by GeniusPrinterCommand and turns them into byte
 * arrays for sending. Each constant is an int array. It holds either a command prefix or a
 * complete command that already carries its parameter. Callers convert a table with toBytes, or
 * with toBytesWithValue when one parameter byte follows. Both converters build a new array on
 * every call, so a caller can change the result without touching the shared tables.
 */
package custom.services.posprinter.GENIUS;

import custom.services.ByteConverter;

class GeniusCommands {

    /**
     * Entries are stored as ints, so values such as 0xFF and 0xE0 need no byte casts. They become
     * bytes only through ByteConverter inside the two converters.
     */
    public static final int[] LINE_FEED = new int[]{0x0A};
    public static final int[] HORIZONTAL_TAB = new int[]{0x09};
    public static final int[] CANCEL = new int[]{0x18};
    public static final int[] STATUS_REQUEST = new int[]{0x10, 0x04, 0x14};
    public static final int[] PRINTER_ID_1 = new int[]{0x1D, 0x49, 0x01};
    public static final int[] PRINTER_ID_255 = new int[]{0x1D, 0x49, 0xFF};
    public static final int[] PRINTER_ID_252 = new int[]{0x1D, 0x49, 0xFC};
    public static final int[] FULL_CUT = new int[]{0x1B, 0x69};
    public static final int[] PARTIAL_CUT = new int[]{0x1B, 0x6D};
    public static final int[] FEED_LINES = new int[]{0x1B, 0x64};
    public static final int[] PRINT_LOGO = new int[]{0x1C, 0x71};
    public static final int[] TOP_LOGO = new int[]{0x1C, 0x70, 0x01, 0x00};
    public static final int[] BOTTOM_LOGO = new int[]{0x1C, 0x70, 0x02, 0x00};
    public static final int[] RASTER_IMAGE = new int[]{0x1D, 0x76, 0x30, 0x00};
    public static final int[] EMPTY = new int[0];
    public static final int[] LINE_FEED_ADVANCE = new int[]{0x0A, 0x1B, 0x4A};
    public static final int[] FONT_SELECT = new int[]{0x1B, 0x4D};
    /**
     * CHAR_SIZE_RESET is CHAR_SIZE with a 00 parameter already appended. CODE_PAGE_ON extends
     * CODE_PAGE_OFF with 00 in the same way.
     */
    public static final int[] CHAR_SIZE_RESET = new int[]{0x1D, 0x21, 0x00};
    public static final int[] CHAR_SIZE = new int[]{0x1D, 0x21};
    public static final int[] UPSIDE_DOWN = new int[]{0x1B, 0x7B};
    public static final int[] CHAR_ROTATION = new int[]{0x1B, 0x56};
    // used for the right 90 degree rotation
    public static final int[] ROTATION_PARAMS = new int[]{0x1B, 0x5C, 0x32, 0x78};
    public static final int[] SCRIPT_MODE = new int[]{0x1D, 0x7E};
    public static final int[] JUSTIFICATION = new int[]{0x1B, 0x61};
    public static final int[] PITCH = new int[]{0x1D, 0x50};
    public static final int[] RIGHT_SPACING = new int[]{0x1B, 0x20};
    public static final int[] CODE_TABLE = new int[]{0x1B, 0x74};
    public static final int[] CODE_PAGE_OFF = new int[]{0x1C, 0x25};
    public static final int[] CODE_PAGE_ON = new int[]{0x1C, 0x25, 0x00};
    public static final int[] RESET = new int[]{0x1B, 0x40};
    public static final int[] REVERSE_VIDEO = new int[]{0x1D, 0x42};
    public static final int[] HORIZONTAL_TAB_POSITION = new int[]{0x1B, 0x44};
    public static final int[] PRINT_DIRECTION = new int[]{0x1B, 0x54};
    public static final int[] PRINT_AREA = new int[]{0x1B, 0x57};
    public static final int[] REL_POSITION = new int[]{0x1B, 0x5C};
    public static final int[] LEFT_MARGIN = new int[]{0x1D, 0x4C};
    public static final int[] ABS_POSITION = new int[]{0x1B, 0x24};
    public static final int[] ABS_VERTICAL_POSITION = new int[]{0x1D, 0x24};
    public static final int[] REL_VERTICAL_POSITION = new int[]{0x1D, 0x5C};
    public static final int[] PRINT_AREA_WIDTH = new int[]{0x1D, 0x57};
    public static final int[] STATUS_BACK = new int[]{0x1D, 0xE0, 0x0F};
    public static final int[] STATUS_BACK_OFF = new int[]{0x1D, 0xE0, 0x00};
    /**
     * Each FONT entry joins two three-byte commands, and the second half starts with the same two
     * bytes as FONT_SELECT.
     */
    public static final int[] FONT_01 = new int[]{0x1B, 0xC1, 0x00, 0x1B, 0x4D, 0x00};
    public static final int[] FONT_02 = new int[]{0x1B, 0xC1, 0x01, 0x1B, 0x4D, 0x00};
    public static final int[] FONT_03 = new int[]{0x1B, 0xC1, 0x01, 0x1B, 0x4D, 0x01};
    public static final int[] PRINT_MODE = new int[]{0x1B, 0x21};
    public static final int[] LINE_SPACE = new int[]{0x1B, 0x33};
    public static final int[] DISPLAY_PREFIX = {0x1C, 0xB0};

    /**
     * Returns a fresh array of the same length, with one converted byte per entry. An empty table
     * such as EMPTY gives an empty array.
     */
    public static byte[] toBytes(int[] intArray) {
        byte[] byteArray = new byte[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            byteArray[i] = ByteConverter.toByte(intArray[i]);
        }
        return byteArray;
    }

    /**
     * Appends one converted parameter after the table, so a two-entry prefix such as PRINT_MODE
     * gives three bytes. The value goes through ByteConverter.toByte like every other entry.
     */
    public static byte[] toBytesWithValue(int[] intArray, int value) {
        byte[] byteArray = new byte[intArray.length + 1];
        for (int i = 0; i < intArray.length; i++) {
            byteArray[i] = ByteConverter.toByte(intArray[i]);
        }
        byteArray[intArray.length] = ByteConverter.toByte(value);
        return byteArray;
    }
}
