/*
 * Reports whether an int matches any entry of the writable validValues array by linear search,
 * giving false when none match.
 */
package custom.services.posprinter.Q3;

class ValueChecker {


    public static int[] validValues = {0, 1, 1001, 1002};

    static boolean isValid(int val) {
        boolean valid = false;
        for (int i = 0; i < validValues.length; i++) {
            if (val == validValues[i]) {
                valid = true;
                break;
            }
        }
        return valid;
    }

}
