/*
 * copyOf fills a fresh equal-length array element by element, so writing to the copy leaves the
 * source unchanged.
 */
package custom.services.posprinter.KPM180H;

/**
 * Holds default values and copies int arrays.<br>
 */
class IntArrayCopier
{
  public static int[] printerIds = {520};
  public static int[] zeroValues = {0};

  public static int[] copyOf(int[] bytArr) { 
      int b[] = new int[bytArr.length];
      for( int i = 0; i < bytArr.length; i++) {
          b[i] = bytArr[i];
      }
      return b;
  }
}
