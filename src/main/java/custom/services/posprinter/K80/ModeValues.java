package custom.services.posprinter.K80;

class ModeValues {
    /**
     * Public and not final, so changing this array changes what isValidMode accepts.
     */
    public static int[] validModes = {
            0,
            1,
            1002
    };

    static boolean isValidMode(int mode) {
        for (int i = 0; i < validModes.length; i++) {
            if (mode == validModes[i]) {
                return true;
            }
        }
        return false;
    }
}
