/*
 * copyOf allocates a same-length array and copies every element across; an empty input yields an
 * empty copy.
 */
package custom.services.posprinter.KPM180H;

/**
 * Holds default values and copies int arrays.<br>
 */
class IntArrayDuplicator
{
  public static int[] printerIds = {520};
  public static int[] zeroValues = {0};
  public static int[] copyOf(int[] array) { 
      int copy[] = new int[array.length];
      for( int i = 0; i < array.length; i++) 
          copy[i] = array[i];
      return copy;
  }
}
