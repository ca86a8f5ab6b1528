package custom.services.posprinter.TPTCM112III;

import custom.services.ByteConverter;

/**
 * Command tables are held as ints and turned into bytes by toBytes. Each table is shared; only the
 * arrays toBytes returns are safe for callers to modify.
 */
class PrinterCommands {

    public static final int[] lineFeed = {0x0A};
    public static final int[] horizontalTab = {0x09};
    public static final int[] cancelCommand = {0x18};

    // Real-time status transmission
    public static final int[] realTimeStatus = {0x10, 0x04, 0x14};

    // Printer information
    public static final int[] printerIdTypeModel = {0x1D, 0x49, 0x01};
    public static final int[] printerIdTypeAll = {0x1D, 0x49, 0x0FF};
    public static final int[] printerIdTypeFirmware = {0x1D, 0x49, 0x0FC};

    // Cut Command
    public static final int[] fullCut = {0x1B, 0x28, 0x76, 0x30, 0x00, 0x1D, 0x65, 0x03, 0x03};
    /**
     * getPaperCutCommand checks the length of this table. If it were empty, 50% cut requests would
     * produce the full cut instead.
     */
    public static final int[] partialCut = {0x1B, 0x28, 0x76, 0x30, 0x00, 0x1B, 0x6d};
    public static final int[] feedAndCut = {0x1B, 0x64};

    public static final int[] printLogo = {0x1C, 0x71};
    public static final int[] printTopLogo = {0x1C, 0x70, 0x01, 0x00};
    public static final int[] printBottomLogo = {0x1C, 0x70, 0x02, 0x00};
    public static final int[] printRasterImage = {0x1D, 0x76, 0x30, 0x00};

    /**
     * Kept empty, which makes getPaperEjectCommand return an empty array.
     */
    public static final int[] emptyCommand = {};

    // Feed Line Command
    public static final int[] feedLine = {0x0A, 0x1B, 0x4A};

    // Select Font Family Command
    public static final int[] selectFontFamily = {0x1B, 0x4D};

    // Character size commands
    public static final int[] resetCharacterSize = {0x1D, 0x21, 0x00};
    /**
     * This has no size byte of its own; callers supply it through toBytes(ints, lastByte).
     */
    public static final int[] characterSize = {0x1D, 0x21};

    // Rotate on Command, Line Print Rotate Command, Page Print Rotate Parameters Command
    public static final int[] rotateOn = {0x1B, 0x7B};
    public static final int[] rotateLine = {0x1B, 0x56};
    public static final int[] rotateParam = {0x1B, 0x5C, 0x32, 0x78};

    // Set/Cancel Superscript/Subscript
    public static final int[] superSubScript = {0x1D, 0x7E};

    // Select Justification Command
    public static final int[] justification = {0x1B, 0x61};

    public static final int[] basicCalcPitch = {0x1D, 0x50};

    public static final int[] rightSpacing = {0x1B, 0x20};

    // Code table command
    public static final int[] codeTable = {0x1B, 0x74};
    public static final int[] codePageOff = {0x1c, 0x25};
    /**
     * This is codePageOff with one extra trailing entry; getPageCodeCommand follows it with the
     * codeTable bytes.
     */
    public static final int[] codePageSelectPrefix = {0x1c, 0x25, 0x00};

    public static final int[] initialize = {0x1B, 0x40};

    //Reverse Video Command
    public static final int[] reverseVideo = {0x1D, 0x42};

    //Horizontal tab characters setup command
    public static final int[] horizontalTabPosition = {0x1b, 0x44};

    //set Character Printing Direction
    public static final int[] printDirection = {0x1b, 0x54};

    //set Print AREA Command
    public static final int[] printArea = {0x1b, 0x57};

    //Relative Position
    public static final int[] relativePosition = {0x1b, 0x5c};

    //Left Margin
    public static final int[] leftMargin = {0x1D, 0x4C};

    //Absolute Print Position
    public static final int[] absolutePrintPosition = {0x1B, 0x24};

    //Absolute Vertical Position
    public static final int[] absoluteVerticalPosition = {0x1D, 0x24};

    //Relative Vertical Position
    public static final int[] relativeVerticalPosition = {0x1D, 0x5c};

    //Print AREA Width Command
    public static final int[] printAreaWidthSetting = {0x1D, 0x57};

    //Printer Status Back Command
    public static final int[] printerStatusBack = {0x1D, 0xe0, 0x0F};
    public static final int[] printerStatusOff = {0x1D, 0xe0, 0x00};

    //Select Font
    //Select Font A
    public static final int[] fontA = {0x1B, 0xc1, 0x00, 0x1B, 0x4D, 0x00};

    //Select Font B
    public static final int[] fontB = {0x1B, 0xc1, 0x01, 0x1B, 0x4D, 0x00};

    //Select Font C
    public static final int[] fontC = {0x1B, 0xc1, 0x01, 0x1B, 0x4D, 0x01};

    //Print Mode
    public static final int[] printMode = {0x1B, 0x21};

    public static final int[] lineSpacing = {0x1B, 0x33};

    public static final int[] emptyData = {};

    /**
     * Returns a new array of the same length on every call, so callers may modify the result.
     */
    public static byte[] toBytes(int[] ints) {
        byte[] b = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            b[i] = ByteConverter.toByte(ints[i]);
        }
        return b;
    }

    /**
     * The result is one byte longer than the table. A 2-entry table plus lastByte gives 3 bytes.
     */
    public static byte[] toBytes(int[] ints, int lastByte) {
        byte[] b = new byte[ints.length + 1];
        for (int i = 0; i < ints.length; i++) {
            b[i] = ByteConverter.toByte(ints[i]);
        }
        b[ints.length] = ByteConverter.toByte(lastByte);
        return b;
    }
}
