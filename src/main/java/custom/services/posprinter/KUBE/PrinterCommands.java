package custom.services.posprinter.KUBE;

import custom.services.ByteConverter;

/**
 * Byte sequences of the KUBE line thermal printer commands.
 */

class PrinterCommands {
    public static final int[] lineFeed = new int[] { 10 };
    public static final int[] horizontalTab = new int[] { 9 }; 
	public static final int[] cancelLine = new int[] { 24 };
	public static final int[] realTimeStatusRequest = new int[] { 0x10, 4, 0x14} ; 
	public static final int[] printerModelId = new int[] { 0x1d, 'I', 0x1 } ;
	public static final int[] printerIdAll = new int[] { 0x1d, 'I', 0xff } ;
	public static final int[] printerIdFirmware = new int[] { 0x1d, 'I', 0xfc } ;
	public static final int[] paperCutFull = new int[] { 0x1b, 74, 60, 27, 105 }; // full cut
	/**
	 * getPaperCutCommand falls back to paperCutFull while this array is empty.
	 */
	public static final int[] paperCutPartial = new int[] { 0x1b, 74, 60, 27, 109 };  // partial cut
	public static final int[] printAndFeedPrefix = new int[] { 27, 100 };       // lines to feed before paper cut
	public static final int[] printLogo = new int[] { 0x1C,  0x71} ; ; // print logo
	public static final int[] topLogo = new int[] { 0x1C,  0x70, 0x1, 0x0} ;
	public static final int[] bottomLogo = new int[] { 0x1C,  0x70, 0x2, 0x0} ;
	public static final int[] rasterImage = new int[] { 29,  118, 48, 0};
	/**
	 * Kept empty, so getPaperEjectCommand returns an empty array.
	 */
	public static final int[] paperEject = new int[] { }; // no eject command
	public static final int[] feedLine = new int[] { 10, 27, 74 };  // feed. Needs n=0-255
	public static final int[] characterFont = new int[] { 27, 77 };
	/**
	 * Index 2 is the parameter byte that getWideHeightCommand sets bits in.
	 */
	public static final int[] resetCharacterSize = new int[] { 0x1d, 0x21, 0 };      // character size with default value
	public static final int[] characterSizePrefix = new int[] { 0x1d, 0x21 };      // for font scaling
	public static final int[] upsideDownPrefix = new int[] { 0x1b, 0x7b }; // needs 1/0 as well
	public static final int[] rotation90 = new int[] { 0x1b,  0x56 } ;
	public static final int[] rotationSetup = new int[] { 0x1b,  0x5c, 0x32, 0x78 } ;
	public static final int[] scriptPosition = new int[] { 0x1d,  0x7e }; // subscript / superscript
	public static final int[] justification = new int[] { 0x1b,  0x61 };  // needs alignment (0-2)
	public static final int[] pitchCalculation = new int[] { 0x1D,  0x50 };  // needs pitch (only)
	public static final int[] characterSpacing = new int[] { 0x1b,  0x20 };  // additional spaces
	public static final int[] codeTable  = new int[] { 0x1B, 0x74};          // select codepage (n)
    public static final int[] codepageOff  = new int[] { 0x1C, 0x25, };
	public static final int[] codepageOn = new int[] { 0x1C, 0x25, 0x00, };
    public static final int[] initialize = new int[] { 0x1B,  0x40 } ;// ESC @ initialize printer
	public static final int[] reverseVideo = new int[] { 0x1d, 0x42 };       // reverse video -- command with parameter n
	public static final int[] horizontalTabPositions = new int[] { 0x1b, 0x44 };     // horizontal tab positions
	public static final int[] printDirection = new int[] { 0x1b, 0x54 };         // set printing direction
	public static final int[] printAreaSize = new int[] { 0x1b, 0x57 };              // print area size
	public static final int[] relativePosition = new int[] {0x1b, 0x5c };            // relative to current position
	public static final int[] leftMargin = new int[] {0x1d, 0x4c };                  // left margin
	public static final int[] absolutePosition = new int[] {0x1b, 0x24 };            // absolute print position
	public static final int[] absoluteVerticalPosition = new int[] {0x1d, 0x24 };    // absolute vertical position
	public static final int[] relativeVerticalPosition = new int[] {0x1d, 0x5c};     // relative vertical position
	public static final int[] printAreaWidth = new int[] {0x1d, 0x57 };              // print area width
	public static final int[] statusBack   = new int[] { 0x1d, 0xe0, 0x0f };
	public static final int[] statusBackOff  = new int[] { 0x1d, 0xe0, 0 };
    /**
     * The three font sequences differ only at index 2 and index 5.
     */
    public static final int[] fontA = new int[] { 0x1b, 0xc1, 0, 0x1b, 0x4d, 0 };
    public static final int[] fontB = new int[] { 0x1b, 0xc1, 1, 0x1b, 0x4d, 0 };
    public static final int[] fontC = new int[] { 0x1b, 0xc1, 1, 0x1b, 0x4d, 1};
    public static final int[] printMode  = new int[] {0x1b, 0x21 };          // n for modes
	public static final int[] lineSpacing  = new int[] {0x1b, 0x33};    
	/**
	 * Starts every block of up to 255 bytes sent to the customer display. A length byte follows
	 * it.
	 */
	public static final int[] customDisplayPrefix = new int[] { 0x1c, 0xb0 } ;

	/**
	 * Returns a new array on each call, so callers may modify it, as getWideHeightCommand does
	 * with index 2.
	 */
	public static byte[] toBytes(int[] element) {
		byte[] bytes = new byte[element.length];
		for (int i = 0; i < element.length; i++) {
			bytes[i] = ByteConverter.toByte(element[i]);
		}
		return bytes;
	}
	
    /**
     * Appends value as one extra byte: lineSpacing with 30 gives {0x1b, 0x33, 30}.
     */
    public static byte[] toBytesWithValue(int[] element, int value) {
		byte[] bytes = new byte[element.length + 1];
		for (int i = 0; i < element.length; i++) {
			bytes[i] = ByteConverter.toByte(element[i]);
		}
		bytes[element.length] = ByteConverter.toByte(value);
		return bytes;
	}

}
