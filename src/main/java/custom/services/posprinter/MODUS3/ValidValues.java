/*
 * Holds the accepted values 0, 1 and 1002. isValid checks each one in turn and reports whether the
 * given int matches any of them.
 */
package custom.services.posprinter.MODUS3;

class ValidValues {
    public static int[] validValues = { 0, 1, 1002 };

    static boolean isValid(int i) {
        final int zLength = validValues.length;
        for (int z = 0; z < zLength; z++) {
            if (i == validValues[z]) {
                return true;
            }
        }
        return false;
    }

}
