/*
 * Holds two shared static int arrays and copies an int array element by element into a new,
 * independent array.
 */
package custom.services.posprinter.Q3;

class IntArrays {
    public static int[] printerIds = {0x8E};
    public static int[] zeroValue = {0};

    public static int[] copy(int[] source) {
        int[] copyOfSource = new int[source.length];
        for (int i = 0; i < source.length; i++)
            copyOfSource[i] = source[i];
        return copyOfSource;
    }
}
