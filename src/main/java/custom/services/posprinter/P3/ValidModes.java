/*
 * isValidCommand returns true only when its argument equals one of the four entries in values,
 * scanning them in order and stopping at the first match.
 */
package custom.services.posprinter.P3;

class ValidModes {

    public static int[] values = { 0, 1, 1001, 1002 };

    static boolean isValidCommand(int command) {

        boolean rc = false;
        for (int i = 0; i < values.length; i++) {
            if (command == values[i]) {
                rc = true;
                break;
            }
        }
        return rc;
    }

}
