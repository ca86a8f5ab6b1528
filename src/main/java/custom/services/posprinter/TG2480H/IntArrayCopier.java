/*
 * Holds shared int code arrays and copies an int array into a new array of the same length.
 */
package custom.services.posprinter.TG2480H;

//Helper Class
class IntArrayCopier
{
	// common codes
	public static int[] printerIds = { 168 };

	public static int[] zeroValue = { 0 };

	//Methods
	public static int[] copyArray(int lpByte[])
	{
		int[] nextData = new int[lpByte.length];
		for (int i = 0; i < lpByte.length; i++)
			nextData[i] = lpByte[i];

		return nextData;
	}
}
