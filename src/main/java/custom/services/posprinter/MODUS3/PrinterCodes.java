/*
 * Holds the command prefixes for this printer as int tables, together with two helpers that turn a
 * table into bytes. Each int is passed through ByteConverter.toByte. Every call builds a new
 * array, so a caller may change its result without touching the shared tables.
 */
package custom.services.posprinter.MODUS3;

import custom.services.ByteConverter;

class PrinterCodes {

    /**
     * 8-Bit values for commands
     */
    public static final int[] lineFeed = { 10 };
    public static final int[] horizontalTab = { 9 };
    public static final int[] cancel = { 24 };
    public static final int[] statusRequest = { 16, 4, 20 };
    public static final int[] printerIdCommand = { 29, 73, 1 };
    public static final int[] printerIdAll = { 29, 73, 255 };
    public static final int[] printerIdInfo = { 29, 73, 252 };
    public static final int[] fullCut = { 27, 105 };
    public static final int[] partialCut = { 27, 109 };
    public static final int[] feedAndCut = { 27, 100 };
    public static final int[] printLogo = { 28, 113 };
    public static final int[] printTopLogo = { 28, 112, 1, 0 };
    public static final int[] printBottomLogo = { 28, 112, 2, 0 };
    public static final int[] printRasterImage = { 29, 118, 48, 0 };
    public static final int[] ejectPaper = { 29, 101, 5 };
    public static final int[] feedLine = { 10, 27, 74 };
    public static final int[] selectFontMode = { 27, 77 };
    /**
     * Equal to characterSizeSelect followed by a 0 parameter. getWideHeightCommand sets bits in a
     * copy of its third byte.
     */
    public static final int[] resetCharacterSize = { 29, 33, 0 };
    public static final int[] characterSizeSelect = { 29, 33 };
    public static final int[] upsideDownOn = { 27, 123 };
    public static final int[] rotate90 = { 27, 86 };
    public static final int[] rotateMode = { 27, 92, 50, 120 };
    public static final int[] scriptPosition = { 29, 126 };
    public static final int[] justification = { 27, 97 };
    public static final int[] basicPitch = { 29, 80 };
    public static final int[] characterSpacing = { 27, 32 };
    public static final int[] codeTable = { 27, 116 };
    public static final int[] codePageSelect = { 28, 37 };
    /**
     * Equal to codePageSelect followed by a 0 parameter. It is sent ahead of codeTable when code
     * page mode is 1.
     */
    public static final int[] codePageReset = { 28, 37, 0 };
    public static final int[] initializePrinter = { 27, 64 };
    public static final int[] reverseVideo = { 29, 66 };
    public static final int[] horizontalTabPosition = { 27, 68 };
    public static final int[] printDirection = { 27, 84 };
    public static final int[] printArea = { 27, 87 };
    public static final int[] relativePosition = { 27, 92 };
    public static final int[] absolutePosition = { 29, 36 };
    public static final int[] leftMargin = { 29, 76 };
    public static final int[] absoluteHorizontalPosition = { 27, 36 };
    public static final int[] relativeVerticalPosition = { 29, 92 };
    public static final int[] printAreaWidth = { 29, 87 };
    public static final int[] printerStatusBack = { 29, 224, 15 };
    public static final int[] printerStatusOff = { 29, 224, 0 };

    /**
     * The three font tables differ only at index 2 and index 5: 0/0 for font 01, 1/0 for font 02,
     * and 1/1 for font 03.
     */
    public static final int[] selectFont01 = { 27, 193, 0, 27, 77, 0 };
    public static final int[] selectFont02 = { 27, 193, 1, 27, 77, 0 };
    public static final int[] selectFont03 = { 27, 193, 1, 27, 77, 1 };

    public static final int[] printMode = { 27, 33 };
    public static final int[] lineSpacing = { 27, 51 };
    public static final int[] emptyCommand = {};

    public static byte[] toBytes(int[] is) {
        // Empty tables such as emptyCommand give a zero-length array.
        byte[] bs = new byte[is.length];
        for (int z = 0; z < is.length; z++) {
            bs[z] = ByteConverter.toByte(is[z]);
        }
        return bs;
    }

    public static byte[] toBytesWithParam(int[] is, int i) {
        // The parameter always goes last, as one extra byte. For example, lineSpacing with 30
        // gives 27, 51, 30.
        byte[] bs = new byte[is.length + 1];
        for (int z = 0; z < is.length; z++) {
            bs[z] = ByteConverter.toByte(is[z]);
        }
        bs[is.length] = ByteConverter.toByte(i);
        return bs;
    }
}
