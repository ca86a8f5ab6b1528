package custom.services.posprinter;

public class CodePageTable
{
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
	{
	};

	//--------------------------------------------------------------------------
	public static int getCurrentCodePage()
	{	//----------------------------------------------------------------------
            return codePageTable[codePageIndex][0];
	}

	public static int[][] getCodePageTable()
	{	//----------------------------------------------------------------------
		return codePageTable;
	}

  public static String getCodePageList()
	{	//----------------------------------------------------------------------
    	int cpLength = codePageTable.length;
    	String strList = "";

        for (int i = 0; i < cpLength; i++)
			{	//-----------------------------------------------------------------
            int iCurrentCP = codePageTable[i][0];

			if (iCurrentCP == 0x0000)								// skip empty entries
                continue;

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
                szCharsetName = "";
                break;
            case 437:
                szCharsetName = "";
                break;
            case 720:
                szCharsetName = "";
                break;
            case 737:
                szCharsetName = "";
                break;
            case 775:
                szCharsetName = "";
                break;
            case 850:
                szCharsetName = "";
                break;
            case 851:
                szCharsetName = "";
                break;
            case 852:
                szCharsetName = "";
                break;
            case 853:
                szCharsetName = "";
                break;
            case 855:
                szCharsetName = "";
                break;
            case 857:
                szCharsetName = "";
                break;
            case 858:
                szCharsetName = "";
                break;
            case 860:
                szCharsetName = "";
                break;
            case 861:
                szCharsetName = "";
                break;
            case 862:
                szCharsetName = "";
                break;
            case 863:
                szCharsetName = "";
                break;
            case 864:
                szCharsetName = "";
                break;
            case 865:
                szCharsetName = "";
                break;
            case 866:
                szCharsetName = "";
                break;
            case 869:
                szCharsetName = "";
                break;
            case 949:
                szCharsetName = "";
                break;
            case 1048:
                szCharsetName = "";
                break;
            case 1098:
                szCharsetName = "";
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
                szCharsetName = "";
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
