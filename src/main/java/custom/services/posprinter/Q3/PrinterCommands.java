/*
 * Holds the printer's command sequences as int arrays of byte values and turns them into byte
 * arrays through ByteConverter.toByte, optionally with one parameter value appended.
 * Q3PrinterCommand statically imports these tables and both helpers to assemble most of the
 * commands it returns.
 */
package custom.services.posprinter.Q3;

import custom.services.ByteConverter;

class PrinterCommands {

    /**
     * Each table holds byte values as ints; final fixes only the array reference, so element
     * values can still be written by other code in the package.
     */
    public static final int[] lineFeed = {0xa};
    public static final int[] horizontalTab = {0x9};
    public static final int[] cancelLine = {0x18};
    public static final int[] printerStatusRequest = {0x10, 0x04, 0x14};
    public static final int[] printerIdRequest = {0x1d, 0x49, 0x01};
    public static final int[] printerIdAll = {0x1d, 0x49, 0xff};
    public static final int[] printerIdFirmware = {0x1d, 0x49, 0xfc};


    /**
     * The full and partial cut sequences differ only in their sixth value; getPaperCutCommand
     * picks between them.
     */
    public static final int[] paperCutFull = {0x0a, 0x0a, 0x0a, 0x1c, 0xc0, 0x31, 0x1c, 0xc0, 0x30};
    public static final int[] paperCutPartial = {0xa, 0xa, 0xa, 0x1c, 0xc0, 0x32, 0x1c, 0xc0, 0x30};
    public static final int[] printAndFeedLinesPrefix = {0x1b, 0x64};
    public static final int[] printLogo = {0x1c, 0x71};
    public static final int[] printTopLogo = {0x1c, 0x70, 0x01, 0x00};
    public static final int[] printBottomLogo = {0x1c, 0x70, 0x02, 0x00};
    public static final int[] printRasterImage = {0x1d, 0x76, 0x30, 0x00};
    /**
     * Left empty, so getPaperEjectCommand returns a zero-length array instead of converting it.
     */
    public static final int[] paperEjectCode = {};
    public static final int[] lineFeedPrefix = {0x0a, 0x1b, 0x4a};
    public static final int[] fontSelectEsc = {0x1b, 0x4d};
    public static final int[] charSizeReset = {0x1D, 0x21, 0x00};
    public static final int[] charSize = {0x1D, 0x21};
    public static final int[] upsideDownOn = {0x1b, 0x7b};
    public static final int[] rotate90Prefix = {0x1b, 0x56};
    public static final int[] rotateParams={0x1b,0x5c,0x32,0x78};
    public static final int[] scriptSwitch={0x1D,0x7E};
    public static final int[] justifyPrefix ={0x1b,0x61};
    public static final int[] pitchPrefix ={0x1d,0x50};
    public static final int[] spacingPrefix = {0x1b,0x20};
    public static final int[] codeTablePrefix={0x1b,0x74};
    public static final int[] codePageFsPrefix={0x1c,0x25};
    /**
     * Equals codePageFsPrefix with one extra 0x00 value; getPageCodeCommand puts it before a code
     * table selection.
     */
    public static final int[] codePageSwitchPrefix={0x1c,0x25,0x00};
    public static final int[] printerReset={0x1b,0x40};
    public static final int[] reverseVideo={0x1d,0x42};
    public static final int[] horizontalTabPositions={0x1b,0x44};
    public static final int[] printDirection={0x1b,0x54};
    public static final int[] printAreaPrefix={0x1b,0x57};
    public static final int[] relPositionPrefix={0x1b,0x5c};
    public static final int[] absVerPositionPrefix={0x1d,0x24};
    public static final int[] leftMarginPrefix={0x1d,0x4c};
    public static final int[] absPositionPrefix={0x1b,0x24};
    public static final int[] relVerPositionPrefix={0x1d,0x5c};
    public static final int[] printAreaWidthPrefix={0x1d,0x57};
    public static final int[] statusBackRequest={0x1d,0xe0,0x0f};
    public static final int[] statusBackDisable={0x1d,0xe0,0x00};
    /**
     * The three font selections differ only in their third and sixth values; getSelFontCommand
     * maps index 0, 1 and 2 onto them.
     */
    public static final int[] fontSelect01={0x1b,0xc1,0x00,0x1b,0x4d,0x00};
    public static final int[] fontSelect02={0x1b,0xc1,0x01,0x1b,0x4d,0x00};
    public static final int[] fontSelect03={0x1b,0xc1,0x01,0x1b,0x4d,0x01};
    public static final int[] printModeSelect={0x1b,0x21};
    public static final int[] lineSpacing={0x1b,0x33};
    public static final int[] customerDisplayPrefix={0x1c,0xB0};




    /**
     * Converts each value with ByteConverter.toByte into a new array of equal length; an empty
     * table gives an empty array.
     */
    public static byte[] toBytes(int[] val) {
        byte[] data = new byte[val.length];
        for (int i = 0; i < val.length; i++) {
            data[i] = ByteConverter.toByte(val[i]);
        }
        return data;
    }

    /**
     * Produces val.length + 1 bytes, the table followed by the converted parameter; for example
     * printModeSelect with 8 gives three bytes, the two prefix values then 8. The parameter is not
     * range-checked here.
     */
    public static byte[] toBytesAppended(int[] val, int append) {
        byte[] data = new byte[val.length + 1];
        for (int i = 0; i < val.length; i++) {
            data[i] = ByteConverter.toByte(val[i]);
        }
        data[val.length] = ByteConverter.toByte(append);
        return data;
    }

}
