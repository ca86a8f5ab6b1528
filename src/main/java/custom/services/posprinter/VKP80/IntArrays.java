/*
 * Holds two static int tables and a copy helper that returns a new array with the same elements.
 */
package custom.services.posprinter.VKP80;

class IntArrays {
	public static int[] printerIds = new int[]{
		0x5D,
		0x95,
	};
	public static int[] zeroArray = new int[]{
		0
	};
	// helper method to copy an int[]
	public static int[] copy(int[] from) {
		int[] to = new int[from.length];
		for (int i = 0; i < from.length; ++i) {
			to[i] = from[i];
		}
		return to;
	}
}
