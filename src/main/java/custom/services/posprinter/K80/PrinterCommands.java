/*
 * Holds printer command sequences as int arrays and converts them to byte arrays for sending.
 * K80PrinterCommand imports these members statically and passes an array to toBytes, often with
 * one argument byte appended. Each call yields a new byte array, so the constant arrays themselves
 * stay untouched.
 */
package custom.services.posprinter.K80;

import custom.services.ByteConverter;

class PrinterCommands {

  
    // K80 Printer Commands
    public static final int[] LF = {0x0A};
	public static final int[] HT = {0x09};
    public static final int[] CAN = {0x18};
	public static final int[] realtimeStatusRequest = {0x10,0x04,0x14};
	public static final int[] printerIdInfo = {0x1D,0x49,0x01};
	public static final int[] printerIdMax = {0x1D,0x49,0xFF};       
    public static final int[] printerIdTypeFlag = {0x1D,0x49,0xFC};
    /**
     * getPaperCutCommand uses partialCutCommand only when 50 percent is asked for; any other
     * percentage gets fullCutCommand.
     */
    public static final int[] fullCutCommand = {0x1b,0x69};   
    public static final int[] partialCutCommand = {0x1b,0x6D};
	public static final int[] printAndFeedLines = {0x1b,0x64};
	public static final int[] logoPrintCommand = {0x1c,0x71};
	public static final int[] printTopLogo = {0x1c,0x70,0x01, 0};
	public static final int[] printBottomLogo = {0x1c,0x70,0x02, 0};
	public static final int[] rasterImageHeader = {0x1d,0x76,0x30, 0x00};
    public static final int[] paperEjectCommand = {0x1d,0x65,0x05};
    /**
     * getFeedLineCommand appends the line count, 0 to 255, as one final byte, so three lines give
     * four bytes ending in 03.
     */
    public static final int[] feedLineCommand = {0x0A,0x1B, 0x4A};
    public static final int[] fontTypeSelect = {0x1b,0x4d};
    /**
     * The third element is the size byte that getWideHeightCommand ORs with 0x10 for double width
     * and 0x01 for double height, on its own converted copy.
     */
    public static final int[] characterSizeReset = {0x1d,0x21,0};
    public static final int[] characterSize = {0x1d,0x21};
	public static final int[] upsideDownOn = {0x1b,0x7b};
    public static final int[] rotate90 = {0x1b,0x56}; 
    public static final int[] rotateDouble = {0x1b,0x5C,0x32,0x78};
    public static final int[] subSuperScript = {0x1d,0x7e};
    public static final int[] justification = {0x1b,0x61};
    public static final int[] pitchCommand = {0x1d,0x50};
    public static final int[] rightSpacing = {0x1b,0x20};
    public static final int[] codePageSelect = {0x1b,0x74};
	public static final int[] codePageOff = {0x1C,0x25};
	/**
	 * getPageCodeCommand with mode 1 sends codePageReset followed by codePageSelect plus the page
	 * value; mode 0 sends codePageOff plus the value.
	 */
	public static final int[] codePageReset = {0x1C,0x25,0};
	public static final int[] codePageZero = {0x1C,0x25,0};
	public static final int[] codePageOne = {0x1C,0x25,1};
	public static final int[] codePageTwo = {0x1C,0x25,2};
    public static final int[] initialize = {0x1b,0x40};
    public static final int[] reverseVideo = {0x1d,0x42};
    public static final int[] horizontalTabPositions = {0x1b,0x44};
    public static final int[] printDirection = {0x1b,0x54};
    public static final int[] printAreaPage = {0x1b,0x57};
    public static final int[] relativePosition = {0x1b,0x5c};
    public static final int[] leftMarginCommand = {0x1d,0x4c};
    public static final int[] absolutePrintPosition = {0x1b,0x24};
    public static final int[] absoluteVerticalPosition = {0x1d,0x24};
    public static final int[] relativeVerticalPosition = {0x1d,0x5c};
    public static final int[] printAreaWidth = {0x1d,0x57};
	public static final int[] printerStatusBack = {0x1d,0xe0,0x0f};
	public static final int[] printerStatusClear= {0x1d,0xe0,0x00};
	
	/**
	 * getSelFontCommand picks selFont02 for 1, selFont03 for 2 and selFont01 for any other value.
	 */
	public static final int[] selFont01 = {0x1b,0xC1, 0x00, 0x1b, 0x4D, 0x00};
	public static final int[] selFont02 = {0x1b,0xC1, 0x01, 0x1b, 0x4D, 0x00};
	public static final int[] selFont03 = {0x1b,0xC1, 0x01, 0x1b, 0x4D, 0x01};
	
	public static final int[] printMode = {0x1b,0x21};  // ESC !
	public static final int[] lineSpacing = {0x1B, 0x33}; //ESC 3
	
	public static final int[] emptyCommand = new int[0];

	/**
	 * Converts each element through ByteConverter.toByte into a new array of the same length; an
	 * empty input such as emptyCommand gives an empty array.
	 */
	public static byte[] toBytes(int [] ints){
		byte[] bytes = new byte[ints.length];
		for(int i=0; i < ints.length;i++){
			bytes[i] = ByteConverter.toByte(ints[i]);
		}
		return bytes;
	}

	/**
	 * Same conversion with arg added as one extra final byte, so characterSize with 3 yields three
	 * bytes.
	 */
	public static byte[] toBytes(int [] ints, int arg){
		byte[] bytes = new byte[ints.length+1];
		for(int i=0; i < ints.length;i++){
			bytes[i] = ByteConverter.toByte(ints[i]);
		}
		bytes[ints.length] = ByteConverter.toByte(arg);
		return bytes;
	}

}
