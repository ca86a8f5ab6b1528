/*
 * Holds the P3 command tables as static int arrays whose values all lie in 0–255, and converts
 * them to byte arrays on demand. toBytes maps each element through ByteConverter.toByte;
 * toBytesWithArg does the same and adds one trailing argument byte. P3PrinterCommand reads these
 * tables and combines them with parameters.
 */
package custom.services.posprinter.P3;

import custom.services.ByteConverter;

class PrinterCommands {

    public static final int[] lineFeed = { 0x0a };

    public static final int[] horizontalTab = { 0x09 };

    public static final int[] cancelPageMode = { 0x18 };

    public static final int[] realTimeStatusRequest = { 0x10,0x04,0x14};

    public static final int[] printerIdType1 = {0x1D,0x49,0x01};
    public static final int[] printerId255 = {0x1D,0x49,0xff};
    public static final int[] printerId252 = {0x1D,0x49,0xfc};

    /**
     * fullCut and partialCut differ only in their last value; getPaperCutCommand chooses between
     * them.
     */
    public static final int[] fullCut = { 0x0a, 0x0a, 0x0a, 0x1b, 0x69 };

    public static final int[] partialCut = { 0x0a, 0x0a, 0x0a, 0x1b, 0x6D };

    public static final int[] feedPrefix = { 0x1b, 0x64 };

    public static final int[] printLogo = { 0x1c, 0x71 };
    public static final int[] topLogo = { 0x1c, 0x70, 0x01,0x00 };
    public static final int[] bottomLogo = { 0x1c, 0x70,0x02,0x00 };
    public static final int[] rasterImage = { 0x1d,'v','0',0x00};

    /**
     * Empty, so getPaperEjectCommand returns a zero-length array.
     */
    public static final int[] paperEject = {};

    public static final int[] feedLinePrefix = { 0x0a, 0x1b, 0x4a };

    public static final int[] selectCharFont = { 0x1b, 0x4d };

    /**
     * Equals characterSize followed by 0; getWideHeightCommand ORs width and height bits into the
     * third value of a fresh copy.
     */
    public static final int[] characterSizeReset =  { 0x1d, 0x21, 0x00 };
    public static final int[] characterSize =  { 0x1d, 0x21 };
    public static final int[] upsideDownOn = { 0x1b, 0x7B};
    public static final int[] rotate =  { 0x1b, 0x56};
    public static final int[] rotateCombined = { 0x1b, 0x5C,0x32,0x78};
    public static final int[] subSuperScript = { 0x1d, 0x7e};
    public static final int[] justification = { 0x1b, 0x61};

    public static final int[] calculationPitch = { 0x1d, 0x50 };

    public static final int[] rightSpacing = { 0x1b, 0x20 };

    public static final int[] codeTable = { 0x1b,0x74};

    public static final int[] kanjiMode = {0x1c,0x25};


    /**
     * kanjiMode followed by a 0 argument, used ahead of the code-table command in
     * getPageCodeCommand.
     */
    public static final int[] kanjiModeOn = {0x1c,0x25,0x00};

    public static final int[] initialize = {0x1b,0x40};

    public static final int[] reverseVideo = {0x1d,0x42};

    public static final int[] horizontalTabPositions = {0x1b,0x44};

    public static final int[] printDirection = {0x1b,0x54};

    public static final int[] printArea = {0x1b,0x57};

    public static final int[] relativePosition = {0x1b,'\\'};

    public static final int[] absoluteVerticalPosition = {0x1d,0x24};

    public static final int[] leftMargin = {0x1d,0x4c};

    public static final int[] absolutePosition = {0x1b,0x24};

    public static final int[] relativeVerticalPosition = {0x1d,'\\'};

    public static final int[] printAreaWidth = {0x1d,'W',};

    /**
     * 29 is 0x1d written in decimal, the same first value as printerEnAStatusOff.
     */
    public static final int[] printerEnAStatus = {29,0xe0,0x0f,};
    public static final int[] printerEnAStatusOff = {0x1d,0xe0,0x00};
    /**
     * The three font tables share one layout and differ only in their third and sixth values.
     */
    public static final int[] font01 = {0x1b,0xc1,0x00,0x1b,0x4d,0x00};
    public static final int[] font02  =   {0x1b,0xc1,0x01,0x1b,0x4d,0x00};
     public static final int[] font03  =  {0x1b,0xc1,0x01,0x1b,0x4d,0x01};
     public static final int[] printMode  = {0x1b,0x21};

    public static final int[] lineSpacing  =  {0x1b,0x33};
    public static final int [] customerDisplayPrefix ={0x1c,0xb0};
    /**
     * Returns a new array on each call, so callers may modify the result without touching the
     * table.
     */
    public static byte[] toBytes(int nums[]) {
        byte reply[] = new byte[nums.length];
        for (int i = 0; i < nums.length; i++) {
            reply[i] = ByteConverter.toByte(nums[i]);
        }
        return reply;
    }

    /**
     * Example: lineSpacing with arg 30 gives {0x1b, 0x33, 30}.
     */
    public static byte[] toBytesWithArg(int nums[], int arg) {
        byte reply[] = new byte[nums.length + 1];
        for (int i = 0; i < nums.length; i++) {
            reply[i] = ByteConverter.toByte(nums[i]);
        }
        reply[nums.length] = ByteConverter.toByte(arg);
        return reply;
    }
}
