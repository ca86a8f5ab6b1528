/*
 * Holds a fixed table of printer character sets, where each row pairs a code page number with a
 * printer table number and a mode value, plus a static cursor into that table. getCurrentCodePage
 * reads the row the cursor selects. getCodePageList renders the non-zero numbers of all rows as
 * one comma-separated string. getCharsetName turns a code page number into the Java charset name
 * that PosTextCompiler passes to String.getBytes. All state is static, so every user of the class
 * shares it.
 */
package custom.services.posprinter;

public class CodePageTable
{
	/**
	 * Selects the row that getCurrentCodePage reads. It must stay within 0 to codePageTable.length
	 * - 1: no bounds check is made, and an out-of-range value throws
	 * ArrayIndexOutOfBoundsException there.
	 */
	public static int codePageIndex = 0;				// index within codePageTable

    // windows-1250 Central Europe
    // windows-1251 Cyrillic
    // windows-1252 Latin1
    // windows-1253 Greek
    // windows-1254 Turkish
    // windows-1255 Hebrew
    // windows-1256 Arabic
    // windows-1257 Baltic
    // windows-1258 Vietnam

        public static int[][] codePageTable =
	{	// { character set, ESC t table, code page mode }
		{ 437, 0, 1 },
		{ 290, 1, 1 },
		{ 850, 2, 1 },
		{ 860, 3, 1 },
		{ 863, 4, 1 },
		{ 865, 5, 1 },
		{ 851, 11, 1 },
		{ 853, 12, 1 },
		{ 857, 13, 1 },
		{ 737, 14, 1 },
		{ 88597, 15, 1 },
		{ 1252, 16, 1 },
		{ 866, 17, 1 },
		{ 852, 18, 1 },
		{ 858, 19, 1 },
		{ 42, 20, 1 },
		{ 11, 21, 1 },
		{ 18, 26, 1 },
		{ 720, 32, 1 },
		{ 775, 33, 1 },
		{ 855, 34, 1 },
		{ 861, 35, 1 },
		{ 862, 36, 1 },
		{ 864, 37, 1 },
		{ 869, 38, 1 },
		{ 88592, 39, 1 },
		{ 885915, 40, 1 },
		{ 1098, 41, 1 },
		{ 1118, 42, 1 },
		{ 1119, 43, 1 },
		{ 1125, 44, 1 },
		{ 1250, 45, 1 },
		{ 1251, 46, 1 },
		{ 1253, 47, 1 },
		{ 1254, 48, 1 },
		{ 1255, 49, 1 },
		{ 1256, 50, 1 },
		{ 1257, 51, 1 },
		{ 1258, 52, 1 },
		{ 1048, 53, 1 },
	};

	//--------------------------------------------------------------------------
	public static int getCurrentCodePage()
	{	//----------------------------------------------------------------------
            // Column 0 of the selected row is the code page number; with codePageIndex 0, the
            // first row { 437, 0, 1 } yields 437.
            return codePageTable[codePageIndex][0];
	}

	/**
	 * Returns the live array itself, so writing through the result changes the table that every
	 * other caller sees.
	 */
	public static int[][] getCodePageTable()
	{	//----------------------------------------------------------------------
		return codePageTable;
	}

  /**
   * Walks the rows in table order and joins column 0 of each with commas, so the first rows give
   * "437,290,850,..."; the printer table and mode columns are not included.
   */
  public static String getCodePageList()
	{	//----------------------------------------------------------------------
    	int cpLength = codePageTable.length;
    	String strList = "";

        for (int i = 0; i < cpLength; i++)
			{	//-----------------------------------------------------------------
            int iCurrentCP = codePageTable[i][0];

			// A row whose number is 0 adds nothing to the list.
			if (iCurrentCP == 0x0000)								// skip empty entries
                continue;

			// The first row is written without a leading comma; every later row appends a comma
			// before its number.
			if (i == 0)
				strList = Integer.toString(iCurrentCP);
			else
				strList += "," + Integer.toString(iCurrentCP);
			}	//-----------------------------------------------------------------

		return strList;
        }

	/////////////////////////////////////////////////////////////////////////////

    public static String getCharsetName(int iCodePage)
    {
        // Maps a code page number to the charset name that String.getBytes expects. The 1250 to
        // 1258 numbers become windows-1250 to windows-1258, 88592, 88597 and 885915 become the
        // ISO-8859 names, and most 8xx numbers become CpNNN. Table numbers such as 11, 18, 42,
        // 720, 851, 853, 1048, 1118, 1119 and 1125, and any number not listed, return an empty
        // string. The numbers 949 and 18030 have names here but no row in codePageTable.
        String szCharsetName = "";

        switch (iCodePage)
        {
            case 11:
                szCharsetName = "";
                break;
            case 18:
                szCharsetName = "";
                break;
            case 42:
                szCharsetName = "";
                break;
            case 290:
                szCharsetName = "JIS_X0201";
                break;
            case 437:
                szCharsetName = "Cp437";
                break;
            case 720:
                szCharsetName = "";
                break;
            case 737:
                szCharsetName = "Cp737";
                break;
            case 775:
                szCharsetName = "Cp775";
                break;
            case 850:
                szCharsetName = "Cp850";
                break;
            case 851:
                szCharsetName = "";
                break;
            case 852:
                szCharsetName = "Cp852";
                break;
            case 853:
                szCharsetName = "";
                break;
            case 855:
                szCharsetName = "Cp855";
                break;
            case 857:
                szCharsetName = "Cp857";
                break;
            case 858:
                szCharsetName = "Cp858";
                break;
            case 860:
                szCharsetName = "Cp860";
                break;
            case 861:
                szCharsetName = "Cp861";
                break;
            case 862:
                szCharsetName = "Cp862";
                break;
            case 863:
                szCharsetName = "Cp863";
                break;
            case 864:
                szCharsetName = "Cp864";
                break;
            case 865:
                szCharsetName = "Cp865";
                break;
            case 866:
                szCharsetName = "Cp866";
                break;
            case 869:
                szCharsetName = "Cp869";
                break;
            case 949:
                szCharsetName = "MS949";
                break;
            case 1048:
                szCharsetName = "";
                break;
            case 1098:
                szCharsetName = "Cp1098";
                break;
            case 1118:
                szCharsetName = "";
                break;
            case 1119:
                szCharsetName = "";
                break;
            case 1125:
                szCharsetName = "";
                break;
            case 1250:
                szCharsetName = "windows-1250";
                break;
            case 1251:
                szCharsetName = "windows-1251";
                break;
            case 1252:
                szCharsetName = "windows-1252";
                break;
            case 1253:
                szCharsetName = "windows-1253";
                break;
            case 1254:
                szCharsetName = "windows-1254";
                break;
            case 1255:
                szCharsetName = "windows-1255";
                break;
            case 1256:
                szCharsetName = "windows-1256";
                break;
            case 1257:
                szCharsetName = "windows-1257";
                break;
            case 1258:
                szCharsetName = "windows-1258";
                break;
            case 18030:
                szCharsetName = "GB18030";
                break;
            case 88592:
                szCharsetName = "ISO-8859-2";
                break;
            case 88597:
                szCharsetName = "ISO-8859-7";
                break;
            case 885915:
                szCharsetName = "ISO-8859-15";
                break;
            default:
                szCharsetName = "";
                break;
        }

        return szCharsetName;
    }
}
