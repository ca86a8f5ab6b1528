/*
 * Holds printer command prefixes for the VK80 as int arrays and turns them into byte arrays for
 * sending. Each constant is a fixed sequence. Code elsewhere passes one to toBytes to get it
 * unchanged, or to toBytesWithValue to add one parameter byte after it. Both converters narrow
 * each int through ByteConverter.toByte, so values above 0x7F, such as 0xFF or 0xE0, can be
 * written as plain int literals.
 */
package custom.services.posprinter.VK80;

import custom.services.ByteConverter;

class CommandBytes {
	
	public static final int[] LF 						= new int[] { 0x0A };  	//LF	
	public static final int[] HT 						= new int[] { 0x09 };	//Horizontal tab
	public static final int[] CAN 						= new int[] { 0x18 };	//CAN - cancel data

	public static final int[] STATUS_REQUEST			= new int[] { 0x10, 0x04, 0x14 }; //16, 4, 20
	//VK80 PRINTER ID
	public static final int[] PRINTER_ID_1				= new int[] { 0X1d, 0x49, 0x01 }; //29, 73, 1 
	public static final int[] PRINTER_ID_255			= new int[] { 0X1d, 0x49, 0xFF }; //29, 73, 255
	public static final int[] PRINTER_ID_252			= new int[] { 0X1d, 0x49, 0xFC }; //29, 73, 252
	
	public static final int[] PAPER_CUT_FULL			= new int[] { 0x1b, 0x69 }; //27, 105  [ESC][i]  
	/**
	 * Holds no bytes; getPaperCutCommand picks a partial cut only when this array is non-empty, so
	 * its length decides whether cut type 50 differs from a full cut.
	 */
	public static final int[] PAPER_CUT_EMPTY			= new int[0];
	public static final int[] FEED_LINES				= new int[] { 0x1b, 0x64} ; //27, 100
    public static final int[] PRINT_LOGO				= new int[] { 0x1c, 0x71 } ;
    /**
     * These logo commands are complete as they stand, ending in 01 00 and 02 00, so they are
     * converted with toBytes and nothing is appended.
     */
    public static final int[] PRINT_TOP_LOGO			= new int[] { 0x1c, 0x70, 0x01, 0x0} ;
    public static final int[] PRINT_BOTTOM_LOGO			= new int[] { 0x1c, 0x70, 0x02, 0x0} ;
    public static final int[] PRINT_RASTER_IMAGE		= new int[] { 0x1d, 0x76, 0x30, 0x0} ;

	/**
	 * The literal 05 is octal and equals decimal 5.
	 */
	public static final int[] PAPER_EJECT				= new int[] { 0x1d, 0x65, 05}; //29, 101, 05
	/**
	 * LF followed by ESC J; getFeedLineCommand appends the feed amount as the final byte.
	 */
	public static final int[] LINE_FEED_ESC_J			= new int[] { 0x0A, 0x1b, 0x4a }; //10, 27, 74 
	public static final int[] SELECT_FONT_M				= new int[] { 0x1b, 0x4d }; // 27, 77

	public static final int[] CHAR_SIZE_RESET			= new int[] { 0x1d, 0x21, 0 };  //29, 33, 0
	public static final int[] CHAR_SIZE					= new int[] { 0x1d, 0x21 }; 
	public static final int[] ESC_BRACE					= new int[] { 0x1b, 0x7b }; 
	public static final int[] ESC_V						= new int[] { 0x1b, 0x56 }; 
	public static final int[] ESC_BACKSLASH_2_X			= new int[] { 0x1b, 0x5c, 0x32, 0x78}; 
	public static final int[] SCRIPT_MODE				= new int[] {0x1d, 0x7e}; // 29, 126

	public static final int[] JUSTIFY					= new int[] {0x1b, 0x61}; 
	public static final int[] PITCH	 					= new int[] {0x1d, 0x50}; 
	public static final int[] CHAR_SPACING				= new int[] {0x1b, 0x20}; 
	public static final int[] CODE_TABLE				= new int[] {0x1b, 0x74}; 
	public static final int[] FS_PERCENT				= new int[] {0x1c, 0x25}; 
	public static final int[] FS_PERCENT_0				= new int[] {0x1c, 0x25, 0x00}; 
	public static final int[] RESET						= new int[] {0x1b, 0x40}; 
	public static final int[] REVERSE_VIDEO				= new int[] {0x1d, 0x42}; 
	public static final int[] TAB_POSITION  			= new int[] {0x1b, 0x44};
	public static final int[] PRINT_DIRECTION  			= new int[] {0x1b, 0x54};
	public static final int[] PRINT_AREA  				= new int[] {0x1b, 0x57};
	public static final int[] REL_POSITION  			= new int[] {0x1b, 0x5c};						
	public static final int[] ABS_VER_POSITION   		= new int[] {0x1d, 0x24};						
	public static final int[] LEFT_MARGIN   			= new int[] {0x1d, 0x4c};
	public static final int[] ABS_POSITION   			= new int[] {0x1b, 0x24};
	public static final int[] REL_VER_POSITION   		= new int[] {0x1d, 0x5c};						
	public static final int[] PRINT_AREA_WIDTH   		= new int[] {0x1d, 0x57};						
	public static final int[] STATUS     				= new int[] {0x1d, 0xe0, 0x0f};					
	public static final int[] STATUS_ALT     			= new int[] {0x1d, 0xe0, 0x00};			
	/**
	 * Each font constant packs two commands, ESC 0xC1 n then ESC M n, so selecting a font sends
	 * six bytes; only the two n values differ between A, B and C.
	 */
	public static final int[] FONT_A     				= new int[] {0x1b, 0xc1, 0x00, 0x1b, 0x4d, 0x00};
	public static final int[] FONT_B     				= new int[] {0x1b, 0xc1, 0x01, 0x1b, 0x4d, 0x00};
	public static final int[] FONT_C     				= new int[] {0x1b, 0xc1, 0x01, 0x1b, 0x4d, 0x01};
	public static final int[] PRINT_MODE				= new int[] {0x1b, 0x21};						
	public static final int[] LINE_SPACING		 		= new int[] {0x1b, 0x33};						
	public static final int[] EMPTY 					= new int[] {};  
	

	/*** Methods To convert Commands int to Byte ***/
	
	public static byte[] toBytes(int[] commandBytes) {
		// Converts each entry in order, so the result has the same length as the input, and an
		// empty array gives an empty result.
		byte[] bytes = new byte[commandBytes.length];
		for(int index =0; index< commandBytes.length; index++) {
			bytes[index] = ByteConverter.toByte(commandBytes[index]);
		}
		return bytes;
	}
	
	public static byte[] toBytesWithValue(int[] commandBytes, int value) {
		// One extra slot holds value after the prefix; for example CODE_TABLE with 17 gives three
		// bytes: 1B, 74, then the byte for 17.
		byte[] bytes = new byte[commandBytes.length +1];
		for(int index =0; index< commandBytes.length; index++) {
			bytes[index] = ByteConverter.toByte(commandBytes[index]);
		}
		bytes[commandBytes.length] = ByteConverter.toByte(value);;
		return bytes;
	}

}
