/*
 * contains scans values linearly; for example, 1001 returns true and 2 returns false.
 */
package custom.services.posprinter.K3;

class ValueChecker {
	public static int values[] = { 0, 1, 1001, 1002 };

	static boolean contains(int valueToCheck) {
		for (int i = 0; i < values.length; i++) {
			if (valueToCheck == values[i]) {
				return true;
			}
		}

		return false;
	}
}
