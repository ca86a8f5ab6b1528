/*
 * Shared int tables plus copyOf, which builds a new array holding the same elements.
 */
package custom.services.posprinter.K3;

class IntArrays {
	public static int printerIds[] = { 522 };

	public static int zeroValues[] = { 0 };

	public static int[] copyOf(int[] sourceArray) {
		int[] copy = new int[sourceArray.length];

		for (int i = 0; i < sourceArray.length; i++)
			copy[i] = sourceArray[i];

		return copy;
	}
}
