/*
 * Keeps a fixed list of accepted ints; contains scans it linearly, so 1002 matches but 2 does not.
 */
package custom.services.posprinter.VKP80;

class ValidValues {
  public static int[] values = new int[] {
    0,
    1,
    1002
    };

static boolean contains(int value) {
    for (int i = 0; i < values.length; i++) {
      if (value == values[i]) {
        return true;
      }
    }
    return false;
}
}
