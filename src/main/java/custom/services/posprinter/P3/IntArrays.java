/*
 * Holds two one-element int arrays and a helper that returns an element-by-element copy of any int
 * array.
 */
package custom.services.posprinter.P3;

class IntArrays {
    /**
     * 76 * 8 = 608, the same value as PrinterConstants.printWidthDots.
     */
    public static  int[]printerIds = {76*8};
    public static  int[]zeroValues = {0};

    public static int[] copyArray(final int[] n) {
        final int[] y = new int[n.length];
        for (int i=0; i<n.length; i++)
            y[i] = n[i];
        return y;
    }
}
