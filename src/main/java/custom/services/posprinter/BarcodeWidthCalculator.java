/*
 * Turns barcode data into a row of printer dots and reports how many dots wide the barcode is.
 * encode copies the bytes into dataBuffer, stores moduleWidth and hands off to one encoder per
 * symbology. Each encoder checks and may rewrite dataBuffer, for example by adding check, start or
 * stop characters, and then appends bar and space modules through writeBits, which feeds each
 * module moduleWidth times into bitmapBuffer via shiftBitmap. toBitStream then left-aligns that
 * bitmap, packs it into a BitStream and trims trailing zero bits, and encode returns the stream's
 * size. Both buffers are per-instance state that clearBuffers resets at the start of each encode
 * call, so one instance builds one barcode at a time.
 */
package custom.services.posprinter;

import custom.services.ByteConverter;
import jpos.POSPrinterConst;

public class BarcodeWidthCalculator {

	/**
	 * Capacity of dataBuffer; the encoders scan at most this many characters when looking for the
	 * terminator.
	 */
	int maxDataLength = 50;
	/**
	 * Number of bitmapBuffer entries; only the low 16 bits of each are packed into the result, so
	 * the bitmap holds 255 × 16 = 4080 dots.
	 */
	int bitmapWidth = 255;
	/**
	 * How many dots each module gets; writeBits repeats every bit this many times, so a value of 2
	 * doubles the width.
	 */
	private int moduleWidth = 0;
	/**
	 * Declared after the two sizes because Java runs field initializers in order, so these arrays
	 * see 50 and 255 rather than 0.
	 */
	int[] dataBuffer = new int[maxDataLength];
	/**
	 * A shift register of 16-bit words: new dots enter at the low end of the last entry and move
	 * toward entry 0.
	 */
	int[] bitmapBuffer = new int[bitmapWidth];

	public BarcodeWidthCalculator() {
		clearBuffers();	
	}

	/**
	 * Returns the barcode width in dots, counted from the first set dot to the last one. data must
	 * be at least len bytes, and len must stay below maxDataLength, because the encoders need a
	 * terminator slot after the data. An unknown type throws before anything is drawn.
	 */
	public int encode(byte[] data, int len, int type, int moduleWidth)
			throws Exception {

		// Clearing first leaves zeros after the copied bytes, and most encoders stop at the first
		// 0 as the end of the data.
		clearBuffers();
		for (int k = 0; k < len; k++) {
			dataBuffer[k] = ByteConverter.toInt(data[k]);
		}
		this.moduleWidth = moduleWidth;
		switch (type) {
		case POSPrinterConst.PTR_BCS_UPCA:
			encodeUpcA();
			break;
		case POSPrinterConst.PTR_BCS_EAN8:
			encodeEan8();
			break;
		case POSPrinterConst.PTR_BCS_EAN13:
			encodeEan13();
			break;
		case POSPrinterConst.PTR_BCS_UPCE:
			encodeUpcE();
			break;
		case POSPrinterConst.PTR_BCS_Codabar:
			encodeCodabar();
			break;
		case POSPrinterConst.PTR_BCS_Code39:
			encodeCode39();
			break;
		case POSPrinterConst.PTR_BCS_Code93:
			encodeCode93();
			break;
		case POSPrinterConst.PTR_BCS_Code128:
			// Code128 may carry a 0 byte as data in set A, so 255 marks the end instead of 0.
			dataBuffer[len] = 255;
			encodeCode128();
			break;
		case POSPrinterConst.PTR_BCS_ITF:
			encodeInterleaved2of5();
			break;
		default:
			throw new Exception("Barcode Type not supported");
		}
		// The dots have to be aligned and trimmed before they can be counted; that happens in
		// toBitStream.
		return toBitStream().size();

	}

	private BitStream toBitStream() {
		// Starts at the full width; the scan below shortens it to the last non-zero entry.
		int bitmapSize = bitmapWidth;
		int k;
		// align the first bar to the most significant bit of the bitmap
		for (k = bitmapWidth << 4; k > 0; k--) {
			// The loop runs at most once per dot position (255 << 4 = 4080), so an empty bitmap
			// ends the loop without spinning forever.
			if ((bitmapBuffer[0] & 0x8000) != 0)
				break;
			shiftBitmap(0);
		}
		// Searches backward for the last entry holding any bit, so empty words after the barcode
		// are not packed.
		for (k = bitmapWidth; k > 0; k--) {
			if (bitmapBuffer[k - 1] != 0) {
				bitmapSize = k;
				break;
			}
		}
		BitStream result = new BitStream();
		// Each word is emitted high byte first, then low byte, which keeps the dots in
		// left-to-right order.
		for (k = 0; k < bitmapSize; k++) {
			int tempw = bitmapBuffer[k];
			result.appendByte((tempw >> 8) & 0xFF);
			result.appendByte(tempw & 0xFF);
		}
		// drop trailing empty entries
		do {
			// size() counts bits here, because it is also used as a bit index. Removal stops at
			// the last set bit, so the result ends on a bar. If no bit is set, the loop empties
			// the stream and the width is 0.
			int bitmapSizeBits = result.size();
			if (result.getBit(bitmapSizeBits - 1) != 0)
				break;
			result.removeBit(bitmapSizeBits - 1);
		} while (result.size() > 0);
		return result;
	}
	
	/**
	 * Shifts the whole bitmap one dot to the left and appends bit at the right end; any non-zero
	 * bit becomes a 1.
	 */
	private void shiftBitmap(int bit) {
		bitmapBuffer[0] <<= 1;
		for (int i = 1; i < bitmapWidth; i++) {
			// Carries bit 15 of each word into bit 0 of the word before it; bit 15 of entry 0
			// leaves the register.
			if ((bitmapBuffer[i] & 0x8000) != 0)
				bitmapBuffer[i - 1] |= 1;
			bitmapBuffer[i] = bitmapBuffer[i] << 1;
		}
		// The new dot always lands in the lowest bit of the last word, so dots written later sit
		// further right.
		if (bit != 0)
			bitmapBuffer[bitmapWidth - 1] = bitmapBuffer[bitmapWidth - 1] | 1;
	}
	
	// writes the top len bits of data, each one repeated moduleWidth times
	private int writeBits(int data, int len) {
		// Bits are taken from bit 7 downward. For example, writeBits(0xE0, 3) with moduleWidth 2
		// emits six set dots, and writeBits(0, 1) emits two clear dots.
		while (len > 0) {
			for (int i = 0; i < moduleWidth; i++) {
				shiftBitmap(data & 0x80);
			}
			data = data << 1;
			len--;
		}
		return 0;
	}
	
	/**
	 * Zeroes both buffers; zero means end of data for the encoders and no dot for the bitmap.
	 */
	private void clearBuffers() {
		for (int k = 0; k < maxDataLength; k++) {
			dataBuffer[k] = 0;
		}
		for (int k = 0; k < bitmapWidth; k++) {
			bitmapBuffer[k] = 0;
		}
	}
	
	/**
	 * Weights UPC-A digits from the left: positions 0, 2 … 10 count three times and 1, 3 … 9 once.
	 * The check digit is whatever brings the total up to a multiple of 10. For "03600029145": 3 ×
	 * 14 + 16 = 58, the next multiple of 10 is 60, so the check digit is 2.
	 */
	void addUpcACheckDigit() {
		int checkdigit = 0;
		int digitsum = 0;
		for (int k = 0; k < 11; k += 2)
			digitsum += dataBuffer[k] - 48;
		checkdigit = digitsum * 3;
		for (int k = 1; k < 11; k += 2)
			checkdigit += dataBuffer[k] - 48;
		int k = 0;
		// k becomes the smallest multiple of 10 not below checkdigit, so the difference is in
		// 0..9; a total of 0 gives 0.
		while (k < checkdigit)
			k += 10;
		checkdigit = k - checkdigit;
		// Writes the check digit as an ASCII character and ends the data after it, at index 12.
		dataBuffer[11] = BarcodeTables.digitChars[checkdigit];
		dataBuffer[12] = 0;
	}
	
	/**
	 * Check digit for EAN-13 (len 12) or EAN-8 (len 7); the tripled positions differ so that the
	 * rightmost data digit is always weighted 3. EAN-8 "9638507": 3 × 24 + 14 = 86, so the digit
	 * is 4. EAN-13 "400638133393": 3 × 23 + 20 = 89, so the digit is 1.
	 */
	void addCheckDigit(int len) {
		int checkdigit = 0;
		int digitsum = 0;
		// In the 12-digit case the odd indexes are tripled; any other len triples the even
		// indexes.
		if (len == 12) {
			for (int k = 1; k < len; k += 2)
				digitsum += dataBuffer[k] - 48;
			checkdigit = digitsum * 3;
			for (int k = 0; k < len; k += 2)
				checkdigit += dataBuffer[k] - 48;
		} else {
			for (int k = 0; k < len; k += 2)
				digitsum += dataBuffer[k] - 48;
			checkdigit = digitsum * 3;
			for (int k = 1; k < len; k += 2)
				checkdigit += dataBuffer[k] - 48;
		}
		int k = 0;
		while (k < checkdigit)
			k += 10;
		// The rounding up works as in addUpcACheckDigit; the digit and a new 0 terminator go right
		// after the data.
		dataBuffer[len] = BarcodeTables.digitChars[k - checkdigit];
		dataBuffer[len + 1] = 0;
	}

	/**
	 * Accepts 11 digits, computing the twelfth, or 12 digits taken as given. It draws 3 + 6 × 7 +
	 * 5 + 6 × 7 + 3 = 95 modules.
	 */
	void encodeUpcA() throws Exception {
		int len;
		// Stops at the first 0; anything outside ASCII '0'..'9' throws.
		for (len = 0; len < maxDataLength; len++) {
			int k = dataBuffer[len];
			if (k == 0)
				break;
			if (k > 57 || k < 48)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		if (len == 11)
			addUpcACheckDigit();
		else if (len != 12)
			throw new Exception(
					"Barcode data not supported by this Barcode Type");
		if (writeBits(BarcodeTables.upcStartGuard, 3) != 0)
			return;
		int i;
		for (i = 0; i < 6; i++) {
			// Masking an ASCII digit with 0xF gives its value 0..9, which is the table index.
			int pattern = BarcodeTables.leftPatternsA[dataBuffer[i] & 0xF];
			if (writeBits(pattern, 7) != 0)
				return;
		}
		writeBits(BarcodeTables.upcMiddleGuard, 5);
		for (i = 6; i < 12; i++) {
			// The right half uses leftPatternsB, whose values equal rightCodes.
			int pattern = BarcodeTables.leftPatternsB[dataBuffer[i] & 0xF];
			if (writeBits(pattern, 7) != 0)
				return;
		}
		writeBits(BarcodeTables.upcStartGuard, 3);
	}

	/**
	 * Takes a full 11- or 12-digit UPC-A number and draws its 6-digit zero-suppressed form: 3 + 6
	 * × 7 + 6 = 51 modules.
	 */
	void encodeUpcE() throws Exception {
		int len;
		for (len = 0; len < maxDataLength; len++) {
			int k = dataBuffer[len];
			if (k == 0)
				break;
			// The first digit must be '0' or '1'. Setting len to 13 forces the length exception
			// below.
			if (len == 0 && (k < 48 || k > 49)) {
				len = 13;
				break;
			}
			if (k > 57 || k < 48) {
				len = 13;
				break;
			}
			// If the sixth digit is not '0', the last product digit at index 10 must be '5'..'9'.
			if (len == 5 && k != 48) {
				k = dataBuffer[10];
				if (k > 57 || k < 53) {
					len = 13;
					break;
				}
			}
		}
		// A missing check digit is computed on the full UPC-A form before any suppression.
		if (len == 11)
			addUpcACheckDigit();
		else if (len != 12)
			throw new Exception(
					"Barcode data not supported by this Barcode Type");
		if (writeBits(BarcodeTables.upcStartGuard, 3) != 0)
			return;
		// Read before the rewrite below, which overwrites dataBuffer[0]. Row is the number system
		// digit (ASCII '0' & 1 = 0, '1' & 1 = 1), column is the check digit.
		int parity = BarcodeTables.firstDigitParity[dataBuffer[0] & 0x01][dataBuffer[11] & 0x0F];
		// Picks the suppression form from the manufacturer digits and compacts them into indexes
		// 0..5. For example, in the last case "01200000345" becomes 1, 2, 3, 4, 5, 0, keeping the
		// third digit as the final one.
		if (dataBuffer[5] != 48) {
			dataBuffer[0] = dataBuffer[1];
			dataBuffer[1] = dataBuffer[2];
			dataBuffer[2] = dataBuffer[3];
			dataBuffer[3] = dataBuffer[4];
			dataBuffer[4] = dataBuffer[5];
			dataBuffer[5] = dataBuffer[10];
		} else if (dataBuffer[4] != 48) {
			dataBuffer[0] = dataBuffer[1];
			dataBuffer[1] = dataBuffer[2];
			dataBuffer[2] = dataBuffer[3];
			dataBuffer[3] = dataBuffer[4];
			dataBuffer[4] = dataBuffer[10];
			dataBuffer[5] = 52;
		} else if (dataBuffer[3] > 50) {
			dataBuffer[0] = dataBuffer[1];
			dataBuffer[1] = dataBuffer[2];
			dataBuffer[2] = dataBuffer[3];
			dataBuffer[3] = dataBuffer[9];
			dataBuffer[4] = dataBuffer[10];
			dataBuffer[5] = 51;
		} else {
			int k = dataBuffer[3];
			dataBuffer[0] = dataBuffer[1];
			dataBuffer[1] = dataBuffer[2];
			dataBuffer[2] = dataBuffer[8];
			dataBuffer[3] = dataBuffer[9];
			dataBuffer[4] = dataBuffer[10];
			dataBuffer[5] = k;
		}
		// Ends the compacted data after six digits.
		dataBuffer[6] = 0;
		for (int i = 0; i < 6; i++) {
			int pattern;
			// The mask is read from bit 5 down, one bit per digit: a set bit selects gPatterns, a
			// clear bit leftPatternsA.
			if ((parity & 0x20) != 0)
				pattern = BarcodeTables.gPatterns[dataBuffer[i] & 0xF];
			else
				pattern = BarcodeTables.leftPatternsA[dataBuffer[i] & 0xF];
			if (writeBits(pattern, 7) != 0)
				return;
			parity = parity << 1;
		}
		writeBits(BarcodeTables.upcEndGuard, 6);
	}

	/**
	 * Accepts 12 digits, computing the thirteenth, or 13 digits. The first digit gets no bars of
	 * its own; it only chooses the pattern set for digits 1 to 6.
	 */
	void encodeEan13() throws Exception {
		int len;
		for (len = 0; len < maxDataLength; len++) {
			int k = dataBuffer[len];
			if (k == 0)
				break;
			if (k > 57 || k < 48)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		if (len == 12)
			addCheckDigit(len);
		else if (len != 13)
			throw new Exception(
					"Barcode data not supported by this Barcode Type");
		if (writeBits(BarcodeTables.startGuard, 3) != 0)
			return;
		for (int i = 1; i < 7; i++) {
			// Row is the first digit and column the position among digits 1..6; 0 selects
			// oddLeftCodes, 1 selects evenLeftCodes.
			int parity = BarcodeTables.parityTable[dataBuffer[0] & 0x0F][i - 1];
			int pattern;
			if (parity == 0)
				pattern = BarcodeTables.oddLeftCodes[dataBuffer[i] & 0x0F];
			else
				pattern = BarcodeTables.evenLeftCodes[dataBuffer[i] & 0x0F];
			if (writeBits(pattern, 7) != 0)
				return;
		}
		writeBits(BarcodeTables.centerGuard, 5);
		for (int i = 7; i < 13; i++) {
			int pattern = BarcodeTables.rightCodes[dataBuffer[i] & 0x0F];
			if (writeBits(pattern, 7) != 0)
				return;
		}
		writeBits(BarcodeTables.startGuard, 3);
	}

	/**
	 * Accepts 7 digits plus a computed check digit, or 8 digits. Four left digits, a centre guard
	 * and four right digits make 3 + 28 + 5 + 28 + 3 = 67 modules.
	 */
	void encodeEan8() throws Exception {
		int len;
		for (len = 0; len < maxDataLength; len++) {
			int k = dataBuffer[len];
			if (k == 0)
				break;
			if (k > 57 || k < 48)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		if (len == 7)
			addCheckDigit(len);
		else if (len != 8)
			throw new Exception(
					"Barcode data not supported by this Barcode Type");
		if (writeBits(BarcodeTables.startGuard, 3) != 0)
			return;
		int i;
		for (i = 0; i < 4; i++) {
			int pattern = BarcodeTables.oddLeftCodes[dataBuffer[i] & 0xF];
			if (writeBits(pattern, 7) != 0)
				return;
		}
		writeBits(BarcodeTables.centerGuard, 5);
		for (i = 4; i < 8; i++) {
			int pattern = BarcodeTables.rightCodes[dataBuffer[i] & 0xF];
			if (writeBits(pattern, 7) != 0)
				return;
		}
		writeBits(BarcodeTables.startGuard, 3);
	}

	void encodeCode39() throws Exception {
		// Bit 0 of param records a leading '*'; 2 is added once a later '*' is found.
		int param = 0;
		if (dataBuffer[0] == 42)
			param = 1;
		int len = 0;
		for (len = 0; len < maxDataLength; len++) {
			// With a leading '*', validation starts at index 1 so the start character is not taken
			// as the stop.
			if (len == 0 && param != 0) {
				len++;
			}
			int k = dataBuffer[len];
			if (k == 0)
				break;
			// A later '*' ends the data; characters after it are not encoded.
			if (k == 42) {
				param += 2;
				break;
			}
			// Allowed: space, '$', '%', '+', codes 45..57 ('-', '.', '/', digits) and 'A'..'Z';
			// lowercase and codes 58..64 throw.
			if (k > 90)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
			if (k > 57 && k < 65)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
			if (k < 45 && k != 32 && k != 36 && k != 37 && k != 43)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		// Counts the '*' that ended the scan as part of the data.
		if (param >= 2)
			len++;
		// add missing '*' start and stop characters
		if (param < 2) {
			// For example, "AB" becomes "AB*" here and "*AB*" in the next step; "*AB*" is left
			// unchanged.
			dataBuffer[len] = 42;
			dataBuffer[len + 1] = 0;
			len++;
		}
		// The shift starts at the new len, so the terminator moves along with the data.
		if (param == 2 || param == 0) {
			len++;
			for (int k = len; k > 0; k--) {
				dataBuffer[k] = dataBuffer[k - 1];
			}
			dataBuffer[0] = 42;
		}
		// Each character takes 16 bits from charPatterns, written high byte first; the index is
		// the ASCII code minus 32.
		for (int k = 0; k < len; k++) {
			int charcode = BarcodeTables.charPatterns[dataBuffer[k] - 32];
			if (writeBits(charcode >> 8, 8) != 0)
				break;
			if (writeBits(charcode, 8) != 0)
				break;
		}
	}

	/**
	 * Takes digits only. An odd count gets a check digit placed in front so the digits pair up;
	 * each pair then interleaves five bars from the first digit with five spaces from the second.
	 */
	void encodeInterleaved2of5() throws Exception {
		int k;
		for (k = 0; k < maxDataLength; k++) {
			int currentChar = dataBuffer[k];
			if (currentChar == 0)
				break;
			if (currentChar > 57 || currentChar < 48)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		// Even indexes count three times. For "12345": 3 × 9 + 6 = 33 and ((3 + 1) × 10 − 33) % 10
		// = 7, so the data becomes "712345".
		if ((k & 1) != 0) {
			int sum = 0;
			for (int i = 0; i < k; i += 2) {
				sum += dataBuffer[i] - 48;
			}
			sum *= 3;
			for (int i = 1; i < k; i += 2) {
				sum += dataBuffer[i] - 48;
			}
			// The outer % 10 turns a sum that is already a multiple of 10 into 0 instead of 10.
			sum = ((sum / 10 + 1) * 10 - sum) % 10;
			// Shifting starts at k + 1 so the 0 terminator moves too.
			for (int i = k + 1; i != 0; i--) {
				dataBuffer[i] = dataBuffer[i - 1];
			}
			dataBuffer[0] = sum + 48;
			k++;
		}
		int len = k;
		if (writeBits(BarcodeTables.interleavedStart, 4) != 0)
			return;
		for (int i = 0; i < len; i += 2) {
			int brun = BarcodeTables.interleavedPatterns[dataBuffer[i] & 0xF];
			int sbrun = BarcodeTables.interleavedPatterns[dataBuffer[i + 1] & 0xF];
			// Reads five pattern bits from bit 7 down: a set bit gives a wide element of three
			// modules, a clear bit a narrow element of one. Bars come from the first digit, spaces
			// from the second.
			for (int j = 0; j < 5; j++) {
				if ((brun & 0x80) != 0) {
					if (writeBits(0xE0, 3) != 0)
						return;
				} else if (writeBits(0x80, 1) != 0)
					return;
				brun = brun << 1;
				if ((sbrun & 0x80) != 0) {
					if (writeBits(0x00, 3) != 0)
						return;
				} else if (writeBits(0, 1) != 0)
					return;
				sbrun = sbrun << 1;
			}
		}
		writeBits(BarcodeTables.interleavedStop, 5);
	}

	/**
	 * Accepts digits, '$', '+', '-', '.', '/', ':' and 'A'..'D'. Start and stop characters are
	 * taken from the data as given; none are added.
	 */
	void encodeCodabar() throws Exception {
		int len;
		for (len = 0; len < maxDataLength; len++) {
			int k = dataBuffer[len];
			if (k == 0)
				break;
			if (k > 68)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
			// ':' (58) stays allowed; only codes 59..64 are rejected here.
			if (k > 58 && k < 65)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
			if (k < 48 && k != 36 && k != 43 && k != 45 && k != 46 && k != 47)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		// Every character that passes validation has a row in codabarPatterns, so the search finds
		// it before j reaches 20.
		for (int i = 0; i < len; i++) {
			int j;
			for (j = 0; j < 20; j++) {
				if (BarcodeTables.codabarPatterns[j][0] == dataBuffer[i])
					break;
			}
			int presbits = BarcodeTables.codabarPatterns[j][2];
			if (writeBits(presbits, 8) != 0)
				break;
			presbits = BarcodeTables.codabarPatterns[j][3];
			// Column 1 is the character's total module count (12 or 14); the first 8 modules were
			// just written, so the rest come from column 3.
			int presbrun = BarcodeTables.codabarPatterns[j][1] - 8;
			if (writeBits(presbits, presbrun) != 0)
				break;
		}
	}

	/**
	 * Takes 7-bit ASCII, expands each character to one or two Code93 symbols, and adds two
	 * modulo-47 check symbols. It draws 9 modules per symbol between a start and a stop, then
	 * rewrites dataBuffer with the text framed by the value 27.
	 */
	void encodeCode93() throws Exception {
		int dataLength = 0;
		int checkval = 0;
		int currentDigit = 0;
		int weight = 0;
		int charpos = 0;
		int thischar = 0;
		int currentChar = 0;
		int i = 0;
		int len;
		// Sized for every input character expanding to two symbols, plus two check symbols and a
		// terminator: 2 × 50 + 3.
		int workBuffer[] = new int[2 * maxDataLength + 3];
		for (len = 0; len < maxDataLength; len++) {
			currentChar = dataBuffer[len];
			if (currentChar == 0)
				break;
			if (currentChar > 127)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		for (len = 0; len < maxDataLength; len++)
			workBuffer[len] = dataBuffer[len];
		currentChar = dataBuffer[0];
		dataLength = 0;
		charpos = 0;
		// A second symbol of 0 in asciiToCode93 means the character maps to a single symbol.
		while ((currentChar != 0) && charpos < maxDataLength) {
			thischar = BarcodeTables.asciiToCode93[currentChar][0];
			workBuffer[dataLength++] = thischar;
			thischar = BarcodeTables.asciiToCode93[currentChar][1];
			if (thischar != 0)
				workBuffer[dataLength++] = thischar;
			charpos++;
			currentChar = dataBuffer[charpos];
		}
		workBuffer[dataLength] = 0;
		// first check character, weights cycle through 1..20
		weight = dataLength % 20;
		checkval = 0;
		charpos = 0;
		currentDigit = workBuffer[0];
		while (currentDigit > 0) {
			if (weight == 0)
				weight = 20;
			i = 0;
			// The index where the search stops is the symbol's value. A symbol missing from the
			// table leaves i at 47.
			while (BarcodeTables.code93Chars[i][0] != currentDigit && ++i <= 46)
				;
			checkval = checkval + i * weight;
			weight--;
			charpos++;
			currentDigit = workBuffer[charpos];
		}
		int checkc = checkval - (checkval / 47) * 47;
		workBuffer[dataLength] = BarcodeTables.code93Chars[checkc][0];
		dataLength++;
		// second check character, weights cycle through 1..15
		weight = dataLength % 15;
		workBuffer[dataLength] = 0;
		checkval = 0;
		charpos = 0;
		currentDigit = workBuffer[0];
		while (currentDigit > 0) {
			if (weight == 0)
				weight = 15;
			i = 0;
			while (BarcodeTables.code93Chars[i][0] != currentDigit && ++i <= 46)
				;
			checkval = checkval + i * weight;
			weight--;
			charpos++;
			currentDigit = workBuffer[charpos];
		}
		int checkd = checkval - (checkval / 47) * 47;
		workBuffer[dataLength] = BarcodeTables.code93Chars[checkd][0];
		dataLength++;
		workBuffer[dataLength] = 0;
		if (writeBits(BarcodeTables.code93Terminator, 9) == 0) {
			for (i = 0; i < dataLength; i++) {
				currentChar = workBuffer[i];
				currentDigit = 0;
				while (BarcodeTables.code93Chars[currentDigit][0] != currentChar
						&& ++currentDigit <= 46)
					;
				// Table values are 8 bits, so the ninth bit written is always a space.
				if (writeBits(BarcodeTables.code93Chars[currentDigit][1], 9) != 0)
					break;
			}
		}
		// The stop is the start pattern followed by one more bar; 0x40 gives a space then a bar.
		writeBits(BarcodeTables.code93Terminator, 8);
		writeBits(0x40, 2);
		// Finds the end of the original text so it can be shifted right by one.
		for (i = 0; i < maxDataLength; i++)
			if (dataBuffer[i] == 0)
				break;
		// Sets the frame end and terminator before the shift; characters below 32 and 127 become
		// 0xFE.
		dataBuffer[i + 2] = 0;
		dataBuffer[i + 1] = 27;
		for (; i > 0; i--) {
			int chartemp = dataBuffer[i - 1];
			if (chartemp < 32 || chartemp == 127)
				dataBuffer[i] = 0xFE;
			else
				dataBuffer[i] = chartemp;
		}
		dataBuffer[0] = 27;
	}

	/**
	 * Data must start with '{' followed by 'A', 'B' or 'C', which selects the start code. After
	 * '{', the next byte names a special symbol or a switch of set. Bytes are mapped to symbol
	 * values in the current set, summed with a position weight modulo 103, and closed with the
	 * check and stop patterns. dataBuffer is rewritten into a readable text form.
	 */
	void encodeCode128() throws Exception {
		int charCounter = 0;
		int currentChar = 0;
		int checkval = 0;
		int i = 0;

		int charSet = 0;
		int[] workBuffer = new int[maxDataLength];
		// workBuffer keeps the raw bytes up to and including the 255 terminator. The same pass
		// rewrites dataBuffer.
		for (int k = 0; k < maxDataLength; k++) {
			currentChar = dataBuffer[k];
			workBuffer[charCounter++] = currentChar;
			if (currentChar == 255)
				break;
			if (currentChar > 127)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
			// Takes '{' and the following byte out of dataBuffer by shifting the rest two places
			// left. The k-- makes the next pass look at the byte that moved into position k.
			if (currentChar == 123) {
				currentChar = dataBuffer[k + 1];
				workBuffer[charCounter++] = currentChar;
				if (currentChar == 67)
					charSet = 2;
				else if (currentChar == 66)
					charSet = 1;
				else if (currentChar == 65)
					charSet = 0;
				for (int j = k; j < maxDataLength; j++) {
					currentChar = dataBuffer[j + 2];
					dataBuffer[j] = currentChar;
					if (currentChar == 255)
						break;
				}
				k--;
			} else {
				// In set C a byte is a value 0..99 and is replaced by its two ASCII digits, so 42
				// becomes "42"; larger values index past digitChars. k++ skips the second inserted
				// digit.
				if (charSet == 2) {
					for (int j = maxDataLength - 1; j > k; j--) {
						dataBuffer[j] = dataBuffer[j - 1];
					}
					dataBuffer[k] = BarcodeTables.digitChars[currentChar / 10];
					dataBuffer[k + 1] = BarcodeTables.digitChars[currentChar
							- (currentChar / 10) * 10];
					k++;
				} else if (charSet == 0 && currentChar > 95)
					dataBuffer[k] = 0xfe;
			}
		}
		// Encoding works from workBuffer, where the escapes are still present.
		int codeSet = 0;
		if (workBuffer[0] == 123) {
			int checksum = 0;
			if (workBuffer[1] == 67) {
				writeBits(BarcodeTables.startCodeC[0], 8);
				writeBits(BarcodeTables.startCodeC[1], 3);
				// The checksum starts at the start symbol's value, 103, 104 or 105, with weight 0
				// beyond that.
				checksum = 105;
				codeSet = 2;
			} else if (workBuffer[1] == 66) {
				writeBits(BarcodeTables.startCodeB[0], 8);
				writeBits(BarcodeTables.startCodeB[1], 3);
				checksum = 104;
				codeSet = 1;
			} else if (workBuffer[1] == 65) {
				writeBits(BarcodeTables.startCodeA[0], 8);
				writeBits(BarcodeTables.startCodeA[1], 3);
				checksum = 103;
				codeSet = 0;
			} else {
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
			}
			// Weights run 1, 2, 3 … over the symbols actually written, counting both switch
			// symbols and data.
			int checkpos = 1;
			for (int pos = 2; pos < maxDataLength; pos++) {
				currentChar = workBuffer[pos];
				if (currentChar == 255)
					break;
				if (currentChar != 123) {
					checkval = 0;
					// A '{' is skipped by itself; the byte after it is looked up among the special
					// rows.
					if (workBuffer[pos - 1] == 123) {
						// code set switch: look up among the special codes only
						checkval = 96;
						while (checkval < 103) {
							if (BarcodeTables.code128Patterns[checkval][codeSet] == currentChar)
								break;
							checkval++;
						}
						// A byte with no entry is not drawn and adds nothing to the checksum or
						// the position.
						if (checkval < 103) {
							writeBits(BarcodeTables.code128Patterns[checkval][3], 8);
							if (writeBits(BarcodeTables.code128Patterns[checkval][4],
									3) == 0) {
								if (currentChar == 67)
									codeSet = 2;
								else if (currentChar == 66)
									codeSet = 1;
								else if (currentChar == 65)
									codeSet = 0;
								checksum += checkval * checkpos;
								checkpos++;
							}
						}
					} else {
						// An ordinary byte is matched against the current set's column over all
						// 103 rows. The first match wins, so a special row is reached only if no
						// earlier row matches.
						checkval = 0;
						while (checkval < 103) {
							if (BarcodeTables.code128Patterns[checkval][codeSet] == currentChar)
								break;
							checkval++;
						}
						if (checkval < 103) {
							writeBits(BarcodeTables.code128Patterns[checkval][3], 8);
							if (writeBits(BarcodeTables.code128Patterns[checkval][4],
									3) == 0) {
								checksum += checkval * checkpos;
								checkpos++;
							}
						}
					}
				}
			}
			// The checksum modulo 103 picks the check symbol. For "{BAB": 104 + 33 × 1 + 34 × 2 =
			// 205, and 205 − 103 = 102.
			checkval = checksum - (checksum / 103) * 103;
			writeBits(BarcodeTables.code128Patterns[checkval][3], 8);
			writeBits(BarcodeTables.code128Patterns[checkval][4], 3);
			writeBits(BarcodeTables.stopPattern[0], 8);
			writeBits(BarcodeTables.stopPattern[1], 5);
			// Replaces the 255 terminator in dataBuffer with 0 so the text ends like the other
			// symbologies' data.
			i = 0;
			while (i < maxDataLength) {
				currentChar = dataBuffer[i];
				if (currentChar == 255) {
					dataBuffer[i] = 0;
					break;
				}
				i++;
			}
			return;
		}
		throw new Exception("Barcode data not supported by this Barcode Type");
	}

	/**
	 * Takes 8 digits and appends a check digit, or takes 9 digits as given. It reads them as one
	 * decimal number and draws it as six base-32 characters between '*' marks, using the same
	 * 16-bit charPatterns as Code39.
	 */
	void encodeMsi() throws Exception {
		int k = 0;
		int checkval = 0;
		int value = 0;
		int len = 0;
		int weight = 0;
		int msiBuffer[] = new int[8];
		for (k = 0; k < maxDataLength; k++) {
			int currentChar = dataBuffer[k];
			if (currentChar == 0)
				break;
			len++;
			if (currentChar > 57 || currentChar < 48)
				throw new Exception(
						"Barcode data not supported by this Barcode Type");
		}
		// len counts characters up to the first 0, so digits after a 0 are ignored.
		if (len < 8 || len > 9)
			throw new Exception(
					"Barcode data not supported by this Barcode Type");
		if (len == 8) {
			int sum = 0;
			// For odd indexes, 2 × (d mod 5) + d / 5 equals the digit sum of 2d: 7 gives 2 × 2 + 1
			// = 5, the same as 1 + 4 from 14.
			for (k = 1; k < 8; k += 2) {
				int hold = (dataBuffer[k] - 48) / 5;
				sum = sum + 2 * (dataBuffer[k] - 48 - hold * 5);
				sum = sum + hold;
			}
			for (k = 0; k < 7; k += 2)
				sum += dataBuffer[k] - 48;
			// The check digit is the sum modulo 10. For "12345678": 4 + 8 + 3 + 7 + 1 + 3 + 5 + 7
			// = 38, so the check digit is 8.
			checkval = sum - (sum / 10) * 10;
			dataBuffer[8] = checkval + 48;
			dataBuffer[9] = 0;
		}
		// Builds the 9-digit number with dataBuffer[8] as the units. The largest possible value,
		// 999,999,999, fits in an int.
		value = dataBuffer[8] - 48;
		weight = 10;
		for (k = 7; k > 0; k--) {
			value = value + (dataBuffer[k] - 48) * weight;
			weight = weight * 10;
		}
		value = value + (dataBuffer[0] - 48) * weight;
		// base 32 representation between '*' start and stop characters
		msiBuffer[0] = 42;
		// Fills the six digits from the right, taking value mod 32 each time. Six base-32 digits
		// cover 30 bits, which is more than 999,999,999, so the number always fits; 33 gives
		// "000011".
		for (k = 6; k > 0; k--) {
			int weight1 = value;
			weight1 = weight1 >> 5;
			msiBuffer[k] = BarcodeTables.msiDigits[value - (weight1 << 5)];
			value = weight1;
		}
		msiBuffer[7] = 42;
		// Shifts the digits right by one to put 65 in front.
		for (k = 9; k > 0; k--) {
			dataBuffer[k] = dataBuffer[k - 1];
		}
		dataBuffer[0] = 65;
		// Eight characters of 16 bits each make 128 bits before module widening.
		for (k = 0; k < 8; k++) {
			int charcode = BarcodeTables.charPatterns[msiBuffer[k] - 32];
			if (writeBits(charcode >> 8, 8) != 0)
				break;
			if (writeBits(charcode, 8) != 0)
				break;
		}
	}

	/**
	 * Lookup tables for the encoders, indexed either by digit value or by character code.
	 */
	private static class BarcodeTables {
		/**
		 * ASCII codes for '0'..'9', indexed by digit value.
		 */
		public static int digitChars[] = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57 };

		public static int oddLeftCodes[] = { 26, 50, 38, 122, 70, 98, 94, 118, 110, 22 };

		public static int evenLeftCodes[] = { 78, 102, 54, 66, 58, 114, 10, 34, 18, 46 };

		public static int rightCodes[] = { 228, 204, 216, 132, 184, 156, 160, 136, 144, 232 };

		public static int centerGuard = 80;

		public static int startGuard = 160;
	
		/**
		 * Row is the EAN-13 first digit and column is digits 1 to 6; 0 selects oddLeftCodes and 1
		 * selects evenLeftCodes.
		 */
		public static int parityTable[][] = {
				{ 0, 0, 0, 0, 0, 0 },
				{ 0, 0, 1, 0, 1, 1 },
				{ 0, 0, 1, 1, 0, 1 },
				{ 0, 0, 1, 1, 1, 0 },
				{ 0, 1, 0, 0, 1, 1 },
				{ 0, 1, 1, 0, 0, 1 },
				{ 0, 1, 1, 1, 0, 0 },
				{ 0, 1, 0, 1, 0, 1 },
				{ 0, 1, 0, 1, 1, 0 },
				{ 0, 1, 1, 0, 1, 0 } };
	
		/**
		 * Indexed by character code minus 32, each value written as two 8-bit halves. The 0
		 * entries sit exactly at the codes that encodeCode39 rejects.
		 */
		public static int charPatterns[] = {
				36538, 0, 0, 0, 34954, 41506, 0, 0, 0, 0,
				35770, 35362, 0, 35566, 58042, 34978, 41914, 59566, 47278, 60970,
				41902, 59626, 47338, 41710, 59578, 47290, 0, 0, 0, 0,
				0, 0, 0, 59950, 47662, 61066, 44590, 60298, 48010, 43246,
				59962, 47674, 44602, 60046, 47758, 61090, 44686, 60322, 48034, 43918,
				60130, 47842, 44770, 58030, 36526, 58282, 35758, 58090, 36586 };
	
		/**
		 * Columns: character code, total modules, first 8 modules, remaining modules in the top
		 * bits.
		 */
		public static int codabarPatterns[][] = {
				{ 48, 12, 168, 224 },
				{ 49, 12, 174, 32 },
				{ 50, 12, 162, 224 },
				{ 51, 12, 226, 160 },
				{ 52, 12, 186, 32 },
				{ 53, 12, 234, 32 },
				{ 54, 12, 138, 224 },
				{ 55, 12, 139, 160 },
				{ 56, 12, 142, 160 },
				{ 57, 12, 232, 160 },
				{ 45, 12, 163, 160 },
				{ 36, 12, 184, 160 },
				{ 58, 14, 235, 184 },
				{ 47, 14, 238, 184 },
				{ 46, 14, 238, 232 },
				{ 43, 14, 187, 184 },
				{ 65, 14, 184, 136 },
				{ 66, 14, 136, 184 },
				{ 67, 14, 162, 56 },
				{ 68, 14, 163, 136 } };
	
		public static int leftPatternsA[] = { 26, 50, 38, 122, 70, 98, 94, 118, 110, 22 };
	
		public static int leftPatternsB[] = { 228, 204, 216, 132, 184, 156, 160, 136, 144, 232 };
	
		public static int gPatterns[] = { 78, 102, 54, 66, 58, 114, 10, 34, 18, 46 };
	
		public static int upcStartGuard = 160;
	
		public static int upcMiddleGuard = 80;
	
		public static int upcEndGuard = 84;
	
		/**
		 * Row is the number system digit (0 or 1) and column is the check digit. Each entry is a
		 * 6-bit mask read from bit 5 downward, and a set bit picks gPatterns.
		 */
		public static int firstDigitParity[][] = {
				{ 0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25 },
				{ 0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A } };
	
		/**
		 * Indexed by digit value; the top five bits mark the wide elements.
		 */
		public static int interleavedPatterns[] = { 48, 136, 72, 192, 40, 160, 96, 24, 144, 80 };
	
		public static int interleavedStart = 160;
	
		public static int interleavedStop = 232;
	
		// { character, first 8 of the 9 modules }, by value; 97 to 100 stand for the shifts ($) (%) (/) (+)
		public static int code93Chars[][] = {
				{ 48, 138 }, { 49, 164 }, { 50, 162 }, { 51, 161 }, { 52, 148 }, { 53, 146 },
				{ 54, 145 }, { 55, 168 }, { 56, 137 }, { 57, 133 }, { 65, 212 }, { 66, 210 },
				{ 67, 209 }, { 68, 202 }, { 69, 201 }, { 70, 197 }, { 71, 180 }, { 72, 178 },
				{ 73, 177 }, { 74, 154 }, { 75, 141 }, { 76, 172 }, { 77, 166 }, { 78, 163 },
				{ 79, 150 }, { 80, 139 }, { 81, 218 }, { 82, 217 }, { 83, 214 }, { 84, 211 },
				{ 85, 203 }, { 86, 205 }, { 87, 182 }, { 88, 179 }, { 89, 155 }, { 90, 157 },
				{ 45, 151 }, { 46, 234 }, { 32, 233 }, { 36, 229 }, { 47, 183 }, { 43, 187 },
				{ 37, 215 }, { 97, 147 }, { 98, 237 }, { 99, 235 }, { 100, 153 } };
	
		public static int code93Terminator = 175;
	
		/**
		 * Indexed by ASCII code 0..127. Each row holds one or two Code93 characters, and a second
		 * entry of 0 means only one.
		 */
		public static int asciiToCode93[][] = {
				{ 98, 85 }, { 97, 65 }, { 97, 66 }, { 97, 67 }, { 97, 68 }, { 97, 69 }, { 97, 70 }, { 97, 71 },
				{ 97, 72 }, { 97, 73 }, { 97, 74 }, { 97, 75 }, { 97, 76 }, { 97, 77 }, { 97, 78 }, { 97, 79 },
				{ 97, 80 }, { 97, 81 }, { 97, 82 }, { 97, 83 }, { 97, 84 }, { 97, 85 }, { 97, 86 }, { 97, 87 },
				{ 97, 88 }, { 97, 89 }, { 97, 90 }, { 98, 65 }, { 98, 66 }, { 98, 67 }, { 98, 68 }, { 98, 69 },
				{ 32, 0 }, { 99, 65 }, { 99, 66 }, { 99, 67 }, { 36, 0 }, { 37, 0 }, { 99, 70 }, { 99, 71 },
				{ 99, 72 }, { 99, 73 }, { 99, 74 }, { 43, 0 }, { 99, 76 }, { 45, 0 }, { 46, 0 }, { 47, 0 },
				{ 48, 0 }, { 49, 0 }, { 50, 0 }, { 51, 0 }, { 52, 0 }, { 53, 0 }, { 54, 0 }, { 55, 0 },
				{ 56, 0 }, { 57, 0 }, { 99, 90 }, { 98, 70 }, { 98, 71 }, { 98, 72 }, { 98, 73 }, { 98, 74 },
				{ 98, 86 }, { 65, 0 }, { 66, 0 }, { 67, 0 }, { 68, 0 }, { 69, 0 }, { 70, 0 }, { 71, 0 },
				{ 72, 0 }, { 73, 0 }, { 74, 0 }, { 75, 0 }, { 76, 0 }, { 77, 0 }, { 78, 0 }, { 79, 0 },
				{ 80, 0 }, { 81, 0 }, { 82, 0 }, { 83, 0 }, { 84, 0 }, { 85, 0 }, { 86, 0 }, { 87, 0 },
				{ 88, 0 }, { 89, 0 }, { 90, 0 }, { 98, 75 }, { 98, 76 }, { 98, 77 }, { 98, 78 }, { 98, 79 },
				{ 98, 87 }, { 100, 65 }, { 100, 66 }, { 100, 67 }, { 100, 68 }, { 100, 69 }, { 100, 70 }, { 100, 71 },
				{ 100, 72 }, { 100, 73 }, { 100, 74 }, { 100, 75 }, { 100, 76 }, { 100, 77 }, { 100, 78 }, { 100, 79 },
				{ 100, 80 }, { 100, 81 }, { 100, 82 }, { 100, 83 }, { 100, 84 }, { 100, 85 }, { 100, 86 }, { 100, 87 },
				{ 100, 88 }, { 100, 89 }, { 100, 90 }, { 98, 80 }, { 98, 81 }, { 98, 82 }, { 98, 83 }, { 98, 84 } };
	
		// { set A character, set B character, set C value, first 8 modules, last 3 modules }, by value;
		// from 96 on, the sets name the character that follows '{' (FNC1-4, S, A, B, C)
		public static int code128Patterns[][] = {
				{ 32, 32, 0, 217, 128 }, { 33, 33, 1, 205, 128 }, { 34, 34, 2, 204, 192 }, { 35, 35, 3, 147, 0 },
				{ 36, 36, 4, 145, 128 }, { 37, 37, 5, 137, 128 }, { 38, 38, 6, 153, 0 }, { 39, 39, 7, 152, 128 },
				{ 40, 40, 8, 140, 128 }, { 41, 41, 9, 201, 0 }, { 42, 42, 10, 200, 128 }, { 43, 43, 11, 196, 128 },
				{ 44, 44, 12, 179, 128 }, { 45, 45, 13, 155, 128 }, { 46, 46, 14, 153, 192 }, { 47, 47, 15, 185, 128 },
				{ 48, 48, 16, 157, 128 }, { 49, 49, 17, 156, 192 }, { 50, 50, 18, 206, 64 }, { 51, 51, 19, 203, 128 },
				{ 52, 52, 20, 201, 192 }, { 53, 53, 21, 220, 128 }, { 54, 54, 22, 206, 128 }, { 55, 55, 23, 237, 192 },
				{ 56, 56, 24, 233, 128 }, { 57, 57, 25, 229, 128 }, { 58, 58, 26, 228, 192 }, { 59, 59, 27, 236, 128 },
				{ 60, 60, 28, 230, 128 }, { 61, 61, 29, 230, 64 }, { 62, 62, 30, 219, 0 }, { 63, 63, 31, 216, 192 },
				{ 64, 64, 32, 198, 192 }, { 65, 65, 33, 163, 0 }, { 66, 66, 34, 139, 0 }, { 67, 67, 35, 136, 192 },
				{ 68, 68, 36, 177, 0 }, { 69, 69, 37, 141, 0 }, { 70, 70, 38, 140, 64 }, { 71, 71, 39, 209, 0 },
				{ 72, 72, 40, 197, 0 }, { 73, 73, 41, 196, 64 }, { 74, 74, 42, 183, 0 }, { 75, 75, 43, 177, 192 },
				{ 76, 76, 44, 141, 192 }, { 77, 77, 45, 187, 0 }, { 78, 78, 46, 184, 192 }, { 79, 79, 47, 142, 192 },
				{ 80, 80, 48, 238, 192 }, { 81, 81, 49, 209, 192 }, { 82, 82, 50, 197, 192 }, { 83, 83, 51, 221, 0 },
				{ 84, 84, 52, 220, 64 }, { 85, 85, 53, 221, 192 }, { 86, 86, 54, 235, 0 }, { 87, 87, 55, 232, 192 },
				{ 88, 88, 56, 226, 192 }, { 89, 89, 57, 237, 0 }, { 90, 90, 58, 236, 64 }, { 91, 91, 59, 227, 64 },
				{ 92, 92, 60, 239, 64 }, { 93, 93, 61, 200, 64 }, { 94, 94, 62, 241, 64 }, { 95, 95, 63, 166, 0 },
				{ 0, 96, 64, 161, 128 }, { 1, 97, 65, 150, 0 }, { 2, 98, 66, 144, 192 }, { 3, 99, 67, 133, 128 },
				{ 4, 100, 68, 132, 192 }, { 5, 101, 69, 178, 0 }, { 6, 102, 70, 176, 128 }, { 7, 103, 71, 154, 0 },
				{ 8, 104, 72, 152, 64 }, { 9, 105, 73, 134, 128 }, { 10, 106, 74, 134, 64 }, { 11, 107, 75, 194, 64 },
				{ 12, 108, 76, 202, 0 }, { 13, 109, 77, 247, 64 }, { 14, 110, 78, 194, 128 }, { 15, 111, 79, 143, 64 },
				{ 16, 112, 80, 167, 128 }, { 17, 113, 81, 151, 128 }, { 18, 114, 82, 147, 192 }, { 19, 115, 83, 188, 128 },
				{ 20, 116, 84, 158, 128 }, { 21, 117, 85, 158, 64 }, { 22, 118, 86, 244, 128 }, { 23, 119, 87, 242, 128 },
				{ 24, 120, 88, 242, 64 }, { 25, 121, 89, 219, 192 }, { 26, 122, 90, 222, 192 }, { 27, 123, 91, 246, 192 },
				{ 28, 124, 92, 175, 0 }, { 29, 125, 93, 163, 192 }, { 30, 126, 94, 139, 192 }, { 31, 127, 95, 189, 0 },
				{ 51, 51, 96, 188, 64 }, { 50, 50, 97, 245, 0 }, { 83, 83, 98, 244, 64 }, { 67, 67, 99, 187, 192 },
				{ 66, 52, 66, 189, 192 }, { 52, 65, 65, 235, 192 }, { 49, 49, 49, 245, 192 } };
	
		/**
		 * Each start code and the stop pattern are split into a first 8 bits and a remaining part;
		 * the start codes have 3 more bits and the stop has 5.
		 */
		public static int startCodeA[] = { 208, 128 };
	
		public static int startCodeB[] = { 210, 0 };
	
		public static int startCodeC[] = { 211, 128 };
	
		public static int stopPattern[] = { 199, 88 };
	
		/**
		 * The 32 characters used as base-32 digits by encodeMsi, indexed by digit value.
		 */
		public static int msiDigits[] = { 48, 49, 50, 51, 52, 53, 54, 55, 56,
				57, 66, 67, 68, 70, 71, 72, 74, 75, 76, 77, 78, 80, 81, 82, 83,
				84, 85, 86, 87, 88, 89, 90 };
	}
}
