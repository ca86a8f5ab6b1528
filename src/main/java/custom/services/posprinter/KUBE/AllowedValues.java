/*
 * Checks by linear scan whether a value is one of the fixed allowed values 0, 1, 1001 or 1002.
 */
package custom.services.posprinter.KUBE;

class AllowedValues {
	public static int[] allowedValues =  {
		0,
		1,
		1001,
		1002
	}; 
	
	static boolean isAllowed(int value) {
		for (int i = 0; i < allowedValues.length; i++) {
			if (value == allowedValues[i])
				return true;
		}
		return false;
	}
}
