/*
 * Reports whether a value equals one of the listed values, scanning them in order.
 */
package custom.services.posprinter.TG2480H;

class ValidValues {
	public static int[] values = { 0, 1, 1002 };

	static boolean isValid(int value) {
		for (int i = 0; i < values.length; i++) {
			if (value == values[i]) {
				return true;
			}
		}
		return false;
	}
}
