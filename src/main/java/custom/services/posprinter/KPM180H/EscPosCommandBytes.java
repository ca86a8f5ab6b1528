/*
 * Stores printer command sequences as int arrays, so values above 127 such as 0xc0 can be written
 * without casts, and turns them into byte arrays for output. Fixed commands are converted whole
 * with toBytes. Prefixes that take one parameter go through toBytesWithValue, which adds the
 * parameter as a final byte. Every caller shares these same static array instances, so writing
 * into one changes every later command built from it.
 */
package custom.services.posprinter.KPM180H;

import custom.services.ByteConverter;

   class EscPosCommandBytes
{
  public static final int[] LF = {0x0a};
  public static final int[] HT = {0x09}; 
  public static final int[] CAN = {0x18}; //PRINTING IN PAGE MODE
  public static final int[] DLE_EOT_DC4 = {0x10, 0x04, 0x14};
  public static final int[] GS_I_1 = {0x1d, 0x49, 0x01};
  public static final int[] GS_I_255 = {0x1d, 0x49, 0xff};
  public static final int[] GS_I_252 = {0x1d, 0x49, 0xfc};
  /**
   * Two three-int commands back to back; KPM180H300PrinterCommand sends all six bytes as its full
   * paper cut.
   */
  public static final int[] FS_C1_C0 = {0x1c,0xc0,0x31,0x1c,0xc0,0x30}; 
  /**
   * KPM180H300PrinterCommand checks this length before using it as the partial cut, so while it
   * stays empty a 50 percent cut request also gets the full cut.
   */
  public static final int[] EMPTY = {};
  public static final int[] ESC_d = {0x1b, 100};
  public static final int[] FS_q = {0x1c, 0x71};
  public static final int[] FS_p_1 = {0x1c, 0x70,0x01,0x00};
  public static final int[] FS_p_2 = {0x1c, 0x70,0x02,0x00};
  public static final int[] GS_v_0 = {0x1d, 0x76, 48,0x00};
  public static final int[] GS_e_5 = {0x1d, 'e', 5};
  public static final int[] LF_ESC_J = {0x0a, 0x1b, 0x4a};
  public static final int[] ESC_M = {0x1b, 0x4d};
  public static final int[] GS_exclam_0 = {0x1d, '!', 0};
  /**
   * Prefix only: the scale methods add the size byte with toBytesWithValue, whereas GS_exclam_0
   * already ends in a zero size byte that getWideHeightCommand sets bits in.
   */
  public static final int[] GS_exclam = {0x1d, '!'};
  public static final int[] ESC_lbrace = {0x1b, 0x7b};
  public static final int[] ESC_V = {0x1b, 0x56};
  public static final int[] ESC_backslash_2_x = {0x1b, '\\', '2', 0x78};
  public static final int[] GS_tilde = {0x1d,'~'};
  public static final int[] ESC_a = {0x1b, 0x61};
  public static final int[] GS_P = {0x1d, 0x50};
  public static final int[] ESC_space = {0x1b, 0x20};
  public static final int[] ESC_t = {0x1b, 0x74};
  public static final int[] FS_percent = {0x1c, '%'};
  public static final int[] FS_percent_0 = {0x1c, '%', 0};
  public static final int[] ESC_at = {0x1b, '@'};
  public static final int[] GS_B = {0x1d, 'B'};
  public static final int[] ESC_D = {0x1b, 'D'};
  public static final int[] ESC_T = {0x1b, 'T'};
  public static final int[] ESC_W = {0x1b, 'W'};
  public static final int[] ESC_backslash = {0x1b, '\\'};
  public static final int[] GS_L = {0x1d, 'L'};
  public static final int[] ESC_dollar = {0x1b, '$'};
  public static final int[] GS_dollar = {0x1d, '$'};
  public static final int[] GS_backslash = {0x1d, '\\'};
  public static final int[] GS_W = {0x1d, 'W'};

  public static final int[] GS_xe0_15 = {0x1d, 0xe0, 15};
  public static final int[] GS_xe0_0 = {0x1d, 0xe0, 0};

  /**
   * Two three-int commands in one array; getSelFontCommand picks this one for any font number
   * other than 1 or 2.
   */
  public static final int[] ESC_c1_0_ESC_M_0 = 
                                  {0x1b, 0xc1, 0, 0x1b, 0x4d, 0};

  public static final int[] ESC_c1_1_ESC_M_0 = 
                                  {0x1b, 0xc1, 1, 0x1b, 0x4d, 0};

  public static final int[] ESC_c1_1_ESC_M_1 = 
                                  {0x1b, 0xc1, 1, 0x1b, 0x4d, 1};

  public static final int[] ESC_exclam = {0x1b,'!'};
  public static final int[] ESC_3 = {0x1b, 51};
  public static final int[] EMPTY_2 = {}; //indicates that this functionality does not exist

  /**
   * Returns a new array of the same length, with each element passed through ByteConverter.toByte
   * in order; an empty input gives an empty array.
   */
  public static byte[] toBytes(int[] values)
  {
    byte byteData[] = new byte[values.length];
    for(int i=0;i<values.length;i++)
      byteData[i] = ByteConverter.toByte(values[i]);
    return byteData;
  }


  /**
   * Result length is the prefix length plus one, and the value lands at index
   * int2byteConstants.length. For example ESC_t with 3 gives three bytes: the two prefix ints
   * converted, then 3 converted.
   */
  public static byte[] toBytesWithValue(int[] int2byteConstants,
                                           int value)
  {
    byte[] temporary = new byte[int2byteConstants.length + 1];
    for(int i = 0; i < int2byteConstants.length; i++)
      temporary[i] = ByteConverter.toByte(int2byteConstants[i]);
    temporary[int2byteConstants.length] = ByteConverter.toByte(value);
    return temporary;
  }
}
