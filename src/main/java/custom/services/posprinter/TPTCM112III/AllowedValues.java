/*
 * Checks whether an int is one of a fixed public list of accepted values, scanning the list in
 * order.
 */
package custom.services.posprinter.TPTCM112III;

class AllowedValues {

    public static int[] values = {0, 1, 1002};

    static boolean isValid(int value) {
        for (int i = 0; i < values.length; i++) {
            if (value == values[i]) {
                return true;
            }
        }
        return false;
    }
}
