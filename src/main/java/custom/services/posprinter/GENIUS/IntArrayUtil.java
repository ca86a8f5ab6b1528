/*
 * Holds two single-entry ID tables and copyArray, which returns a new int array holding the same
 * values in the same order.
 */
package custom.services.posprinter.GENIUS;

class IntArrayUtil {
    public static int[] PRINTER_IDS = {612};
    public static int[] CUSTOMER_IDS = {0};

    public static int[] copyArray(int[] source) {
        int[] destination = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            destination[i] = source[i];
        }
        return destination;
    }
}
