/*
 * Stores printer command sequences as int arrays, so entries above 0x7F need no casts, and
 * converts them to byte arrays through ByteConverter.toByte. Some arrays are whole commands, while
 * others stop before a parameter byte that toBytesWithValue or a caller appends. The arrays are
 * public static and their elements can be written, so a change to one element alters every command
 * later built from it.
 */
package custom.services.posprinter.K3;

import custom.services.ByteConverter;

class EscPosCodes {
	public static final int lineFeed[] = { 0x0A };
	public static final int horizontalTab[] = { 0x09 };
	public static final int cancel[] = { 0x18 };
	public static final int statusRequest[] = { 0x10, 0x04, 0x14 };
	public static final int printerIdMode1[] = { 0x1d, 0x49, 0x01 };
	public static final int printerIdMode255[] = { 0x1d, 0x49, 0xFF };
	public static final int printerIdMode252[] = { 0x1d, 0x49, 0xfc };
	/**
	 * The two cut sequences share five leading line feeds and the same last three bytes, and
	 * differ only in the eighth byte; getPaperCutCommand picks between them.
	 */
	public static final int paperCutFull[] = { 0x0a, 0x0a, 0x0a, 0x0a, 0x0a,
			0x1c, 0xc0, 0x31, 0x1c, 0xc0, 0x30 };
	public static final int paperCutPartial[] = { 0x0a, 0x0a, 0x0a, 0x0a, 0x0a,
			0x1c, 0xc0, 0x32, 0x1c, 0xc0, 0x30 };
	public static final int feedLines[] = { 0x1b, 0x64 };
	public static final int printLogo[] = { 0x1c, 0x71 };
	public static final int printTopLogo[] = { 0x1c, 0x70, 0x01, 0 };
	public static final int printBottomLogo[] = { 0x1c, 0x70, 0x02, 0 };
	public static final int printRasterImage[] = { 0x1d, 0x76, 0x30, 00 };
	/**
	 * Zero-length; toBytes on it gives a zero-length array, and getPaperEjectCommand tests its
	 * length before converting.
	 */
	public static final int empty[] = {};
	public static final int lineFeedAdvance[] = { 0x0A, 0x1B, 0x4A };
	public static final int fontSelect[] = { 0x1B, 0x4D };
	/**
	 * characterSize carries a 0 parameter that getWideHeightCommand sets bits in on its own copy;
	 * characterSizePrefix omits it for callers that append their own size byte.
	 */
	public static final int characterSize[] = { 0x1D, 0x21, 0 };
	public static final int characterSizePrefix[] = { 0x1D, 0x21 };
	public static final int upsideDown[] = { 0x1B, 0x7B };
	public static final int rotate90[] = { 0x1B, 0x56 };
	public static final int rotateSelect[] = { 0x1B, 0x5C, 0x32, 0x78 };
	public static final int subSuperScript[] = { 0x1D, 0x7E };
	public static final int justification[] = { 0x1B, 0x61 };
	public static final int pitch[] = { 0x1D, 0x50 };
	public static final int charSpacing[] = { 0x1B, 0x20 };
	public static final int codeTable[] = { 0x1B, 0x74 };
	public static final int kanjiOff[] = { 0x1c, 0x25 };
	public static final int kanjiOn[] = { 0x1c, 0x25, 0 };
	public static final int initialize[] = { 0x1b, 0x40 };	
	public static final int reverseVideo[] = { 0x1D, 0x42 };
	public static final int horizontalTabPositions[] = { 0x1B, 0x44 };
	public static final int printDirection[] = { 0x1B, 0x54 };
	public static final int printArea[] = { 0x1B, 0x57 };
	public static final int relativePosition[] = { 0x1B, 0x5C };
	public static final int leftMargin[] = { 0x1D, 0x4C };
	public static final int absolutePosition[] = { 0x1B, 0x24 };
	public static final int absoluteVerticalPosition[] = { 0x1D, 0x24 };
	public static final int relativeVerticalPosition[] = { 0x1D, 0x5C };
	public static final int printAreaWidthSet[] = { 0x1D, 0x57 };
	public static final int statusBack[] = { 0x1D, 0xE0, 0x0F };
	public static final int statusBackOff[] = { 0x1D, 0xE0, 0x00 };
	/**
	 * Each font selector is two three-byte commands in a row, differing only in the third and
	 * sixth bytes: 00/00, 01/00 and 01/01.
	 */
	public static final int selectFont01[] = { 0x1B, 0xC1, 0x00, 0x1B, 0x4D, 0x00 };
	public static final int selectFont02[] = { 0x1B, 0xC1, 0x01, 0x1B, 0x4D, 0x00 };
	public static final int selectFont03[] = { 0x1B, 0xC1, 0x01, 0x1B, 0x4D, 0x01 };
	public static final int printMode[] = { 0X1B, 0x21 };
	public static final int lineSpacing[] = { 0X1B, 0X33 };
	public static final int customerDisplayPrefix[] = { 0X1c, 0xb0 };

	/**
	 * Returns a new array of the same length, so changing the result leaves the table untouched;
	 * an empty table gives an empty result.
	 */
	public static byte[] toBytes(int[] values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = ByteConverter.toByte(values[i]);
		}
		return bytes;
	}

	/**
	 * Copies the table and adds value as one extra last byte; printMode with 8 gives three bytes
	 * ending in ByteConverter.toByte(8).
	 */
	public static byte[] toBytesWithValue(int[] values, int value) {
		byte[] bytes = new byte[values.length + 1];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = ByteConverter.toByte(values[i]);
		}
		bytes[values.length] = ByteConverter.toByte(value);
		return bytes;
	}
}
