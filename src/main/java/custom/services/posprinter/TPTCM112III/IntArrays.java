/*
 * Holds shared static int lists and copies any int array element by element, so the copy can
 * change independently of its source.
 */
package custom.services.posprinter.TPTCM112III;

class IntArrays {

    public static int[] printerIds = {0x225};
    public static int[] zeroValue = {0};

    public static int[] copyArray(int[] array) {
        int[] copyOfArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            copyOfArray[i] = array[i];
        }
        return copyOfArray;
    }
}
