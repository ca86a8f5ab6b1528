/*
 * Shared static int arrays, plus copyArray, which returns a new array holding each element of the
 * given one.
 */
package custom.services.posprinter.K80;

class IntArrays {
    public static int [] printerIds = {567};
    public static int [] zero = {0};
    
    public static int [] copyArray(int[] original){
	int[] newArray = new int[original.length];
	for (int i = 0; i < original.length; i++) {
	    newArray[i] = original[i];
	}
	return newArray;
    }
}
