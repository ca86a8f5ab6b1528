/*
 * Holds two shared int arrays and copies an int array element by element into a new array of equal
 * length.
 */
package custom.services.posprinter.VK80;

class IntArrays {
	public static int[] PRINTER_IDS = {0xB9};
	public static int[] ZERO_VALUE = {0x00};
	
	public static int[] copyArray(int[] data) {
		int[] valueData = new int[data.length];
		for(int i=0; i<data.length; i++) {
			valueData[i] = data[i];
		}
		
		return valueData;
	}
}
