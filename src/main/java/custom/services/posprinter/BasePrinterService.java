package custom.services.posprinter;
import java.util.StringTokenizer;
import java.util.Vector;

import custom.services.TraceLog;
import custom.services.posprinterPortComm.interfaces.PortCommListener;
import custom.services.posprinterPortComm.interfaces.PortConfigurable;
import custom.services.posprinterPortComm.interfaces.PortReader;
import custom.services.posprinterPortComm.interfaces.PortWriter;
import jpos.BaseControl;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.POSPrinterService114;

/**
 * Shared base for the printer services. It holds JPOS capability and property fields, per-model
 * tables and trace-logged common properties.
 */
public abstract class BasePrinterService extends JposServiceBase implements PortCommListener, PortReader, PortWriter, PortConfigurable, POSPrinterService114 {

    /**
     * Selects model-specific behaviour through CUSTOM_bCustomizationMode. NONE is the default.
     */
    public enum CustomizationMode
    {
        NONE,
        CUST_LV
    }

    // Printer mode flags
    public static final int PMODE_FONTB = 0x01;
    public static final int PMODE_BOLD_ON = 0x08;
    public static final int PMODE_DOUBLE_H = 0x10;
    public static final int PMODE_DOUBLE_W = 0x20;
    public static final int PMODE_ITALIC_ON = 0x40;
    public static final int PMODE_UNDERLINE_ON = 0x80;

    // DirectIO user command numbers
    public static final int DIRECTIO_CMD_SYNCASYNC = 1;

    public static final int DIRECTIO_CMD_ONLYSYNC  = 2;

    // Number of connection retries before power off
    public static final int NUMMAXRETRYBEFOREPOWEROFF = 1;

    static byte[] logoBitmap1 = null;
    static byte[] bottomLogo = null;

    /**
     * Static, so every service instance in the JVM shares these 3 rows of 16 bytes.
     */
    public static byte [][] RetStat = new byte[3][16];
    /**
     * Volatile so a change made on one thread is seen by another without locking. Being static, it
     * is shared by all instances.
     */
    public static volatile boolean NeedStat = false;
    public byte tempstat = 0;
    public byte tempstat1 = 0;
    public static int align = 0;
    public static boolean Intializeenable = false;
    public static boolean PortOpen = false;



    public boolean state = false;

    protected boolean CUSTOM_bCapStatisticsReporting;

    protected boolean CUSTOM_bCapUpdateStatistics;

    protected int CUSTOM_iOutputID;

    protected int CUSTOM_iCapCharacterSet;

    protected boolean CUSTOM_bCapConcurrentJrnRec;

    protected boolean CUSTOM_bCapConcurrentJrnSlp;

    protected boolean CUSTOM_bCapConcurrentRecSlp;

    protected boolean CUSTOM_bCapCoverSensor;
    protected boolean CUSTOM_bCapMapCharacterSet;

    protected boolean CUSTOM_bCapTransaction;
    protected boolean CUSTOM_bCapJrnPresent;

    protected boolean CUSTOM_bCapJrn2Color;

    protected boolean CUSTOM_bCapJrnBold;

    protected int CUSTOM_iCapJrnCartridgeSensor;

    protected int CUSTOM_iCapJrnColor;

    protected boolean CUSTOM_bCapJrnDhigh;

    protected boolean CUSTOM_bCapJrnDwide;

    protected boolean CUSTOM_bCapJrnDwideDhigh;

    protected boolean CUSTOM_bCapJrnEmptySensor;

    protected boolean CUSTOM_bCapJrnItalic;

    protected boolean CUSTOM_bCapJrnNearEndSensor;

    protected boolean CUSTOM_bCapJrnUnderline;

    protected boolean CUSTOM_bCapRecPresent;
    protected boolean CUSTOM_bCapRec2Color;

    protected boolean CUSTOM_bCapRecBarCode;

    protected boolean CUSTOM_bCapRecBitmap;

    protected boolean CUSTOM_bCapRecBold;

    protected int CUSTOM_iCapRecCartridgeSensor;

    protected int CUSTOM_iCapRecColor;

    protected boolean CUSTOM_bCapRecDhigh;

    protected boolean CUSTOM_bCapRecDwide;

    protected boolean CUSTOM_bCapRecDwideDhigh;

    protected boolean CUSTOM_bCapRecEmptySensor;

    protected boolean CUSTOM_bCapRecItalic;

    protected boolean CUSTOM_bCapRecLeft90;

    protected int CUSTOM_iCapRecMarkFeed;

    protected boolean CUSTOM_bCapRecNearEndSensor;

    protected boolean CUSTOM_bCapRecPapercut;

    protected boolean CUSTOM_bCapRecRight90;

    protected boolean CUSTOM_bCapRecRotate180;

    protected boolean CUSTOM_bCapRecStamp;

    protected boolean CUSTOM_bCapRecUnderline;

    protected boolean CUSTOM_bCapSlpPresent;

    protected boolean CUSTOM_bCapSlpFullslip;

    protected boolean CUSTOM_bCapSlp2Color;

    protected boolean CUSTOM_bCapSlpBarCode;
    protected boolean CUSTOM_bCapSlpBitmap;

    protected boolean CUSTOM_bCapSlpBothSidesPrint;

    protected int CUSTOM_iCapSlpCartridgeSensor;

    protected int CUSTOM_iCapSlpColor;

    protected boolean CUSTOM_bCapSlpBold;

    protected boolean CUSTOM_bCapSlpDhigh;

    protected boolean CUSTOM_bCapSlpDwide;

    protected boolean CUSTOM_bCapSlpDwideDhigh;

    protected boolean CUSTOM_bCapSlpEmptySensor;

    protected boolean CUSTOM_bCapSlpItalic;

    protected boolean CUSTOM_bCapSlpLeft90;

    protected boolean CUSTOM_bCapSlpNearEndSensor;

    protected boolean CUSTOM_bCapSlpRight90;

    protected boolean CUSTOM_bCapSlpRotate180;

    protected boolean CUSTOM_bCapSlpUnderline;

    protected boolean CUSTOM_bAsyncMode;

    protected int CUSTOM_iCartridgeNotify;

    protected int CUSTOM_iCharacterSet;

    protected String CUSTOM_strCharacterSetList;

    protected boolean CUSTOM_bCoverOpen;

    protected int CUSTOM_iErrorLevel = 1;

    protected int CUSTOM_iErrorStation;

    protected String CUSTOM_strErrorString;

    protected String CUSTOM_strFontTypefaceList;

    protected boolean CUSTOM_bFlagWhenIdle;

    protected boolean CUSTOM_bMapCharacterSet;

    protected int CUSTOM_iMapMode;

    protected int CUSTOM_iRotateSpecial;

    protected int CUSTOM_iLineChars;

    protected int CUSTOM_iLineHeight;

    protected int CUSTOM_iLineSpacing;

    protected boolean CUSTOM_bLetterQuality;

    protected String CUSTOM_strJrnLineCharsList;

    protected int CUSTOM_iJrnLineWidth;

    protected boolean CUSTOM_bJrnEmpty;

    protected boolean CUSTOM_bJrnNearEnd;

    protected int CUSTOM_iJrnCartridgeState;

    protected int CUSTOM_iJrnCurrentCartridge;

    protected String CUSTOM_strRecLineCharsList;

    protected int CUSTOM_iRecLineWidth;

    protected boolean CUSTOM_bRecEmpty;

    protected boolean CUSTOM_bRecNearEnd;

    protected boolean CUSTOM_bRecTicketOut;

    protected int CUSTOM_iRecSidewaysMaxLines;

    protected int CUSTOM_iRecSidewaysMaxChars;

    protected int CUSTOM_iRecLinesToPaperCut;

    protected int CUSTOM_iRecCurrentCartridge;

    protected String CUSTOM_strRecBarCodeRotationList;

    protected String CUSTOM_strRecBitmapRotationList;

    protected String CUSTOM_strSlpLineCharsList;

    protected int CUSTOM_iSlpLineWidth;

    protected boolean CUSTOM_bSlpEmpty;

    protected boolean CUSTOM_bSlpNearEnd;

    protected int CUSTOM_iSlpSidewaysMaxLines;

    protected int CUSTOM_iSlpSidewaysMaxChars;

    protected int CUSTOM_iSlpMaxLines;

    protected int CUSTOM_iSlpLinesNearEndToEnd;

    protected String CUSTOM_strSlpBarCodeRotationList;

    protected String CUSTOM_strSlpBitmapRotationList;
    protected int CUSTOM_iSlpPrintSide;



    protected int CUSTOM_iSlpCartridgeState;

    protected int CUSTOM_iSlpCurrentCartridge;

    protected int CUSTOM_iRecCartridgeState;

    protected int CUSTOM_iCodePage ;

    protected int CUSTOM_iCodePageMode = 1;

    protected int CUSTOM_iRotateMode = 1;

    protected int CUSTOM_iOrgRotateMode = 1;

    protected int CUSTOM_iBarcodeRotateMode;

    protected int CUSTOM_iBitmapRotateMode;

    /**
     * Volatile because these flags are read and written from more than one thread.
     */
    protected volatile boolean CUSTOM_bPowerOn ;

    protected volatile boolean CUSTOM_bFireEvent ;

    protected boolean CUSTOM_bIdleEvent;

    protected int CUSTOM_iCharFontType ;

    protected String CUSTOM_strPortName = null;

    protected String CUSTOM_PID=null;

    protected String CUSTOM_strSupportSymbology = null;

    protected int CUSTOM_iBaudRate ;

    protected int CUSTOM_iCode128Type = 110;

    protected PrinterSettings CUSTOM_CurrentPrinterSetting;

    protected PrinterCommands printerCommands = null;

    /**
     * The command, ID and code page tables start empty and are shared across instances. A subclass
     * must assign them, or lookups against them find nothing.
     */
    public static byte[] CMD_GETSTATUS = {};

    public static byte[] CMD_GETPRNID = {};

    public static byte[] CMD_GETPRNIDFF = {};

    public static byte[] CMD_GETCUSID = {};

    public static int[] LST_PRNID = {};

    public static int[] LST_CUSID = {};

    public static int LST_CODEPAGES[][] = {};

    /**
     * Per-model limits and scale factors, shared by all instances. Zero stays in effect until a
     * subclass assigns a value.
     */
    public static int CUSTOM_iPrnFlashLogoHMin = 0;

    public static int CUSTOM_iPrnFlashLogoHMax = 0;

    public static int CUSTOM_iPrnFlashLogoNMin = 0;

    public static int CUSTOM_iPrnFlashLogoNMax = 0;

    public static int CUSTOM_iNumColumnsFont01 = 0;

    public static int CUSTOM_iNumColumnsFont02 = 0;

    public static int CUSTOM_iNumColumnsFont03 = 0;

    public static int CUSTOM_iNumColumnsFont04 = 0;

    public static int CUSTOM_iPrnPaperWidth = 0;

    public static boolean CUSTOM_bCheckCustomerID = false;     //Check customer ID when opening device

    public static boolean CUSTOM_bPrnSuppStsTicketout = false;

    public static boolean CUSTOM_bPrnSendLFAfterPNormal = true;

    public static boolean CUSTOM_bPrnToStsSignal = false;

    public static double CUSTOM_dBrcScaleWidth = 0;

    public static double CUSTOM_dBrcScaleHeight = 0;


     public static double CUSTOM_dBrcScaleWidth_PDF417 = 0;

    public static double CUSTOM_dBrcScaleHeight_PDF417 = 0;
    public static double CUSTOM_dBrcScaleWidth_DATAMATRIX = 0;
    public static double CUSTOM_dBrcScaleHeight_DATAMATRIX = 0;

    public static double CUSTOM_dBrcScaleWidth_QRCODE = 0;
    public static double CUSTOM_dBrcScaleHeight_QRCODE = 0;
    public static double CUSTOM_dBrcScaleWidth_AZTEC = 0;
    public static double CUSTOM_dBrcScaleHeight_AZTEC = 0;
    public static double CUSTOM_dBrcScaleWidth_Code128 = 0;
    public static double CUSTOM_dBrcScaleHeight_Code128 = 0;
    public static double CUSTOM_dBrcScaleWidth_Codabar = 0;
    public static double CUSTOM_dBrcScaleHeight_Codabar = 0;
    public static double CUSTOM_dBrcScaleWidth_Code39 = 0;
    public static double CUSTOM_dBrcScaleHeight_Code39 = 0;
    public static double CUSTOM_dBrcScaleWidth_Code93 = 0;
    public static double CUSTOM_dBrcScaleHeight_Code93 = 0;
    public static double CUSTOM_dBrcScaleWidth_EAN13 = 0;
    public static double CUSTOM_dBrcScaleHeight_EAN13 = 0;
    public static double CUSTOM_dBrcScaleWidth_EAN8 = 0;
    public static double CUSTOM_dBrcScaleHeight_EAN8 = 0;
    public static double CUSTOM_dBrcScaleWidth_ITF = 0;
    public static double CUSTOM_dBrcScaleHeight_ITF = 0;
    public static double CUSTOM_dBrcScaleWidth_UPCA = 0;
    public static double CUSTOM_dBrcScaleHeight_UPCA = 0;
    public static double CUSTOM_dBrcScaleWidth_UPCE = 0;
    public static double CUSTOM_dBrcScaleHeight_UPCE = 0;

    /**
     * -1 marks a font default that has not been set.
     */
    public static int CUSTOM_iFntDefFromID = -1;

    public static int CUSTOM_iFntDefCP = -1;

    public static int CUSTOM_iFntDefLS = -1;

    public static BasePrinterService.CustomizationMode CUSTOM_bCustomizationMode = CustomizationMode.NONE;

    public static int CUSTOM_bDefColumns = 0;

    public int CUSTOM_iCurrentPrintMode = 0;

    public int CUSTOM_iCurrentFont = 0;

    public int CUSTOM_iCurrentFontSizeW = 0;

    public int CUSTOM_iCurrentFontSizeH = 0;

    public long LastStatus = 0;
    public int counterNumCommError = 0;



    /**
     * Holds the output gathered while bTransactionPrint is true.
     */
    protected Vector transactionPrint = new Vector();

    protected boolean bTransactionPrint = false;

    protected ErrorEvent CUSTOM_eErrorEvent = null;

    protected boolean CUSTOM_bOutputPending = false;

    protected boolean CUSTOM_bPrintNormalFlag = false;

    public boolean CUSTOM_bIsWindowsOS = false;


    /**
     * Capabilities default to a receipt-only printer: receipt features on, journal and slip off.
     * Subclasses adjust them for each model.
     */
    public BasePrinterService()
    {
        CUSTOM_bCapStatisticsReporting = false;
        CUSTOM_bCapUpdateStatistics = false;
        CUSTOM_iOutputID = 0;
        CUSTOM_iCapCharacterSet = 998;
        CUSTOM_bCapConcurrentJrnRec = false;
        CUSTOM_bCapConcurrentJrnSlp = false;
        CUSTOM_bCapConcurrentRecSlp = false;
        CUSTOM_bCapCoverSensor = false;
        CUSTOM_bCapMapCharacterSet = true;
        CUSTOM_bCapTransaction = true;
        CUSTOM_bCapJrnPresent = false;
        CUSTOM_bCapJrn2Color = false;
        CUSTOM_bCapJrnBold = false;
        CUSTOM_iCapJrnCartridgeSensor = 0;
        CUSTOM_iCapJrnColor = 0;
        CUSTOM_bCapJrnDhigh = false;
        CUSTOM_bCapJrnDwide = false;
        CUSTOM_bCapJrnDwideDhigh = false;
        CUSTOM_bCapJrnEmptySensor = false;
        CUSTOM_bCapJrnItalic = false;
        CUSTOM_bCapJrnNearEndSensor = false;
        CUSTOM_bCapJrnUnderline = false;
        CUSTOM_bCapRecPresent = true;
        CUSTOM_bCapRec2Color = false;
        CUSTOM_bCapRecBarCode = true;
        CUSTOM_bCapRecBitmap = true;
        CUSTOM_bCapRecBold = true;
        CUSTOM_iCapRecCartridgeSensor = 0;
        CUSTOM_iCapRecColor = 2;
        CUSTOM_bCapRecDhigh = true;
        CUSTOM_bCapRecDwide = true;
        CUSTOM_bCapRecDwideDhigh = true;
        CUSTOM_bCapRecEmptySensor = true;
        CUSTOM_bCapRecItalic = false;
        CUSTOM_bCapRecLeft90 = true;
        CUSTOM_iCapRecMarkFeed = 0;
        CUSTOM_bCapRecNearEndSensor = true;
        CUSTOM_bCapRecPapercut = true;
        CUSTOM_bCapRecRight90 = true;
        CUSTOM_bCapRecRotate180 = true;
        CUSTOM_bCapRecStamp = true;
        CUSTOM_bCapRecUnderline = true;
        CUSTOM_bCapSlpPresent = false;
        CUSTOM_bCapSlpFullslip = false;
        CUSTOM_bCapSlp2Color = false;
        CUSTOM_bCapSlpBarCode = false;
        CUSTOM_bCapSlpBitmap = false;
        CUSTOM_bCapSlpBothSidesPrint = false;
        CUSTOM_iCapSlpCartridgeSensor = 0;
        CUSTOM_iCapSlpColor = 0;
        CUSTOM_bCapSlpBold = false;
        CUSTOM_bCapSlpDhigh = false;
        CUSTOM_bCapSlpDwide = false;
        CUSTOM_bCapSlpDwideDhigh = false;
        CUSTOM_bCapSlpEmptySensor = false;
        CUSTOM_bCapSlpItalic = false;
        CUSTOM_bCapSlpLeft90 = false;
        CUSTOM_bCapSlpNearEndSensor = false;
        CUSTOM_bCapSlpRight90 = false;
        CUSTOM_bCapSlpRotate180 = false;
        CUSTOM_bCapSlpUnderline = false;
        CUSTOM_bRecEmpty = false;
        CUSTOM_bRecNearEnd = false;
        CUSTOM_bRecTicketOut = false;
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_strRecBarCodeRotationList = "";
        CUSTOM_strRecBitmapRotationList = "";
        // 268435456 is 0x10000000. Journal, slip and receipt cartridge states all start from this
        // same value.
        CUSTOM_iRecCartridgeState = 268435456;
        CUSTOM_iRecCurrentCartridge = 1;
        CUSTOM_bAsyncMode = false;
        CUSTOM_iCartridgeNotify = 0;
        CUSTOM_iCharacterSet = 0;
        CUSTOM_bCoverOpen = false;
        CUSTOM_iErrorLevel = 1;
        CUSTOM_iErrorStation = 2;
        CUSTOM_strErrorString = "";
        CUSTOM_strFontTypefaceList = "";
        CUSTOM_bFlagWhenIdle = true;
        CUSTOM_bMapCharacterSet = true;
        CUSTOM_iMapMode = 1;
        CUSTOM_iRotateSpecial = 1;
        CUSTOM_strJrnLineCharsList = "";
        CUSTOM_iJrnLineWidth = 0;
        CUSTOM_bJrnEmpty = false;
        CUSTOM_bJrnNearEnd = false;
        CUSTOM_iJrnCartridgeState = 268435456;
        CUSTOM_iJrnCurrentCartridge = 1;
        CUSTOM_strSlpLineCharsList = "";
        CUSTOM_iSlpLineWidth = 0;
        CUSTOM_bSlpEmpty = false;
        CUSTOM_bSlpNearEnd = false;
        CUSTOM_iSlpSidewaysMaxLines = 0;
        CUSTOM_iSlpSidewaysMaxChars = 0;
        CUSTOM_iSlpMaxLines = 0;
        CUSTOM_iSlpLinesNearEndToEnd = 0;
        CUSTOM_iSlpPrintSide = 0;
        CUSTOM_iSlpCartridgeState = 268435456;
        CUSTOM_iSlpCurrentCartridge = 1;
        LastStatus = 0;

        // Matching is case-insensitive on the substring "window", so any os.name containing it, in
        // any case, sets the flag.
        String osName = System.getProperty("os.name");
        osName = osName.toLowerCase();

        if (osName.indexOf("window") != -1)
            CUSTOM_bIsWindowsOS = true;
        else
            CUSTOM_bIsWindowsOS = false;
    }


    /**
     * Does nothing here and can be overridden by a subclass.
     */
    protected void setJposSetting()
    {
    }


    /**
     * Selects a character set and resolves its printer code page from LST_CODEPAGES.
     */
    public synchronized void setCharacterSet(int i) throws JposException
    {
        StringTokenizer stringtokenizer = null;
        boolean flag = false;
        int j = 0;
        int k = 0;

        // Gets the current method name for the trace entry. This costs one Exception allocation
        // and one stack walk per call.
        String s = new Exception().getStackTrace()[0].getMethodName();
        Object aobj[] = {
            Integer.valueOf(i)
        };
        TraceLog.traceEntry(s, aobj);
        TraceLog.traceMessage("[BasePrinterService] setCharacterSet Begin");
        // The open, claim and enable checks run before validation, so a device in the wrong state
        // reports that error even for an unlisted value.
        checkOpenClaimEnable();

        // CUSTOM_strCharacterSetList must be assigned before this call, since the tokenizer cannot
        // read a null string. Tokens are trimmed, so "437, 850" accepts 850.
        stringtokenizer = new StringTokenizer(CUSTOM_strCharacterSetList, ",");
        flag = false;
        while(stringtokenizer.hasMoreTokens()) 
        {
            if(stringtokenizer.nextToken().trim().equals(Integer.toString(i)))
            {
                flag = true;
                break;
            }
        }
        // Only a value listed in CUSTOM_strCharacterSetList is accepted. Anything else throws 7004
        // and leaves the current code page and character set untouched.
        if(!flag)
        {
            TraceLog.traceWarning("[BasePrinterService] jpos.Common.JposPrinterConstant:Can not set the specified Character set");
            throw new JposException(7004, "Can not set the specified Character set");
        }

        // Code page and mode go back to 0 and 1 before the lookup, so no value from the previously
        // selected set survives a miss in LST_CODEPAGES.
        CUSTOM_iCodePage = 0;
        CUSTOM_iCodePageMode = 1;

        // LST_CODEPAGES starts empty, so until a subclass fills it this loop never runs and every
        // accepted set maps to code page 0, mode 1.
        j = LST_CODEPAGES.length;
        CUSTOM_iCodePage = 0;
        CUSTOM_iCharacterSet = 0;
        CUSTOM_iCodePageMode = 1;

        // Each entry: {character set, code page, code page mode}
        for(k = 0; k < j; k++)
        {
            if(i == LST_CODEPAGES[k][0])
            {
                CUSTOM_iCodePageMode = LST_CODEPAGES[k][2];
                CUSTOM_iCodePage = LST_CODEPAGES[k][1];
                CUSTOM_iCharacterSet = LST_CODEPAGES[k][0];
                break;
            }
        }
        // Set to the requested value whether or not a table row matched. A set that passed the
        // list check but has no row still becomes current, with code page 0 and mode 1.
        CUSTOM_iCharacterSet = i;
        TraceLog.traceMessage("[BasePrinterService] setCharacterSet End");
    }

    /**
     * Needs only an open device, unlike setCharacterSet, which also requires claim and enable.
     */
    public String getCharacterSetList()
            throws JposException
    {
        String s = new Exception().getStackTrace()[0].getMethodName();
        Object aobj[] = null;
        TraceLog.traceEntry(s, aobj);
        checkOpened();
        return CUSTOM_strCharacterSetList;
    }

    /**
     * Logs the call and returns the control that events are attributed to.
     */
    protected BaseControl getEventSource()
    {
        String s = new Exception().getStackTrace()[0].getMethodName();
        Object aobj[] = null;
        TraceLog.traceEntry(s, aobj);
        return super.CUSTOM_EventSource;
    }

    /**
     * Stores the service state and, if CUSTOM_bFlagWhenIdle is set, raises a single idle
     * notification.
     */
    protected synchronized void setState(int i)
    {
        String s = new Exception().getStackTrace()[0].getMethodName();
        Object aobj[] = {
            Integer.valueOf(i)
        };
        TraceLog.traceEntry(s, aobj);
        TraceLog.traceMessage("[BasePrinterService] setState Begin");
        // A stored 3 is folded into 2, so a caller never sees 3 left in CUSTOM_iState after this
        // call.
        super.CUSTOM_iState = i;
        if(super.CUSTOM_iState == 3)
            super.CUSTOM_iState = 2;
        // The idle status event (1001) is queued only on the first move to 2 while
        // CUSTOM_bIdleEvent is false. This method never clears the flag, so another idle event
        // needs it reset elsewhere.
        if(CUSTOM_bFlagWhenIdle && super.CUSTOM_iState == 2 && !CUSTOM_bIdleEvent)
        {
            CUSTOM_bIdleEvent = true;
            addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 1001));
        }
        TraceLog.traceMessage("[BasePrinterService] setState End");
    }

    @Override
    protected void fireDataEvent(DataEvent dataevent)
    {
        // Data events go straight to cb here, not through addEventObject as the idle status event
        // in setState does.
        super.cb.fireDataEvent(dataevent);
    }

    @Override
    protected void fireDirectIOEvent(DirectIOEvent directioevent)
    {
        // Same direct path through cb as fireDataEvent.
        super.cb.fireDirectIOEvent(directioevent);
    }
}
