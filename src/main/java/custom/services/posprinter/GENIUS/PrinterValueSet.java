/*
 * isValidCode scans validCodes in order and returns true only when the given command equals one of
 * its entries, initially 0, 1, 1001 and 1002.
 */
package custom.services.posprinter.GENIUS;

class PrinterValueSet {
    public static int[] validCodes = {
            0, 1, 1001, 1002
    };

    static boolean isValidCode(int command) {

        for (int i = 0; i < validCodes.length; i++) {
            if (command == validCodes[i]) {
                return true;
            }
        }
        return false;
    }
}
