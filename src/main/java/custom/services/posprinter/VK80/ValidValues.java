package custom.services.posprinter.VK80;

class ValidValues {
	
	/**
	 * A value is accepted only if it equals 0, 1 or 1002, found by a linear scan.
	 */
	public static int[] VALID_VALUES = {
										0,
										1,
										1002,
	}; 

	static boolean isValidValue(int value) {
		for(int i = 0; i < VALID_VALUES.length; i++) {
			if (value == VALID_VALUES[i]) {
				return true;
			}
		}
		return false;
	}
}
