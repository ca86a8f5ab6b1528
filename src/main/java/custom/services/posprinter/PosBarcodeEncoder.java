package custom.services.posprinter;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;

/**
 * Builds the printer command for a barcode and validates the barcode
 * data for each supported symbology.
 */
public class PosBarcodeEncoder  
  implements JposConst, POSPrinterConst {
  /***************************************************************************
   * Class constants
   ***************************************************************************/
  static byte[] defaultParams = new byte[] {2, 1, 0};

  // Width tables by module size
  static int[] widthsSetA = new int[] {17, 26, 34, 43, 52};
  static int[] widthsSetB = new int[] {16, 25, 32, 41, 50};

  // ITF: base width (C) and width per character (D) by module size
  static int[] widthsSetC =
    new int[] {34, 43, 52, 60, 69, 77, 86, 95, 103};
  static int[] widthsSetD =
    new int[] {32, 41, 50, 57, 66, 73, 82, 91, 98};

  static int[] widthsSetE = new int[] {9, 17, 26, 34, 43, 52};
  static int[] widthsSetF = new int[] {9, 16, 25, 32, 41, 50};

  static int[] widthsSetG = new int[] {25, 39, 50, 64, 78};
  static int[] widthsSetH = new int[] {22, 34, 44, 56, 68};

  // Codabar: width per special character (I) and per other character (J)
  // by module size
  static int[] widthsSetI =
    new int[] {50, 64, 78, 89, 103, 114, 128, 142, 153};
  static int[] widthsSetJ =
    new int[] {44, 56, 68, 78, 90, 100, 112, 124, 134};

  static int[] widthsSetK = new int[] {14, 25, 39, 50, 64, 78};
  static int[] widthsSetL = new int[] {12, 22, 34, 44, 56, 68};

  static int[] widthsSetM = new int[] {29, 45, 58, 74, 90};
  // Code 39: width per character (start and stop included) by module size
  static int[] widthsSetN = new int[] {58, 74, 90, 103, 119, 132, 148, 164, 177};

  static int[] widthsSetO = new int[] {16, 29, 45, 58, 74, 90};

  // Code 128 code sets and single character shifts
  static int MODE_A = 1;
  static int MODE_B = 2;
  static int MODE_C = 3;
  /**
   * SHIFT_A marks a one-byte shift taken from code set A, so the next data byte is checked against
   * set B. SHIFT_B is the reverse. Mode 0 means no code set has been chosen yet.
   */
  static int SHIFT_A = 4;
  static int SHIFT_B = 5;
  
  // Barcode command header; bytes 2 and 3 take the symbology code and data length
  byte[] commandHeader = new byte[] {0x1D, 'k', 0, 0};

  private int securityLevel = 2;

  // Printer State 
  PrinterState state = null;
  
  
  /***************************************************************************
   * Class Methods
   ***************************************************************************/

  /***************************************************************************
   * Constructor
   ***************************************************************************/
  /**
   * Constructor for the bar code utility.
   *
   * @param security The security level for the printer device.
   * @param state The printer state.
   */
  public PosBarcodeEncoder(
    int security,
    PrinterState state) {
    securityLevel = security;
    this.state = state;
  }

  /***************************************************************************
   * Public methods
   ***************************************************************************/

  /**
   * Create native command to print a barcode
   * @param data String that represents the barcode string.
   * @param symbology The symbology type for this barcode.
   * @param height The height of the barcode in device units.
   * @param width The constant indicating how wide the barcode is.
   * @param textPosition The position for human recognizable text.
   * @param font The font for human recognizable text.
   * @return Command string to send to the printer to print the barcode
   *
   * @exception JposException In the case of any error.
   */
  public byte[] buildBarcodeCommand(
    String data,
    int symbology,
    int height,
    int width,
    int textPosition,
    int font) throws JposException {

		// Define working variables
    CommandBuffer buffer = new CommandBuffer();
    byte[] bdata = null;
    int kcmd = 0;

    // Verify height
    if ((height <= 0) || (height > 0xFF)) {
      throw new JposException(JPOS_E_ILLEGAL, "Invalid Barcode Height specified");
    }
    // Height must fit one unsigned byte, so only 1 to 255 pass. byteValue() of 200 gives -56,
    // which goes out as 0xC8.
    buffer.addBytes(new byte[] {0x1D, 'h', new Integer(height).byteValue()});

    // Verify width
    if ((width <= 0) || (width > 6)) {
      throw new JposException(JPOS_E_ILLEGAL, "Invalid Barcode Width specified");
    }
    // Width is limited to 1 through 6 and sent as given.
    buffer.addBytes(new byte[] {0x1D, 'w', new Integer(width).byteValue()});

    // Verify position
    if ((textPosition % 48 < 0) || (textPosition % 48 > 3)) {
      throw new JposException(JPOS_E_ILLEGAL, "Invalid Barcode text position specified");
    }
    // Java's % keeps the sign, so a negative value fails unless it is a multiple of 48. 0 to 3 and
    // 48 to 51 pass (51 % 48 = 3), 52 fails. The original value is sent, not the remainder.
    buffer.addBytes(new byte[] {0x1D, 'H', new Integer(textPosition).byteValue()});

    // Verify font
    if ((font % 48 < 0) || (font % 48 > 3)) {
      throw new JposException(JPOS_E_ILLEGAL, "Invalid Font type specified");
    }
    // Same remainder rule as the text position: 0 to 3 and 48 to 51 pass, and the value is sent
    // unchanged.
    buffer.addBytes(new byte[] {0x1D, 'f', new Integer(font).byteValue()});
    
    // Convert the data via the specified symbology
    switch (symbology) {
      case PTR_BCS_Code93 : {
        // toAsciiText must run first, because it adds to specialCount, which the size term below
        // reads.
        bdata = toAsciiText(data);
        kcmd = 72;
        // Module size for the given width; computed but not enforced
        int iwidth = width/(19+9*(bdata.length-specialCount+2)+18*specialCount);
        if ((iwidth >= 4) && (iwidth > 12)) {
        }
        break;
      }
      case PTR_BCS_Codabar : {
        // Only digits, A to D and : / . + $ - pass.
        bdata = toCodabar(data);
        kcmd = 71;
        break;
      }
      case PTR_BCS_Code128 : {
        // Data may open with {A, {B or {C. EAN-128 below accepts only {C.
        bdata = encodeCode128Mixed(data);
        kcmd = 73;
        break;
      }
      case PTR_BCS_Code39 : {
        bdata = toCode39(data);
        kcmd = 69;
        break;
      }
      case PTR_BCS_ITF : {
        // ITF needs an even digit count, so only 2 to 254 digits pass. For example, 14 passes and
        // 13 fails.
        bdata = toNumeric(data);
        if ((bdata.length<1)||
            (bdata.length>255)||
            (bdata.length%2 == 1)) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        kcmd = 70;
        break;
      }
      case PTR_BCS_UPCA : {
        // Eleven or twelve digits pass, and the data is sent as given.
        bdata = toNumeric(data);
        if ((bdata.length<11)||(bdata.length>12)) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        kcmd = 65;
        break;
      }
      case PTR_BCS_UPCE : {
        // charAt(0) runs before toNumeric, so empty data raises StringIndexOutOfBoundsException
        // rather than JposException. UPC-E data must begin with '0'.
        if (data.charAt(0) != '0') {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        bdata = toNumeric(data);
        if ((bdata.length<11)||(bdata.length>12)) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        kcmd = 66;
        break;
      }
      case PTR_BCS_EAN8 : {
        // Seven or eight digits pass.
        bdata = toNumeric(data);
        if ((bdata.length<7)||(bdata.length>8)) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        kcmd = 68;
        break;
      }
      case PTR_BCS_EAN13 : {
        // Twelve or thirteen digits pass.
        bdata = toNumeric(data);
        if ((bdata.length<12)||(bdata.length>13)) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        kcmd = 67;
        break;
      }
      case PTR_BCS_EAN128 : {
        bdata = encodeCode128C(data);
        kcmd = 73;
        break;
      }
      default:
        // This fails with extended code 7003, and the buffer already holding the h, w, H and f
        // commands is dropped.
        throw new JposException(JPOS_E_ILLEGAL, 7003);
    }
    // commandHeader is a field, so bytes 2 and 3 are overwritten on every call and keep the last
    // barcode's values.
    commandHeader[2] = (byte)kcmd;
    // Every case above keeps the data at 255 bytes or fewer, so this cast never wraps.
    commandHeader[3] = (byte)bdata.length;
    // The setup commands come first, then the header, then the data whose length header byte 3
    // gives.
    buffer.addBytes(commandHeader);
    buffer.addBytes(bdata);

		return buffer.toByteArray();
	}

  /**
   * Convert the data string to a numeric string.
   *
   * @exception JposException Thrown if any character is nonnumeric
   */
  private byte[] toNumeric(String data) throws JposException {
    CommandBuffer buf = new CommandBuffer();
    CommandBuffer indata = new CommandBuffer();
    indata.addString(data);
    byte[] bytes = indata.toByteArray();
    // Only bytes 48 to 57, '0' to '9', pass. Empty input returns an empty array, and no length
    // limit applies here, so callers check the length.
    for (int i=0;i<bytes.length;++i) {
      if ((bytes[i]<48)||(bytes[i]>57)) {
        throw new JposException(
          JPOS_E_ILLEGAL,
          "Not all characters in data are supported by symbology");
      }
      buf.addByte(bytes[i]);
    }
    return buf.toByteArray();
  }

  // Counters filled while validating data, used by the size calculations
  private int specialCount = 0;
  private int codewordCount = 0;
  
  /**
   * Convert the data string to a codabar string, building a byte stream
   *
   * @exception JposException Thrown if any character is not a valid character
   */
  private byte[] toCodabar(String data) throws JposException {
    CommandBuffer buf = new CommandBuffer();
    CommandBuffer indata = new CommandBuffer();
    indata.addString(data);
    byte[] bytes = indata.toByteArray();
    for (int i=0;i<bytes.length;++i) {

      // Valid character values start here. If numeric, add to the byte block 
      if ((bytes[i]>='0')&&(bytes[i]<='9')) {
        buf.addByte(bytes[i]);
      }
      else if ((bytes[i]>='A')&&(bytes[i]<='D')) {
        // A to D and : / . + count as special characters. Codabar sizing gives them the widthsSetI
        // entries.
        buf.addByte(bytes[i]);
        ++specialCount;
      }
      else if ((bytes[i]==':')||
               (bytes[i]=='/')||
               (bytes[i]=='.')||
               (bytes[i]=='+')) {
        buf.addByte(bytes[i]);
        ++specialCount;
      }
      else if ((bytes[i]=='$')||(bytes[i]=='-')) buf.addByte(bytes[i]);
      else {
        throw new JposException(
          JPOS_E_ILLEGAL,
          "Not all characters in data are supported by symbology");
      }
    }
    // The data length travels in one header byte, hence the 255 limit.
    if (buf.size()>255) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    return buf.toByteArray();
  }

  /**
   * Convert the data string to a code39 string, building a byte stream
   *
   * @exception JposException Thrown if any character is not a valid character
   */
  private byte[] toCode39(String data) throws JposException {
    CommandBuffer buf = new CommandBuffer();
    CommandBuffer indata = new CommandBuffer();
    indata.addString(data);
    byte[] bytes = indata.toByteArray();
    for (int i=0;i<bytes.length;++i) {
      // '-' to '9' spans 0x2D to 0x39: '-', '.', '/' and the digits. Lowercase letters fail.
      if ((bytes[i]>='-')&&(bytes[i]<='9')) buf.addByte(bytes[i]);
      else if ((bytes[i]>='A')&&(bytes[i]<='Z')) buf.addByte(bytes[i]);
      else if ((bytes[i]==' ')||
               (bytes[i]=='$')||
               (bytes[i]=='%')||
               (bytes[i]=='+')) {
        buf.addByte(bytes[i]);
      }
      else {
        throw new JposException(
          JPOS_E_ILLEGAL,
          "Not all characters in data are supported by symbology");
      }
    }
    if (buf.size()>255) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    return buf.toByteArray();
  }

  /**
   * Convert the data string to a ascii text string, building a byte stream
   *
   * @exception JposException Thrown if any character is not a valid character
   */
  private byte[] toAsciiText(String data) throws JposException {
    CommandBuffer buf = new CommandBuffer();
    CommandBuffer indata = new CommandBuffer();
    indata.addString(data);
    byte[] bytes = indata.toByteArray();
    for (int i=0;i<bytes.length;++i) {
      // A Java byte is never above 0x7F, so the >= 0 test is what rejects bytes of non-ASCII
      // characters. Control characters, ! " #, & to *, comma, : to @ and [ to DEL count as
      // special, and the Code 93 size term gives each 18 units instead of 9.
      if ((bytes[i]>=0)&&(bytes[i]<=0x7F)) buf.addByte(bytes[i]);
      else {
        throw new JposException(
          JPOS_E_ILLEGAL,
          "Not all characters in data are supported by symbology");
      }
      // Count the special characters
      if ((bytes[i]>=0)&&(bytes[i]<=0x1F)) ++specialCount;
      else if ((bytes[i]>=0x21)&&(bytes[i]<=0x23)) ++specialCount;
      else if ((bytes[i]>=0x26)&&(bytes[i]<=0x2A)) ++specialCount;
      else if (bytes[i]==0x2C) ++specialCount;
      else if ((bytes[i]>=0x3A)&&(bytes[i]<=0x40)) ++specialCount;
      else if ((bytes[i]>=0x5B)&&(bytes[i]<=0x7F)) ++specialCount;
    }
    if (buf.size()>255) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    return buf.toByteArray();
  }

  /**
   * Validates Code 128 data that may only start with the code set C
   * switch, counts its codewords and returns the data bytes.
   *
   * @param sdata Data to encode in Code 128 symbology
   * @return Byte stream of the data
   * @exception JposException Thrown if any character is not a valid character
   */
  private byte[] encodeCode128C(String sdata) throws JposException {
    CommandBuffer buf = new CommandBuffer();
    CommandBuffer indata = new CommandBuffer();
    indata.addString(sdata);
    byte[] data = indata.toByteArray();
    boolean escaped = false;
    int mode = 0;
    
    // Two bytes are required, so an opening '{' always has a byte after it.
    if (data.length<2) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    // An opening escape must be {C. Data that does not start with '{' passes this check with mode
    // still 0.
    if ((data[0]=='{')&&(data[1]!='C')) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    
    // Counts set switches, shifts and data bytes. The '{' bytes are not counted.
    codewordCount=0;
    for (int i=0;i<data.length;++i) {
      if ((data[i]<0)||(data[i]>0x7F)) {
        throw new JposException(
          JPOS_E_ILLEGAL,
          "Not all characters in data are supported by symbology");
      }
      // Every byte, escapes included, goes to the output, so the 255 limit below covers escapes
      // too.
      buf.addByte(data[i]);
      if (escaped) {
        escaped = false;
        // Look for mode switches
        if (data[i] == 'A') {
          // Switching to the set already in use fails, for example {B{B.
          if (mode==MODE_A) {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          mode = MODE_A;
          ++codewordCount;
        }
        else if (data[i] == 'B') {
          if (mode==MODE_B) {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          mode = MODE_B;
          ++codewordCount;
        }
        else if (data[i] == 'C') {
          if (mode==MODE_C) {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          mode = MODE_C;
          ++codewordCount;
        }
        // Look for escaped characters
        else {
          if (data[i] == 'S') {
          // A shift is accepted only from set A or B. From C, or before any set is chosen, it
          // fails.
          if (mode==MODE_A) mode = SHIFT_A;
          else if (mode==MODE_B) mode = SHIFT_B;
          else {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          }
          
          // Each escape letter other than a set switch is checked here; a shift counts one
          // codeword.
          if (data[i] == '1') ++codewordCount;
          else if ((data[i] >= '2')&&(data[i] <= '4')) {
            if (mode == MODE_C) {
              throw new JposException(
                JPOS_E_ILLEGAL,
                "Not all characters in data are supported by symbology");
            }
            else ++codewordCount;
          }
          else if (data[i] == 'S') {
            if (mode == MODE_C) {
              throw new JposException(
                JPOS_E_ILLEGAL,
                "Not all characters in data are supported by symbology");
            }
            else ++codewordCount;
          }
          else if (data[i] == '{') {
            if (mode != MODE_B) {
              throw new JposException(
                JPOS_E_ILLEGAL,
                "Not all characters in data are supported by symbology");
            }
          }
          else {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
        }
      }
      else if (data[i] == '{') escaped = true;
      else {
        // Check to make sure the data is in an allowable range
        if (((mode==MODE_A)||(mode == SHIFT_B))
          &&((data[i]>='`')&&(data[i]<=0x7F))) {
          // Set A, or one byte shifted from B, has no '`' to DEL.
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        else if (((mode==MODE_B)||(mode == SHIFT_A))
          &&((data[i]>=0)&&(data[i]<=0x1F))) {
          // Set B, or one byte shifted from A, has no bytes 0 to 0x1F.
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        else if ((mode==MODE_C)&&((data[i]>='d')&&(data[i]<=0x7F))) {
          // 'd' is 100, so in set C only byte values 0 to 99 pass, one codeword each.
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        // Valid character, increment bytes
        escaped = false;
        // A shift covers this one byte only. The lines below return to the set it came from.
        ++codewordCount;
        // Change modes back if we were shifting
        if (mode == SHIFT_A) mode = MODE_A;
        else if (mode == SHIFT_B) mode = MODE_B;
      }
    }
    
    // A lone '{' at the end escapes nothing.
    if (escaped || buf.size()>255) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    
    return buf.toByteArray();
  }
  
  /**
   * Validates Code 128 data that may start with a switch to code set
   * A, B or C, counts its codewords and returns the data bytes.
   *
   * @param sdata Data to encode in Code 128 symbology
   * @return Byte stream of the data
   * @exception JposException Thrown if any character is not a valid character
   */
  private byte[] encodeCode128Mixed(String sdata) throws JposException {
    CommandBuffer buf = new CommandBuffer();
    CommandBuffer indata = new CommandBuffer();
    indata.addString(sdata);
    byte[] data = indata.toByteArray();
    boolean escaped = false;
    int mode = 0;
    
    if (data.length<2) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    // Unlike encodeCode128C, an opening escape may select A, B or C. The checks below match that
    // method.
    if ((data[0]=='{')&&((data[1]!='A')&&(data[1]!='B')&&(data[1]!='C'))) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    
    codewordCount=0;
    for (int i=0;i<data.length;++i) {
      if ((data[i]<0)||(data[i]>0x7F)) {
        throw new JposException(
          JPOS_E_ILLEGAL,
          "Not all characters in data are supported by symbology");
      }
      buf.addByte(data[i]);
      if (escaped) {
        escaped = false;
        // Look for mode switches
        if (data[i] == 'A') {
          if (mode==MODE_A) {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          mode = MODE_A;
          ++codewordCount;
        }
        else if (data[i] == 'B') {
          if (mode==MODE_B) {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          mode = MODE_B;
          ++codewordCount;
        }
        else if (data[i] == 'C') {
          if (mode==MODE_C) {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          mode = MODE_C;
          ++codewordCount;
        }
        // Look for escaped characters
        else {
          if (data[i] == 'S') {
          if (mode==MODE_A) mode = SHIFT_A;
          else if (mode==MODE_B) mode = SHIFT_B;
          else {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
          }
          
          if (data[i] == '1') ++codewordCount;
          else if ((data[i] >= '2')&&(data[i] <= '4')) {
            if (mode == MODE_C) {
              throw new JposException(
                JPOS_E_ILLEGAL,
                "Not all characters in data are supported by symbology");
            }
            else ++codewordCount;
          }
          else if (data[i] == 'S') {
            if (mode == MODE_C) {
              throw new JposException(
                JPOS_E_ILLEGAL,
                "Not all characters in data are supported by symbology");
            }
            else ++codewordCount;
          }
          else if (data[i] == '{') {
            if (mode != MODE_B) {
              throw new JposException(
                JPOS_E_ILLEGAL,
                "Not all characters in data are supported by symbology");
            }
          }
          else {
            throw new JposException(
              JPOS_E_ILLEGAL,
              "Not all characters in data are supported by symbology");
          }
        }
      }
      else if (data[i] == '{') escaped = true;
      else {
        // Check to make sure the data is in an allowable range
        if (((mode==MODE_A)||(mode == SHIFT_B))
          &&((data[i]>='`')&&(data[i]<=0x7F))) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        else if (((mode==MODE_B)||(mode == SHIFT_A))
          &&((data[i]>=0)&&(data[i]<=0x1F))) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        else if ((mode==MODE_C)&&((data[i]>='d')&&(data[i]<=0x7F))) {
          throw new JposException(
            JPOS_E_ILLEGAL,
            "Not all characters in data are supported by symbology");
        }
        // Valid character, increment bytes
        escaped = false;
        ++codewordCount;
        // Change modes back if we were shifting
        if (mode == SHIFT_A) mode = MODE_A;
        else if (mode == SHIFT_B) mode = MODE_B;
      }
    }
    
    // A lone '{' at the end escapes nothing.
    if (escaped || buf.size()>255) {
      throw new JposException(
        JPOS_E_ILLEGAL,
        "Not all characters in data are supported by symbology");
    }
    
    return buf.toByteArray();
  }
  
  
  /**
   * Calculates the module size, the pixel width and the module height
   * and width for a symbology, the available width and the data length.
   *
   * @param symbology The symbology type.
   * @param width The available width.
   * @param length The data length.
   * @return The module size.
   */
  private int computeLayout(int symbology, int width, int length) {

    // Temp variables
    int units = 0;

    // Calculate the bar code parameters based on the standard
    switch (symbology) {
      // Fixed-ratio symbologies divide the width by their module count and clamp the result to
      // 4..12. Symbologies not listed return 0 and leave the size fields as they were.
      case PTR_BCS_UPCA : {
        // Width 600 gives 6, so pixelWidth is 570, moduleHeight 66 and moduleWidth 48.
        units = width/95;
        if (units < 4) units = 4;
        else if (units > 12) units = 12;
        pixelWidth = units * 95;
        moduleHeight = units * 11;
        moduleWidth = units * 8;
        break;
      }
      case PTR_BCS_UPCE : {
        // Width 600 gives 11 and a pixelWidth of 583.
        units = width/53;
        if (units < 4) units = 4;
        else if (units > 12) units = 12;
        pixelWidth = units * 53;
        moduleHeight = units * 7;
        moduleWidth = units * 7;
        break;
      }
      case PTR_BCS_EAN8 : {
        // Width 600 gives 8 and a pixelWidth of 536.
        units = width/67;
        if (units < 4) units = 4;
        else if (units > 12) units = 12;
        pixelWidth = units * 67;
        moduleHeight = units * 7;
        moduleWidth = units * 7;
        break;
      }
      case PTR_BCS_EAN13 : {
        // Width and length are ignored. Size 4 is fixed, with 268 = 4 * 67, 44 = 4 * 11 and 32 = 4
        // * 8.
        units = 4;
        pixelWidth = 268;
        moduleHeight = 44;
        moduleWidth = 32;
        break;
      }
      case PTR_BCS_ITF : {
        // The search stops at the first index whose total exceeds the width, and index w-1 is
        // used. If index 1 already exceeds it, index 0 is used whether it fits or not. If nothing
        // exceeds it, w ends at 9 and index 8 is used. units = w + 3 runs from 4 to 12.
        int w = 1;
        // Find the first value of w that exceeds the length
        for (;(w<9);++w){
          if ((widthsSetC[w]+widthsSetD[w]*length) > width) {
            break;
          }
        }
        // Length 10 and width 600: index 2 gives 52 + 50 * 10 = 552 and index 3 gives 60 + 57 * 10
        // = 630, so w is 3, units 6 and pixelWidth 552.
        units = (w+3);
        pixelWidth = widthsSetC[w-1]+widthsSetD[w-1]*length;
        moduleHeight = (units) * 10;
        moduleWidth = moduleHeight;
        break;
      }
      case PTR_BCS_Codabar : {
        // This is the ITF search with special characters at widthsSetI and the rest at widthsSetJ.
        // Length 8 with 2 special and width 600 stops at w = 3 (178 + 468 = 646), giving units 6
        // and pixelWidth 156 + 408 = 564.
        int w = 1;
        // Find the first value of w that exceeds the length
        for (;(w<9);++w){
          if ((widthsSetI[w]*specialCount+widthsSetJ[w]*(length-specialCount)) > width) {
            break;
          }
        }
        units = (w+3);
        this.pixelWidth = widthsSetI[w-1]*specialCount+widthsSetJ[w-1]*(length-specialCount);
        moduleHeight = (units) * 10;
        moduleWidth = moduleHeight;
        break;
      }
      case PTR_BCS_Code39 : {
        // length + 2 adds the start and stop characters. Length 4 and width 600 stop at w = 3 (103
        // * 6 = 618), giving units 6 and pixelWidth 90 * 6 = 540.
        int w = 1;
        // Find the first value of w that exceeds the length
        for (;(w<9);++w){
          if ((widthsSetN[w]*(length+2)) > width) {
            break;
          }
        }
        units = (w+3);
        pixelWidth = widthsSetN[w-1]*(length+2);
        moduleHeight = (units) * 10;
        moduleWidth = moduleHeight;
        break;
      }
      case PTR_BCS_Code93 : {
        // Ten characters with two special make w = 19 + 90 + 36 = 145. Width 600 then gives 4
        // units and a pixelWidth of 580.
        int w = 19+9*(length-specialCount+2)+18*specialCount;
        units = width/w;
        if (units < 4) {
          units = 4;
        }
        else if (units > 12) {
          units = 12;
        }
        pixelWidth = w * units;
        moduleHeight = units * 10;
        moduleWidth = units * 10;
        break;
      }
      case PTR_BCS_Code128 : {
        // codewordCount comes from the last Code 128 validation. Ten codewords give 134 per unit,
        // and width 1000 gives 7 units, pixelWidth 938 and module sides of 70.
        units = 24+11*(codewordCount);
        units = width/units;
        if (units < 4) {
          units = 4;
        }
        else if (units > 12) {
          units = 12;
        }
        this.pixelWidth = units * (24+11*(codewordCount));
        moduleHeight = units * 10;
        moduleWidth = units * 10;
        break;
      }
    }

    // Return the module size
    return units;
  }

  /***************************************************************************
   * Access methods
   ***************************************************************************/
  /**
   * Accessor for the width in pixels.
   *
   * @return The width in pixels.
   */
  public int getPixelWidth() {
    // This stays 0 until computeLayout has run for a listed symbology.
    return pixelWidth;
  }

  /**
   * Accessor for the number of rows.
   *
   * @return Number of rows.
   */
  public int getRows() {
    return rows;
  }

  /**
   * Accessor for the module height. This is set by 'computeLayout'.
   *
   * @return Module height.
   */
  public int getModuleHeight() {
    return moduleHeight;
  }
  /**
   * Set method for the module height.
   *
   * @param moduleHeight Value to set.
   */
  public void setModuleHeight(int moduleHeight) {
    // A later computeLayout call replaces this value.
    this.moduleHeight = moduleHeight;
  }

  /**
   * Accessor for the module width. This is set by 'computeLayout'.
   *
   * @return Module width.
   */
  public int getModuleWidth() {
    return moduleWidth;
  }

  /**
   * Set method for the module width.
   *
   * @param moduleWidth Value to set.
   */
  public void setModuleWidth(int moduleWidth) {
    this.moduleWidth = moduleWidth;
  }


  /**
   * Set method for the 'fill byte'.
   *
   * @param fillByte Value to set.
   */
  public void setFillByte(byte fillByte) {
    this.fillByte = fillByte;
  }
  
  /***************************************************************************
   * Instance variables
   ***************************************************************************/

  // Calculations
  private int pixelWidth = 0;
  private int rows = 0;
  private int padding = 0;
  private byte fillByte = 0;

  // Bar module size
  private int moduleHeight = 0;
  private int moduleWidth = 0;
}

// END of class PosBarcodeEncoder
