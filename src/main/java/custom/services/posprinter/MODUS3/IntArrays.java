/*
 * Holds two public int tables, printerIds and defaultValues, and copy builds a new array of equal
 * length with the same elements.
 */
package custom.services.posprinter.MODUS3;

class IntArrays {
    public static int[] printerIds = { 571, 605, 615 };
    public static int[] defaultValues = { 0 };

    public static int[] copy(int[] a) {
        int[] b = new int[a.length];
        final int zLength = a.length;

        for (int z = 0; z < zLength; z++) {
            b[z] = a[z];
        }
        return b;
    }

}
