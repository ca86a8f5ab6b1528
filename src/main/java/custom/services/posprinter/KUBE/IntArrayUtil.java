/*
 * Holds shared int arrays and copies an int array element by element into a new array, so changes
 * to the copy leave the source untouched.
 */
package custom.services.posprinter.KUBE;

class IntArrayUtil {
	public static int[] printerIds = { 95, 101 };
	
    public static int[] zeroValue = { 0 };
    
	public static int[] copyOf(int[] toCopy) {
		int[] result = new int[toCopy.length];
		for (int i = 0; i < toCopy.length; i++) {
			result[i] = toCopy[i];
		}
		return result;
	}
	
}
