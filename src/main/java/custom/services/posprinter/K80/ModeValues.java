package custom.services.posprinter.K80;

class ModeValues {
    /**
     * Public and not final, so changing this array changes what isValidCommand accepts.
     */
    public static int[] validCommands = {
            0,
            1,
            1002
    };

    static boolean isValidCommand(int command) {
        for (int i = 0; i < validCommands.length; i++) {
            if (command == validCommands[i]) {
                return true;
            }
        }
        return false;
    }
}
