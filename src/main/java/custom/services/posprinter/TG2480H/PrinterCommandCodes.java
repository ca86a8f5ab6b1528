/*
 * Stores the printer's command codes as int arrays and converts them to byte arrays. Each array is
 * either a whole command or a prefix that a caller completes with a value. Examples of prefixes
 * are characterSize and justification, which TG2480HPrinterCommand finishes with toBytesAppended
 * or by string concatenation. toBytes and toBytesAppended allocate a new byte array on each call,
 * so no two callers get the same returned array.
 */
package custom.services.posprinter.TG2480H;

import custom.services.ByteConverter;

class PrinterCommandCodes {
	// High Level Codes
	public static final int lineFeed[] = { 0X0A };

	public static final int horizontalTab[] = { 0X09 };

	public static final int cancel[] = { 24 };

	public static final int realtimeStatusRequest[] = { 16, 4, 20 }; // status back command
	public static final int printerIdType1[] = { 29, 73, 1 };

	public static final int printerIdType255[] = { 29, 73, 255 };

	public static final int printerIdType252[] = { 29, 73, 252 };

	public static final int fullCut[] = { 27, 105 }; //full cut

	public static final int partialCut[] = { 27, 109 }; // partial cut
	public static final int printAndFeed[] = { 27, 100 };

	public static final int printLogo[] = { 28, 113 };
	public static final int printTopLogo[] = { 28, 112, 1, 0 };
	public static final int printBottomLogo[] = { 28, 112, 2, 0 };
	public static final int rasterImagePrint[] = { 29, 118, 48, 0 };

	/**
	 * Has no elements, and getPaperEjectCommand checks its length, so that method returns an empty
	 * array.
	 */
	public static final int emptyCommand[] = {};

	// write command
	public static final int feedLine[] = { 10, 27, 74 };
	public static final int selectDefaultFont[] = { 27, 77 };

	public static final int resetCharacterSize[] = { 29, 33, 0 };
	public static final int characterSize[] = { 29, 33 };

	public static final int upsideDown[] = { 27, 123 };
	public static final int rotate90[] = { 27, 86 };
	public static final int rotationPrefix[] = { 27, 92, 50, 120 };

	public static final int scriptPosition[] = { 29, 126 };

	public static final int justification[] = { 27, 97 };

	public static final int characterPitch[] = { 29, 80 };

	public static final int rightSpacing[] = { 27, 32 };

	public static final int codeTable[] = { 27, 116 };
	public static final int kanjiMode[] = { 28, 37 };
	public static final int kanjiModeOff[] = { 28, 37, 0 };

	public static final int initialize[] = { 27, 64 };

	public static final int reverseVideo[] = { 29, 66 };

	// HT Position set command. Sets a position for horizontal tab.
	public static final int horizontalTabPositions[] = { 27, 68 };

	// Sets the position of print area and direction.
	public static final int printDirection[] = { 27, 84 };

	// Specifies the area to print in page mode.
	public static final int printArea[] = { 27, 87 };

	public static final int relativePosition[] = { 27, 92 };

	public static final int absoluteVerticalPosition[] = { 29, 36 };

	public static final int leftMargin[] = { 29, 76 };

	public static final int absolutePosition[] = { 27, 36 };

	public static final int relativeVerticalPosition[] = { 29, 92 };

	public static final int printAreaWidth[] = { 29, 87 };

	// read command
	public static final int printerStatusRequest[] = { 29, 224, 15 };
	/**
	 * Shares its first two values with printerStatusRequest and differs only in its last value, 0
	 * instead of 15.
	 */
	public static final int statusBackOff[] = { 29, 224, 0};

	// following are reusable font select commands
	public static final int font01Select[] = { 27, 193, 0, 27, 77, 0 };

	/**
	 * Each font select array joins two commands: a three-value prefix carrying the font index,
	 * then the selectDefaultFont prefix {27, 77} with its own value. font03Select and font04Select
	 * differ only in that final value.
	 */
	public static final int font02Select[] = { 27, 193, 1, 27, 77, 0 };

	public static final int font03Select[] = { 27, 193, 2, 27, 77, 0 };

	public static final int font04Select[] = { 27, 193, 2, 27, 77, 1 };

	public static final int printMode[] = { 27, 33 };

	// High Level set controls
	public static final int lineSpacing[] = { 27, 51 };
	
	public static final int emptyBytes[] = {};

	/**
	 * converts a 1 dimensional int array to byte array
	 * 
	 * @param in the values to convert
	 * @return array of bytes
	 */
	public static byte[] toBytes(int in[]) {
		// Converts each int through ByteConverter.toByte at the same index, so the output has the
		// input's length. An empty input gives an empty array.
		byte out[] = new byte[in.length];

		for (int count = 0; count < in.length; count++)
			out[count] = ByteConverter.toByte(in[count]);

		return out;
	}

	public static byte[] toBytesAppended(int in[], int appended) {
		// Does the same conversion into an array one element longer and puts the converted extra
		// value last. For example, printMode {27, 33} with 8 gives three bytes, the last one
		// converted from 8.
		byte out[] = new byte[in.length + 1];

		for (int count = 0; count < in.length; count++)
			out[count] = ByteConverter.toByte(in[count]);

		out[in.length] = ByteConverter.toByte(appended);

		return out;
	}
}
