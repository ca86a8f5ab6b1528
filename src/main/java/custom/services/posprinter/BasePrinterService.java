/*
 * Implements the receipt-station JavaPOS POS printer service that concrete printer models build on
 * by supplying setSpecificProperties and performDirectIO. open reads the JposEntry configuration,
 * resets the common properties and starts the event and async threads. claim opens the port
 * through CommPortFactory and checks the printer and customer IDs; setDeviceEnabled checks them
 * again and reports the power state. Print calls turn escape-coded text, bitmap files and barcodes
 * into command bytes, and most of them route the bytes one of three ways: into the
 * transactionPrint vector while a transaction is open, onto the async queue under a new output ID
 * in async mode, or straight to the port. Port callbacks keep the cover, paper and ticket flags
 * current, and checkPrintOperationAvailable and the getters read those flags, while journal, slip
 * and page mode operations are rejected with JPOS_E_ILLEGAL once the state checks pass.
 */
package custom.services.posprinter;
import custom.services.BarcodeScale;
import custom.services.ByteConverter;
import custom.services.TraceLog;
import custom.services.posprinterPortComm.CommPortFactory;
import custom.services.posprinterPortComm.PortException;
import custom.services.posprinterPortComm.p001.PortCommListener;
import custom.services.posprinterPortComm.p001.PortConfigurable;
import custom.services.posprinterPortComm.p001.PortInputErrorEvent;
import custom.services.posprinterPortComm.p001.PortOutputEmptyEvent;
import custom.services.posprinterPortComm.p001.PortOutputErrorEvent;
import custom.services.posprinterPortComm.p001.PortReader;
import custom.services.posprinterPortComm.p001.PortStatusEvent;
import custom.services.posprinterPortComm.p001.PortWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService114;

/**
 * Acts as its own port listener: openPort registers this object for events, data, errors and
 * status on the new port, and closePort removes the status, event and data listeners before
 * closing it. Device state such as CUSTOM_iState, CUSTOM_bDeviceEnabled, CUSTOM_BaseCommPort and
 * the event and async queues is inherited from AbstractPosDevice and reached through super. Port
 * callbacks write fields such as CUSTOM_bPowerOn, CUSTOM_bCoverOpen and CUSTOM_bRecEmpty while the
 * synchronized API methods read them, so a change to one side has to keep the other in mind.
 */
public abstract class BasePrinterService extends AbstractPosDevice implements PortCommListener, PortReader, PortWriter, PortConfigurable, POSPrinterService114 {

    /**
     * Parsed from the custom mode entry by getCustomizationValue, where only the exact string "1"
     * gives CUST_LV and anything else gives NONE. Within this class the mode only changes the
     * smallest 1D module width that printBarCode computes: CUST_LV raises results of 0 or 1 to 2,
     * while NONE raises only 0, to 1.
     */
    public enum CustomizationMode
    {
        NONE,
        CUST_LV
    }

    // Printer mode flags
    public static final int PMODE_FONTB = 0x01;
    /**
     * These bits make up CUSTOM_iCurrentPrintMode, which printBarcode turns into bytes through
     * getPrintModeCommand. setDeviceEnabled and setRecLineChars clear PMODE_FONTB for font 01 and
     * set it for the other fonts; printBarcode clears 0x80 and 0x08, the values of
     * PMODE_UNDERLINE_ON and PMODE_BOLD_ON, before it builds its mode command.
     */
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

    /**
     * Static, so a logo stored by setLogo on one service instance is seen by every instance in the
     * JVM and survives close. checkReceiptESC only tests these arrays for null and fails ESC|tL or
     * ESC|bL when the matching logo was never stored.
     */
    static byte[] logoBitmap1 = null;
    static byte[] bottomLogo = null;

    public static byte [][] RetStat = new byte[3][16];
    public static volatile boolean NeedStat = false;
    public byte tempstat = 0;
    public byte tempstat1 = 0;
    /**
     * Static and shared across instances; setLogo, getBitmapData and renderBarcodeImage each
     * overwrite it with the alignment of the request in hand, so it holds the alignment of the
     * last such call on any instance.
     */
    public static int align = 0;
    /**
     * Set to true when an enable succeeds; nothing in this class clears it again, not even
     * disabling or release.
     */
    public static boolean Intializeenable = false;
    /**
     * Static result of the printer ID check in Chk_ValidPI_Dummy. openPort returns it, and claim
     * with timeout -1 keeps looping until it is true; because it is static, one instance's check
     * overwrites another's result.
     */
    public static boolean PortOpen = false;



    /**
     * Result of the last Chk_ValidPI call. Chk_ValidPI clears it before checking, and
     * setDeviceEnabled throws JPOS_E_DISABLED when it is still false after the check.
     */
    public boolean state = false;

    /**
     * The capability flags that follow are fixed by the constructor; open calls
     * setSpecificProperties after setCommonProperties, so a subclass can change them there. They
     * are read by the getCap getters and by checks such as checkReceiptESC, cutPaper and the
     * receipt property getters and setters.
     */
    protected boolean CUSTOM_bCapStatisticsReporting;

    protected boolean CUSTOM_bCapUpdateStatistics;

    /**
     * Raised by one before each job is queued in async mode and once when a transaction starts,
     * and reset to 0 by setCommonProperties on open, so the first async job after open carries ID
     * 1. transactionPrint gives the ID reserved at PTR_TP_TRANSACTION only to the last job it
     * replays.
     */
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

    /**
     * True from the constructor; every receipt getter and setter that tests it throws
     * JPOS_E_ILLEGAL when it is false, before any other argument check.
     */
    protected boolean CUSTOM_bCapRecPresent;
    protected boolean CUSTOM_bCapRec2Color;

    protected boolean CUSTOM_bCapRecBarCode;

    /**
     * Together with highestKey of the current printer setting, decides whether ESC|nB sequences
     * pass checkReceiptESC.
     */
    protected boolean CUSTOM_bCapRecBitmap;

    /**
     * checkReceiptESC rejects ESC|bC when this is false; the constructor sets it true.
     */
    protected boolean CUSTOM_bCapRecBold;

    protected int CUSTOM_iCapRecCartridgeSensor;

    protected int CUSTOM_iCapRecColor;

    protected boolean CUSTOM_bCapRecDhigh;

    protected boolean CUSTOM_bCapRecDwide;

    protected boolean CUSTOM_bCapRecDwideDhigh;

    protected boolean CUSTOM_bCapRecEmptySensor;

    /**
     * Set false by the constructor, so checkReceiptESC rejects ESC|iC unless a subclass turns the
     * capability on.
     */
    protected boolean CUSTOM_bCapRecItalic;

    /**
     * getRecSidewaysMaxChars and getRecSidewaysMaxLines return 0 when this is false and 1
     * otherwise.
     */
    protected boolean CUSTOM_bCapRecLeft90;

    protected int CUSTOM_iCapRecMarkFeed;

    protected boolean CUSTOM_bCapRecNearEndSensor;

    /**
     * Required by cutPaper and by the ESC|P, ESC|fP and ESC|sP checks in checkReceiptESC.
     */
    protected boolean CUSTOM_bCapRecPapercut;

    protected boolean CUSTOM_bCapRecRight90;

    protected boolean CUSTOM_bCapRecRotate180;

    /**
     * ESC|sL and ESC|sP both need it; ESC|sP also needs CUSTOM_bCapRecPapercut.
     */
    protected boolean CUSTOM_bCapRecStamp;

    /**
     * ESC|nuC needs this flag as well as a value from 0 to 2.
     */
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

    /**
     * When true, print calls queue AsyncPrintCommand jobs under a new output ID instead of writing
     * to the port, and checkPrintOperationAvailable skips its cover and paper checks.
     * printImmediate queues only when the printNormal flag is set as well.
     */
    protected boolean CUSTOM_bAsyncMode;

    /**
     * Stays 0 in this class because setCartridgeNotify always throws, so getRecCurrentCartridge
     * fails once its state checks pass.
     */
    protected int CUSTOM_iCartridgeNotify;

    /**
     * Written by setCharacterSet and setCommonProperties, and handed to PosTextCompiler.configure
     * on every text print.
     */
    protected int CUSTOM_iCharacterSet;

    /**
     * Never assigned in this class; setCharacterSet tokenizes it on commas, so it needs a value
     * before that method is called.
     */
    protected String CUSTOM_strCharacterSetList;

    /**
     * Follows status bit 0x200 through threadStatusUpdateAvailable; while it is true, synchronous
     * print calls fail in checkPrintOperationAvailable with JPOS_EPTR_COVER_OPEN.
     */
    protected boolean CUSTOM_bCoverOpen;

    /**
     * threadStatusUpdateAvailable recomputes it on each status callback: PTR_EL_RECOVERABLE while
     * paper is empty or the cover is open, otherwise PTR_EL_NONE. clearOutput also sets
     * PTR_EL_RECOVERABLE.
     */
    protected int CUSTOM_iErrorLevel = POSPrinterConst.PTR_EL_NONE;

    protected int CUSTOM_iErrorStation;

    protected String CUSTOM_strErrorString;

    protected String CUSTOM_strFontTypefaceList;

    /**
     * fireStatusUpdateEvent clears it as soon as an idle event is delivered, so the application
     * has to set FlagWhenIdle again for each further idle notification.
     */
    protected boolean CUSTOM_bFlagWhenIdle;

    protected boolean CUSTOM_bMapCharacterSet;

    /**
     * Unit of sizes passed by the application; changeDotMode converts them to dots and
     * changeMapMode converts stored dot values back. Changing the mode does not convert stored
     * values such as CUSTOM_iLineSpacing, which stay in dots.
     */
    protected int CUSTOM_iMapMode;

    /**
     * Rotation code given to getRotateCommand in printBarcode; written by setRotateSpecial and by
     * rotatePrint's flagged values, and reset by clearOutput.
     */
    protected int CUSTOM_iRotateSpecial;

    /**
     * Set by setRecLineChars to an entry of CUSTOM_strRecLineCharsList and by setDeviceEnabled to
     * one of the NumColumnsFont counts; it is 0 after open until either of them runs.
     */
    protected int CUSTOM_iLineChars;

    protected int CUSTOM_iLineHeight;

    /**
     * Held in dots after setRecLineSpacing converts and clamps the request; getRecLineSpacing
     * converts it back to map mode units.
     */
    protected int CUSTOM_iLineSpacing;

    protected boolean CUSTOM_bLetterQuality;

    protected String CUSTOM_strJrnLineCharsList;

    protected int CUSTOM_iJrnLineWidth;

    protected boolean CUSTOM_bJrnEmpty;

    protected boolean CUSTOM_bJrnNearEnd;

    protected int CUSTOM_iJrnCartridgeState;

    protected int CUSTOM_iJrnCurrentCartridge;

    /**
     * Never assigned here; setRecLineChars parses it as integers, treats its last entry as the
     * maximum and picks the first entry not below the request, so the entries are expected in
     * ascending order.
     */
    protected String CUSTOM_strRecLineCharsList;

    protected int CUSTOM_iRecLineWidth;

    protected boolean CUSTOM_bRecEmpty;

    protected boolean CUSTOM_bRecNearEnd;

    /**
     * Follows status bit 0x20 when CUSTOM_bPrnToStsSignal is on; getRecCartridgeState reads it
     * when ticket-out support is also set.
     */
    protected boolean CUSTOM_bRecTicketOut;

    protected int CUSTOM_iRecSidewaysMaxLines;

    protected int CUSTOM_iRecSidewaysMaxChars;

    /**
     * Stored unchecked by setRecLinesToPaperCut and handed to PosTextCompiler.configure for each
     * text print.
     */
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

    /**
     * Code page and mode picked by the table lookups in setCharacterSet and setCommonProperties;
     * both lookups start from code page 0 and mode 1, and these stay when no row matches.
     */
    protected int CUSTOM_iCodePage ;

    protected int CUSTOM_iCodePageMode = 1;

    /**
     * Set by rotatePrint for the four plain rotations and reset by clearOutput; PosTextCompiler
     * and ImageRasterizer receive it, so it affects text, bitmaps and 2D barcode images, while 1D
     * barcode commands use CUSTOM_iRotateSpecial instead.
     */
    protected int CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_NORMAL;

    protected int CUSTOM_iOrgRotateMode = POSPrinterConst.PTR_RP_NORMAL;

    protected int CUSTOM_iBarcodeRotateMode;

    protected int CUSTOM_iBitmapRotateMode;

    /**
     * Set true by claim and by online status callbacks, and false after an offline callback;
     * directIO refuses to run while it is false, and setDeviceEnabled uses it to tell OFFLINE from
     * OFF under advanced power reporting.
     */
    protected volatile boolean CUSTOM_bPowerOn ;

    /**
     * False until setDeviceEnabled finishes its first change and again during each later one;
     * outputErrorAvailable and threadStatusUpdateAvailable queue nothing while it is false.
     */
    protected volatile boolean CUSTOM_bFireEvent ;

    /**
     * True while an idle StatusUpdateEvent is queued but not yet delivered; setState tests it so
     * that a second idle event is not queued in the meantime, and fireStatusUpdateEvent clears it.
     */
    protected boolean CUSTOM_bIdleEvent;

    /**
     * Index of the font chosen from the column list, 0 for the first. setRecCharacterFontInfo
     * reads it for line metrics, and printBarcode passes it to the barcode encoder both as fill
     * byte and as font.
     */
    protected int CUSTOM_iCharFontType ;

    protected String CUSTOM_strPortName = null;

    protected String CUSTOM_PID=null;

    /**
     * Set by setCommonProperties; checkSymbology accepts a symbology only when it finds a matching
     * token in this list.
     */
    protected String CUSTOM_strSupportSymbology = null;

    /**
     * Read only for RS232 ports (type 1); -1 when the entry is missing or not a number.
     */
    protected int CUSTOM_iBaudRate ;

    /**
     * printBarcode switches on 0, 1 and 2 to pick a Code128 set prefix for data without one; with
     * the default 110 none of the cases match and the data is sent without a prefix.
     */
    protected int CUSTOM_iCode128Type = 110;

    /**
     * Not assigned in this class; line width, clip width, cursor metrics, the command set and
     * stored bitmaps all come from it, so it must be non-null before the font, spacing and print
     * methods run.
     */
    protected PrinterState CUSTOM_CurrentPrinterSetting;

    /**
     * Not assigned in this class; setRecLineChars takes the font selection commands from it and
     * cutPaper the cut command.
     */
    protected PrinterCommands printerCommands = null;

    public static byte[] CMD_GETSTATUS = {};

    public static byte[] CMD_GETPRNID = {};

    public static byte[] CMD_GETPRNIDFF = {};

    public static byte[] CMD_GETCUSID = {};

    public static int[] LST_PRNID = {};

    public static int[] LST_CUSID = {};

    /**
     * Empty unless a subclass fills it; with no matching row setCharacterSet keeps code page 0 and
     * mode 1.
     */
    public static int LST_CODEPAGES[][] = {};

    public static int CUSTOM_iPrnFlashLogoHMin = 0;

    public static int CUSTOM_iPrnFlashLogoHMax = 0;

    public static int CUSTOM_iPrnFlashLogoNMin = 0;

    public static int CUSTOM_iPrnFlashLogoNMax = 0;

    /**
     * Column counts of fonts 01 to 04, 0 by default. setDeviceEnabled compares the default column
     * count against them in order 01 to 04, and setRecLineChars against 01 to 03, so when two
     * fonts share a count the lower-numbered font wins.
     */
    public static int CUSTOM_iNumColumnsFont01 = 0;

    public static int CUSTOM_iNumColumnsFont02 = 0;

    public static int CUSTOM_iNumColumnsFont03 = 0;

    public static int CUSTOM_iNumColumnsFont04 = 0;

    public static int CUSTOM_iPrnPaperWidth = 0;

    public static boolean CUSTOM_bCheckCustomerID = false;     //Check customer ID when opening device

    /**
     * Not assigned in this class; only when both this and CUSTOM_bPrnToStsSignal are true does
     * getRecCartridgeState answer from CUSTOM_bRecTicketOut, skipping its open and claim check.
     */
    public static boolean CUSTOM_bPrnSuppStsTicketout = false;

    /**
     * Passed as the second argument of PosTextCompiler.encode. readJposEntry sets it from the
     * entry: "TRUE" or "true" gives true, any other text false, and a failure reading the entry
     * leaves it true.
     */
    public static boolean CUSTOM_bPrnSendLFAfterPNormal = true;

    /**
     * Turns on tracking of status bit 0x20 as ticket-out in threadStatusUpdateAvailable;
     * readJposEntry falls back to false when the entry cannot be read.
     */
    public static boolean CUSTOM_bPrnToStsSignal = false;

    /**
     * Global barcode scale used by GetBarcodeScale for any symbology whose own factor is not
     * positive; 0 means unset. Values come from getDoubleValue, which accepts either a dot or a
     * comma as decimal mark.
     */
    public static double CUSTOM_dBrcScaleWidth = 0;

    public static double CUSTOM_dBrcScaleHeight = 0;


     /**
      * Per-symbology factors; a positive value overrides the global factor for that symbology and
      * that dimension only.
      */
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
     * -1 means not configured; setCommonProperties applies only values from 1 to 3 as the
     * character font type, so 0 is ignored as well.
     */
    public static int CUSTOM_iFntDefFromID = -1;

    /**
     * -1 means not configured; a positive value is looked up in CodePageTable by
     * setCommonProperties to set the character set, code page and mode together.
     */
    public static int CUSTOM_iFntDefCP = -1;

    /**
     * Passed unchanged to PosTextCompiler.configure on every text print, -1 when not configured.
     */
    public static int CUSTOM_iFntDefLS = -1;

    public static BasePrinterService.CustomizationMode CUSTOM_bCustomizationMode = CustomizationMode.NONE;

    /**
     * 0 means no default; a value equal to one of the CUSTOM_iNumColumnsFont counts makes
     * setDeviceEnabled switch to that font, and any other value is only logged as unsupported.
     */
    public static int CUSTOM_bDefColumns = 0;

    /**
     * Holds PMODE bits; printBarcode sends it through getPrintModeCommand after clearing two of
     * them.
     */
    public int CUSTOM_iCurrentPrintMode = 0;

    /**
     * Index 0 to 3 of the selected font, set in step with CUSTOM_iCharFontType by setDeviceEnabled
     * and setRecLineChars.
     */
    public int CUSTOM_iCurrentFont = 0;

    public int CUSTOM_iCurrentFontSizeW = 0;

    public int CUSTOM_iCurrentFontSizeH = 0;

    /**
     * Status word of the last online status callback that did not report a power change; directIO
     * command 1002 hands its low four bytes to the caller.
     */
    public long LastStatus = 0;
    public int counterNumCommError = 0;



    /**
     * Byte arrays buffered in call order while bTransactionPrint is true;
     * transactionPrint(PTR_TP_NORMAL) replays and drains it, and PTR_TP_TRANSACTION and
     * clearOutput replace it with an empty vector.
     */
    protected Vector transactionPrint = new Vector();

    protected boolean bTransactionPrint = false;

    /**
     * Last error event created by outputErrorAvailable; it is kept after being queued.
     */
    protected ErrorEvent CUSTOM_eErrorEvent = null;

    protected boolean CUSTOM_bOutputPending = false;

    /**
     * Set by printNormal, printNormalWithoutLog and printTwoNormal just before they call an
     * immediate printer. Only when it is set does async mode queue the text; both immediate
     * printers clear it after reading it, so a direct printImmediate call in async mode writes to
     * the port synchronously.
     */
    protected boolean CUSTOM_bPrintNormalFlag = false;

    /**
     * Set by the constructor from os.name; getBitmapData uses it to choose how a File is built
     * from a URI.
     */
    public boolean CUSTOM_bIsWindowsOS = false;


    /**
     * Sets capability and state defaults for a printer with a receipt station only: journal and
     * slip capabilities are off, receipt text attributes, bitmaps, barcodes, cut and stamp are on,
     * and italic is off. open later overwrites many of the state fields in setCommonProperties,
     * notably CUSTOM_bFlagWhenIdle, which becomes false.
     */
    public BasePrinterService()
    {
        CUSTOM_bCapStatisticsReporting = false;
        CUSTOM_bCapUpdateStatistics = false;
        CUSTOM_iOutputID = 0;
        CUSTOM_iCapCharacterSet = POSPrinterConst.PTR_CCS_ASCII;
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
        // Journal, slip and receipt cartridge states all start from this same value.
        CUSTOM_iRecCartridgeState = POSPrinterConst.PTR_CART_UNKNOWN;
        CUSTOM_iRecCurrentCartridge = 1;
        CUSTOM_bAsyncMode = false;
        CUSTOM_iCartridgeNotify = 0;
        CUSTOM_iCharacterSet = 0;
        CUSTOM_bCoverOpen = false;
        CUSTOM_iErrorLevel = POSPrinterConst.PTR_EL_NONE;
        CUSTOM_iErrorStation = POSPrinterConst.PTR_S_RECEIPT;
        CUSTOM_strErrorString = "";
        CUSTOM_strFontTypefaceList = "";
        CUSTOM_bFlagWhenIdle = true;
        CUSTOM_bMapCharacterSet = true;
        CUSTOM_iMapMode = POSPrinterConst.PTR_MM_DOTS;
        CUSTOM_iRotateSpecial = POSPrinterConst.PTR_RP_NORMAL;
        CUSTOM_strJrnLineCharsList = "";
        CUSTOM_iJrnLineWidth = 0;
        CUSTOM_bJrnEmpty = false;
        CUSTOM_bJrnNearEnd = false;
        CUSTOM_iJrnCartridgeState = POSPrinterConst.PTR_CART_UNKNOWN;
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
        CUSTOM_iSlpCartridgeState = POSPrinterConst.PTR_CART_UNKNOWN;
        CUSTOM_iSlpCurrentCartridge = 1;
        LastStatus = 0;

        // Lowercasing first makes the test case-insensitive, so any os.name that contains "window"
        // counts as Windows.
        String osName = System.getProperty("os.name");
        osName = osName.toLowerCase();

        if (osName.indexOf("window") != -1)
            CUSTOM_bIsWindowsOS = true;
        else
            CUSTOM_bIsWindowsOS = false;
    }


    /**
     * Empty hook that open calls after setSpecificProperties and before the event and async
     * threads start; subclasses can override it.
     */
    protected void setJposSetting()
    {
    }


    /**
     * Accepts a character set only if its decimal form appears in CUSTOM_strCharacterSetList, then
     * looks up code page and mode in LST_CODEPAGES. With a list "437, 858" and charSet 858, the
     * second token " 858" trims to "858" and matches; charSet 850 matches nothing and throws a
     * JposException with code 7004.
     */
    public synchronized void setCharacterSet(int charSet) throws JposException
    {
        StringTokenizer stringtokenizer = null;
        boolean listed = false;
        int rowCount = 0;
        int row = 0;

        String methodName = new Exception().getStackTrace()[0].getMethodName();
        Object args[] = {
            Integer.valueOf(charSet)
        };
        TraceLog.traceEntry(methodName, args);
        TraceLog.traceMessage("[BasePrinterService] setCharacterSet Begin");
        checkOpenClaimEnable();

        // Tokens are trimmed before comparing, so spaces after the commas are allowed, but the
        // comparison is textual: an entry written as "0437" never matches 437.
        stringtokenizer = new StringTokenizer(CUSTOM_strCharacterSetList, ",");
        listed = false;
        while(stringtokenizer.hasMoreTokens()) 
        {
            if(stringtokenizer.nextToken().trim().equals(Integer.toString(charSet)))
            {
                listed = true;
                break;
            }
        }
        if(!listed)
        {
            TraceLog.traceWarning("[BasePrinterService] jpos.Common.JposPrinterConstant:Can not set the specified Character set");
            throw new JposException(7004, "Can not set the specified Character set");
        }

        CUSTOM_iCodePage = 0;
        CUSTOM_iCodePageMode = 1;

        // The code page and mode are reset to 0 and 1 before the search, so a set that is listed
        // but missing from LST_CODEPAGES ends with these fallbacks.
        rowCount = LST_CODEPAGES.length;
        CUSTOM_iCodePage = 0;
        CUSTOM_iCharacterSet = 0;
        CUSTOM_iCodePageMode = 1;

        // Each entry: {character set, code page, code page mode}
        for(row = 0; row < rowCount; row++)
        {
            if(charSet == LST_CODEPAGES[row][0])
            {
                CUSTOM_iCodePageMode = LST_CODEPAGES[row][2];
                CUSTOM_iCodePage = LST_CODEPAGES[row][1];
                CUSTOM_iCharacterSet = LST_CODEPAGES[row][0];
                break;
            }
        }
        CUSTOM_iCharacterSet = charSet;
        TraceLog.traceMessage("[BasePrinterService] setCharacterSet End");
    }

    public String getCharacterSetList()
            throws JposException
    {
        String methodName = new Exception().getStackTrace()[0].getMethodName();
        Object args[] = null;
        TraceLog.traceEntry(methodName, args);
        checkOpened();
        return CUSTOM_strCharacterSetList;
    }

    /**
     * Returns the control stored in the base class as CUSTOM_EventSource, which every event built
     * in this class uses as its source.
     */
    protected BaseControl getEventSource()
    {
        String methodName = new Exception().getStackTrace()[0].getMethodName();
        Object args[] = null;
        TraceLog.traceEntry(methodName, args);
        return super.CUSTOM_EventSource;
    }

    /**
     * Stores the service state and, if CUSTOM_bFlagWhenIdle is set, raises a single idle
     * notification. Not synchronized: the async thread calls it, and close holds the service's
     * lock while it waits for that thread to end.
     */
    protected void setState(int newState)
    {
        String methodName = new Exception().getStackTrace()[0].getMethodName();
        Object args[] = {
            Integer.valueOf(newState)
        };
        TraceLog.traceEntry(methodName, args);
        TraceLog.traceMessage("[BasePrinterService] setState Begin");
        super.CUSTOM_iState = newState;
        // A request for JPOS_S_BUSY is stored as JPOS_S_IDLE, so this method never leaves the
        // service busy and can raise the idle notification in that case too.
        if(super.CUSTOM_iState == JposConst.JPOS_S_BUSY)
            super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
        if(CUSTOM_bFlagWhenIdle && super.CUSTOM_iState == JposConst.JPOS_S_IDLE && !CUSTOM_bIdleEvent)
        {
            CUSTOM_bIdleEvent = true;
            addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_IDLE));
        }
        TraceLog.traceMessage("[BasePrinterService] setState End");
    }

    @Override
    protected void fireDataEvent(DataEvent dataevent)
    {
        super.cb.fireDataEvent(dataevent);
    }

    @Override
    protected void fireDirectIOEvent(DirectIOEvent directioevent)
    {
        super.cb.fireDirectIOEvent(directioevent);
    }

	

	@Override
	protected void fireErrorEvent(ErrorEvent e) {
		super.cb.fireErrorEvent(e);
	}
	
	@Override
	protected void fireOutputCompleteEvent(OutputCompleteEvent e) {
		super.cb.fireOutputCompleteEvent(e);
	}
	
	/**
	 * Delivering an idle event clears both CUSTOM_bIdleEvent and CUSTOM_bFlagWhenIdle before
	 * handing it on, so one FlagWhenIdle setting yields one idle event. Other status codes pass
	 * through untouched.
	 */
	@Override
	protected void fireStatusUpdateEvent(StatusUpdateEvent e) {
		
		if(e.getStatus() == POSPrinterConst.PTR_SUE_IDLE) { // 1001
			CUSTOM_bIdleEvent = false;
			CUSTOM_bFlagWhenIdle = false;
		} 
		
		super.cb.fireStatusUpdateEvent(e);
	}	

 
	/**
	 * Runs the same escape validation a print relies on without compiling or sending anything;
	 * only the receipt station is accepted, and any unsupported sequence surfaces as the
	 * JposException thrown by checkReceiptESC.
	 */
	public synchronized void validateData(int iStation, String strBuffer) throws JposException 	{

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] {iStation, strBuffer});
        TraceLog.traceMessage("[BasePrinterService] validateData Begin");
        checkOpenClaimEnable();

        if(iStation != POSPrinterConst.PTR_S_RECEIPT) {
                TraceLog.traceError("[BasePrinterService] jpos.JposConst : The specified station does not exist.");
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified station does not exist.");
        }

        checkData(strBuffer);

        TraceLog.traceMessage("[BasePrinterService] validateData End");
	}


	/**
	 * Walks the string with iLine counting characters since the last newline; at each ESC followed
	 * by '|' it lets checkESC validate the sequence and report, through a one-element array, how
	 * far to skip. Text without escape sequences never throws, and a null buffer throws
	 * NullPointerException on length().
	 */
	protected void checkData(String strBuffer) throws JposException	{

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]{strBuffer});
		int i=0;
		int iLine=0;
		for (i=0; i<strBuffer.length(); i++)	{
			if (strBuffer.charAt(i)=='\n')
				iLine=0;
			else if (strBuffer.startsWith("\u001B|", i))	{

				int iIndex[] = new int[1];
				iIndex[0] = iLine;

				// Sequences do not count as columns; the returned value is either the unchanged
				// count or 0 for sequences that start a new line, such as cuts, bitmaps and
				// non-zero line feeds.
				iLine = checkESC(strBuffer, i+2, iIndex);
				i += iIndex[0];
			}
			else
				iLine++;
		}

	}

	/**
	 * Parses the optional decimal parameter after ESC '|' and hands the code check to
	 * checkReceiptESC with iIndex moved past the digits. iWidth is -1 when the code starts right
	 * after the '|', which checkReceiptESC uses to tell bare codes from numbered ones.
	 */
	protected int checkESC(String str, int iIndex, int iWidthParam[]) throws JposException	{

		int iWidth = 0;

		char c;
		boolean boolValidWidth=false;

		int iLine = iWidthParam[0];

		// An ESC '|' at the very end of the string is accepted: the skip of 1 moves the outer loop
		// onto the '|' and its increment ends the loop.
		if (iIndex>str.length()-1) {
			iWidthParam[0]=1;
			return iLine;
		}

		if ((c=str.charAt(iIndex))>='0'
			&& c<='9')	{
			boolValidWidth = true;
			iWidth=0;
			int i;
			// At most nine digits are read, which keeps the value below 1,000,000,000 and within
			// int range; "25lF" gives iWidth 25 and leaves iIndex on the 'l'.
			for (i=iIndex; i<iIndex+9 && i<str.length(); i++) {
				if (!((c=str.charAt(i))>='0' && c<='9'))
					break;
				iWidth = iWidth*10+(c-'0');
			}
			iIndex = i;
		}


		if (!boolValidWidth)
			iWidth = -1;

		return checkReceiptESC(str, iWidth, iIndex, iWidthParam);
	}

	
	/**
	 * Validates one receipt escape code starting at iStartIndex and returns the column count after
	 * it. Bare codes are tried first, and a match clears boolFlag so the numbered table is
	 * skipped. iEndIndex counts the characters after the ESC: one for the '|', the digits, then
	 * the code letters, and for ESC|nE the embedded data too. Codes matching neither table, and
	 * known codes the printer does not support, throw JPOS_E_ILLEGAL.
	 */
	protected int checkReceiptESC(String str, int iWidth, int iStartIndex, int iWidthParam[]) throws JposException {
		
		int iEndIndex=1;
		if (iWidth!=-1)
			iEndIndex+=Integer.toString(iWidth).length();

		int iLine = iWidthParam[0];
		boolean boolFlag=true;
		if (iWidth==-1)	{

			if (str.startsWith("cA", iStartIndex))	{
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("rA", iStartIndex))	{
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("tL", iStartIndex))	{
				iEndIndex+=2;
				// Logo sequences need the logo to have been stored through setLogo; because the
				// arrays are static, a logo set on any instance counts.
				if (logoBitmap1==null)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Top logo does not exist");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Top logo does not exist");
				}
					
				
				
				boolFlag = false;
			}
			else if (str.startsWith("bL", iStartIndex))	{
				iEndIndex+=2;
				if (bottomLogo==null)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Bottom logo does not exist");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Bottom logo does not exist");
				}
					
				
				boolFlag = false;
			}
			else if (str.startsWith("sL", iStartIndex))	{
				// Each attribute code is gated by its capability flag, so changing a
				// CUSTOM_bCapRec flag in a subclass changes which sequences validate.
				if (!CUSTOM_bCapRecStamp)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Stamp is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Stamp is not supported.");
				}
					
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("bC", iStartIndex))	{
				if (!CUSTOM_bCapRecBold)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Bold is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Bold is not supported.");
				}
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("iC", iStartIndex))	{
				if (!CUSTOM_bCapRecItalic)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Italic is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Italic is not supported.");
				}
					
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("rvC", iStartIndex))	{
				iEndIndex+=3;
				boolFlag = false;
			}
			else if (str.startsWith("tbC", iStartIndex))	{
				iEndIndex+=3;
				boolFlag = false;
			}
			else if (str.startsWith("tpC", iStartIndex))	{
				iEndIndex+=3;
				boolFlag = false;
			}
			else if (str.startsWith("N", iStartIndex))	{
				iEndIndex++;
				boolFlag = false;
			}
		}


		if (boolFlag)	{
			if (str.startsWith("P", iStartIndex))	{
				if (!CUSTOM_bCapRecPapercut)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Paper cut is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Paper cut is not supported.");
				}
				if (iWidth!=100)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Paper cut value is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Paper cut value is not supported.");
				}

				iEndIndex++;
				iLine=0;
			}
			else if (str.startsWith("fP", iStartIndex))	{
				if (!CUSTOM_bCapRecPapercut)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Feed and cut is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Feed and cut is not supported.");
				}
				// Feed-and-cut only limits the value from above: 0 to 100 and the bare form's -1
				// all pass.
				if (iWidth>100)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Paper cut is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Paper cut value is not supported.");
				}

				iEndIndex+=2;
				iLine=0;
			}
			else if (str.startsWith("sP", iStartIndex))	{
				if (!CUSTOM_bCapRecPapercut || !CUSTOM_bCapRecStamp || iWidth>100)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Feed,cut and stamp is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Feed, cut and stamp is not supported.");
				}

				iEndIndex+=2;
				iLine=0;
			}
			else if (str.startsWith("B", iStartIndex))	{
				// Bitmap numbers run from 1 to highestKey of the current printer setting; a bare
				// ESC|B has iWidth -1 and is rejected.
				if (iWidth<=0 || iWidth>CUSTOM_CurrentPrinterSetting.highestKey || !CUSTOM_bCapRecBitmap)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Bitmap number is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Bitmap number is not supported.");
				}

				iEndIndex++;
				iLine=0;
			}
			else if (str.startsWith("lF", iStartIndex))	{
				iEndIndex+=2;
				// Any line feed count other than 0, including the bare form's -1, resets the
				// column count; ESC|0lF does not.
				if (iWidth!=0)
					iLine=0;
			}
			else if (str.startsWith("uF", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst :Unit feed is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unit feed is not supported.");
			}
			else if (str.startsWith("rF", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst : Reverse feed is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Reverse feed is not supported.");
			}
			else if (str.startsWith("E", iStartIndex))	{
				if (iWidth==-1)
					iWidth=1;
				else if (iWidth>999)
					iWidth=999;

				if (str.length()<=iStartIndex+iWidth)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Embedded data length is shorter than specified length.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Embedded data length is shorter than specified length.");
				}

				iEndIndex+=iWidth+1;

			}
			else if (str.startsWith("fT", iStartIndex))	{
				// Typeface 0, 1 or 2 only; the bare form's -1 fails.
				if (iWidth!=0 & iWidth!=1 & iWidth!=2)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : FontTypeFace value is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "FontTypeFace value is not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("uC", iStartIndex))	{
				// Underline needs the capability and a value from 0 to 2; the bare form is
				// rejected.
				if (!CUSTOM_bCapRecUnderline || (iWidth<0 || iWidth>2))	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Underline is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Underline is not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("rC", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst : Alternate color is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Alternate color not supported.");
			}
			else if (str.startsWith("sC", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst : Shadow is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "shadow is not supported.");
			}
			else if (str.startsWith("C", iStartIndex))	{
				// Font size must be 1 to 4; the bare form is rejected.
				if ((iWidth<=0 || iWidth>4))	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Fontsize is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "fontsize is not supported.");
				}

				iEndIndex++;
			}
			else if (str.startsWith("hC", iStartIndex))	{
				// Horizontal and vertical scaling each accept 1 to 8.
				if (iWidth<=0 || iWidth>8)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Horizontal scaling value "+iWidth+" not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Horizontal scaling value "+iWidth+" not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("vC", iStartIndex))	{
				if (iWidth<=0 || iWidth>8)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Vertical scaling value "+iWidth+" not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Vertical scaling value "+iWidth+" not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("fC", iStartIndex)) {
				TraceLog.traceError("[BasePrinterService] jpos.JposConst :Full color is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Full color is not supported.");
			}
			else	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst :Escape sequence is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Escape sequence is not supported.");
			}
		}

		// Width-taking codes that do not zero iLine leave the caller's column count
		// unchanged.
		iWidthParam[0] = iEndIndex;

		return iLine;
	}






	/**
	 * Needs the device open and claimed but not enabled, so it can be read before
	 * setDeviceEnabled.
	 */
	@Override
	public boolean getDeviceEnabled() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		checkOpenClaim();
		
		return super.CUSTOM_bDeviceEnabled;
	}


	/**
	 * Refuses a call that would not change the state. Enabling reruns the printer and customer ID
	 * check and, when power notification is on, probes the port and queues a StatusUpdateEvent
	 * with the result; disabling only sets JPOS_PS_UNKNOWN. Port callbacks are muted through
	 * CUSTOM_bFireEvent while this runs. After the try block the configured default column count
	 * picks a font, on disable as well as on enable.
	 */
	@Override
	public synchronized void setDeviceEnabled(boolean boolEnable) throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]{Boolean.valueOf(boolEnable)});
        TraceLog.traceMessage("[BasePrinterService] setDeviceEnabled Begin");

		try {

			checkOpenClaim();		

			// Repeating the current value is an error in either direction, so a caller that is
			// unsure has to read getDeviceEnabled first.
			if (super.CUSTOM_bDeviceEnabled == boolEnable) {

				if (boolEnable) {
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Control already enabled"); 
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Control already enabled."); 
				}
				else if (!boolEnable) {
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Control already enabled");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Control already disabled."); 
				}
				else
					return;			
			}

			
			// From here until the power state is settled, outputErrorAvailable and
			// threadStatusUpdateAvailable drop their callbacks.
			CUSTOM_bFireEvent = false;
			if (boolEnable)	{
				// Chk_ValidPI throws JPOS_E_DISABLED itself when either ID is unknown, before the
				// enabled flag changes.
				Chk_ValidPI("ENABLE");
                if(!state){
                    TraceLog.traceError("[BasePrinterService] jpos.JposConst :The physical device is not enabled");
                    throw new JposException(JposConst.JPOS_E_DISABLED,"The physical device is not Enabled");
                }
			}

				
			// Written before the probe, so the power event below is queued while the device
			// already counts as enabled.
			super.CUSTOM_bDeviceEnabled = boolEnable;
			
			
			
			int iPreviousPowerState;
			int iCurrentPowerState = JposConst.JPOS_PS_ONLINE;

			if (boolEnable)	{

				if (super.CUSTOM_iPowerNotify == JposConst.JPOS_PN_ENABLED)	{

					iPreviousPowerState = super.CUSTOM_iPowerState;

				
					
					try	{					

						// With advanced power reporting, a failed check reports OFFLINE if
						// CUSTOM_bPowerOn is set and OFF otherwise; with standard reporting it is
						// OFF_OFFLINE. setCommonProperties makes the reporting advanced for USB
						// and network ports.
						if (super.CUSTOM_BaseCommPort.checkStatus(0x4))
						{
							super.CUSTOM_iPowerState = JposConst.JPOS_PS_ONLINE; //2001;
							iCurrentPowerState = JposConst.JPOS_PS_ONLINE;
							CUSTOM_strErrorString = "Printer ONLINE";
						}
						else	{

							if (super.CUSTOM_iCapPowerReporting == JposConst.JPOS_PR_STANDARD)	{

								super.CUSTOM_iPowerState = JposConst.JPOS_PS_OFF_OFFLINE;
								iCurrentPowerState = JposConst.JPOS_PS_OFF_OFFLINE;//2004;
								CUSTOM_strErrorString = "Printer OFFLINE";
							}
							else if (super.CUSTOM_iCapPowerReporting == JposConst.JPOS_PR_ADVANCED)	{

								if (CUSTOM_bPowerOn)	{
									super.CUSTOM_iPowerState = JposConst.JPOS_PS_OFFLINE;
									iCurrentPowerState = JposConst.JPOS_PS_OFFLINE; //2003
									CUSTOM_strErrorString = "Printer OFFLINE";
								}
								else	{
									super.CUSTOM_iPowerState = JposConst.JPOS_PS_OFF; //2002;
									iCurrentPowerState = JposConst.JPOS_PS_OFF;	// 2002
									CUSTOM_strErrorString = "Printer OFF";
								}
							}
						}
					}
					catch (Exception e)	{
						// A probe that throws does not fail the enable; the state becomes
						// JPOS_PS_UNKNOWN and that is what the event reports.
						TraceLog.traceError("[BasePrinterService] "+e.getMessage());
						super.CUSTOM_iPowerState = JposConst.JPOS_PS_UNKNOWN;
						iCurrentPowerState = JposConst.JPOS_PS_UNKNOWN; //2000;
						CUSTOM_strErrorString = "Printer UNKNOWN Status";
					}
					
					// Queued even when the power state did not change since the last report, so
					// each enable with notification on produces one power event.
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, iCurrentPowerState));
					TraceLog.traceMessage(CUSTOM_strErrorString);
				}
			}
			else 
				super.CUSTOM_iPowerState = JposConst.JPOS_PS_UNKNOWN; //2000;	
			
			CUSTOM_bFireEvent = true;
			notifyJposEvent();

			if (boolEnable)
			Intializeenable = true;
			
		} catch (Exception e) {
			TraceLog.traceException(e);
			TraceLog.traceError("[BasePrinterService] Exception :"+e.getMessage());
			if (e instanceof JposException)
				throw (JposException) e;
		}

		// Runs after the try block unless it threw a JposException. A value of 0 means no default
		// column setting.
		if (CUSTOM_bDefColumns != 0)
		{
			// Only the local font state and cursor metrics change here; unlike setRecLineChars
			// this block calls no send method. Font 01 clears PMODE_FONTB and fonts 02 to 04 set
			// it, as in setRecLineChars.
			if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont01)
			{
				CUSTOM_iCharFontType = 0;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont01;
				CUSTOM_CurrentPrinterSetting.setSequence(0);
				CUSTOM_iCurrentPrintMode &= ~PMODE_FONTB;
				CUSTOM_iCurrentFont = 0;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont02)
			{
				CUSTOM_iCharFontType = 1;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont02;
				CUSTOM_CurrentPrinterSetting.setSequence(1);
				CUSTOM_iCurrentPrintMode |= PMODE_FONTB;
				CUSTOM_iCurrentFont = 1;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont03)
			{
				CUSTOM_iCharFontType = 2;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont03;
				CUSTOM_CurrentPrinterSetting.setSequence(2);
				CUSTOM_iCurrentPrintMode |= PMODE_FONTB;
				CUSTOM_iCurrentFont = 2;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont04)
			{
				CUSTOM_iCharFontType = 3;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont04;
				CUSTOM_CurrentPrinterSetting.setSequence(3);
				CUSTOM_iCurrentPrintMode |= PMODE_FONTB;
				CUSTOM_iCurrentFont = 3;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else 
			{
				TraceLog.traceError("[BasePrinterService] Error Set Font Default with " + CUSTOM_bDefColumns + " columns: not supported value");
			}
		}

        TraceLog.traceMessage("[BasePrinterService] setDeviceEnabled End");
	}


	/**
	 * Only an actual change updates the flag and calls notifyJposEvent; setting the current value
	 * again does nothing. It needs only an open device.
	 */
	@Override
	public synchronized void setFreezeEvents (boolean boolFreezeEvents) throws JposException {
		
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]{Boolean.valueOf(boolFreezeEvents)});
        TraceLog.traceMessage("[BasePrinterService] setFreezeEvents Begin");

		checkOpened();

		if(super.CUSTOM_bFreezeEvents != boolFreezeEvents) {
			super.CUSTOM_bFreezeEvents = boolFreezeEvents;
			notifyJposEvent();
		}

        TraceLog.traceMessage("[BasePrinterService] setFreezeEvents End");

	}


	public int getOutputID() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_iOutputID;
	}

	/**
	 * The capability getters from here on need only an open device and return the values fixed by
	 * the constructor or a subclass.
	 */
	public int getCapCharacterSet() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_iCapCharacterSet;
	}

	public boolean getCapConcurrentJrnRec() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapConcurrentJrnRec;
	}

	public boolean getCapConcurrentJrnSlp() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapConcurrentJrnSlp;
	}

	public boolean getCapConcurrentRecSlp() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapConcurrentRecSlp;
	}

	public boolean getCapCoverSensor() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapCoverSensor;
	}

	public boolean getCapMapCharacterSet() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapMapCharacterSet;
	}

	public boolean getCapTransaction() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapTransaction;
	}

	/**
	 * Every journal capability is false or 0 from the constructor, matching CUSTOM_bCapJrnPresent
	 * being false.
	 */
	public boolean getCapJrnPresent() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapJrnPresent;
	}

	public boolean getCapJrn2Color() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapJrn2Color;
	}

	public boolean getCapJrnBold() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapJrnBold;
	}


	public int getCapJrnCartridgeSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapJrnCartridgeSensor;
	}


	public int getCapJrnColor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapJrnColor;
	}


	public boolean getCapJrnDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnDhigh;
	}


	public boolean getCapJrnDwide() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnDwide;
	}


	public boolean getCapJrnDwideDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnDwideDhigh;
	}


	public boolean getCapJrnEmptySensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnEmptySensor;
	}


	public boolean getCapJrnItalic() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnItalic;
	}


	public boolean getCapJrnNearEndSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnNearEndSensor;
	}


	public boolean getCapJrnUnderline() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnUnderline;
	}


	public boolean getCapRecPresent() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecPresent;
	}


	public boolean getCapRec2Color() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRec2Color;
	}


	public boolean getCapRecBarCode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecBarCode;
	}


	public boolean getCapRecBitmap() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecBitmap;
	}


	public boolean getCapRecBold() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecBold;
	}


	public int getCapRecCartridgeSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapRecCartridgeSensor;
	}


	public int getCapRecColor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapRecColor;
	}


	public boolean getCapRecDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecDhigh;
	}


	public boolean getCapRecDwide() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecDwide;
	}


	public boolean getCapRecDwideDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecDwideDhigh;
	}


	public boolean getCapRecEmptySensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecEmptySensor;
	}


	public boolean getCapRecItalic() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecItalic;
	}


	public boolean getCapRecLeft90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecLeft90;
	}


	public int getCapRecMarkFeed() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapRecMarkFeed;
	}


	public boolean getCapRecNearEndSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecNearEndSensor;
	}


	public boolean getCapRecPapercut() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecPapercut;
	}


	public boolean getCapRecRight90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecRight90;
	}


	public boolean getCapRecRotate180() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecRotate180;
	}


	public boolean getCapRecStamp() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecStamp;
	}


	public boolean getCapRecUnderline() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecUnderline;
	}


	/**
	 * Slip capabilities are likewise all false or 0, matching CUSTOM_bCapSlpPresent being false.
	 */
	public boolean getCapSlpPresent() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpPresent;
	}


	public boolean getCapSlpFullslip() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpFullslip;
	}


	public boolean getCapSlp2Color() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlp2Color;
	}


	public boolean getCapSlpBarCode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBarCode;
	}


	public boolean getCapSlpBitmap() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBitmap;
	}


	public boolean getCapSlpBothSidesPrint() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBothSidesPrint;
	}


	public int getCapSlpCartridgeSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapSlpCartridgeSensor;
	}


	public int getCapSlpColor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapSlpColor;
	}


	public boolean getCapSlpBold() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBold;
	}


	public boolean getCapSlpDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpDhigh;
	}


	public boolean getCapSlpDwide() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpDwide;
	}


	public boolean getCapSlpDwideDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpDwideDhigh;
	}


	public boolean getCapSlpEmptySensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpEmptySensor;
	}


	public boolean getCapSlpItalic() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpItalic;
	}


	public boolean getCapSlpLeft90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpLeft90;
	}


	public boolean getCapSlpNearEndSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpNearEndSensor;
	}


	public boolean getCapSlpRight90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpRight90;
	}


	public boolean getCapSlpRotate180() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpRotate180;
	}


	public boolean getCapSlpUnderline() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpUnderline;
	}


	public boolean getAsyncMode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bAsyncMode;
	}


	/**
	 * Needs only an open device; the new mode applies from the next print call, and jobs already
	 * on the async queue are not touched.
	 */
	public synchronized void setAsyncMode(boolean asyncMode) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(asyncMode) });
		TraceLog.traceMessage("[BasePrinterService] setAsyncMode Begin");
		checkOpened();
		CUSTOM_bAsyncMode = asyncMode;
		TraceLog.traceMessage("[BasePrinterService] setAsyncMode End");
	}

	public int getCartridgeNotify() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCartridgeNotify;
	}


	// No cartridge sensor is supported, so this always fails.
	public synchronized void setCartridgeNotify(int cartridgeNotify) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(cartridgeNotify) });
		TraceLog.traceMessage("[BasePrinterService] setCartridgeNotify Begin");
		checkOpened();
		// The enabled state is tested by hand here, so a disabled device gets JPOS_E_DISABLED and
		// an enabled one JPOS_E_NOEXIST.
		if (!super.CUSTOM_bDeviceEnabled) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :Device not enabled");
			throw new JposException(JposConst.JPOS_E_DISABLED,
					"Device not enabled");
		}

		TraceLog.traceError("[BasePrinterService] jpos.JposConst :Device does not have a cartridge sensor");
		throw new JposException(JposConst.JPOS_E_NOEXIST,
				"Device does not have a cartridge sensor");
	}

	/**
	 * Unlike getCharacterSetList, which needs only an open device, reading the current set needs
	 * the device claimed and enabled.
	 */
	public int getCharacterSet() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		return CUSTOM_iCharacterSet;
	}


	/**
	 * Maintained by threadStatusUpdateAvailable from status bit 0x200, which refreshes it only
	 * while the device is enabled and callbacks are not muted.
	 */
	public boolean getCoverOpen() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		return CUSTOM_bCoverOpen;
	}


	public int getErrorLevel() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iErrorLevel;
	}


	public int getErrorStation() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iErrorStation;
	}


	public String getErrorString() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_strErrorString;
	}


	public String getFontTypefaceList() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_strFontTypefaceList;
	}


	public boolean getFlagWhenIdle() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bFlagWhenIdle;
	}


	/**
	 * Turning the flag on while the device is enabled and idle queues the idle event at once
	 * instead of waiting for setState. CUSTOM_bIdleEvent is set with it so that setState does not
	 * queue a second one before delivery. Turning the flag off does not remove an idle event
	 * already queued.
	 */
	public synchronized void setFlagWhenIdle(boolean flagWhenIdle) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(flagWhenIdle) });
		TraceLog.traceMessage("[BasePrinterService] setFlagWhenIdle Begin");

		checkOpened();
		if (CUSTOM_bFlagWhenIdle != flagWhenIdle) {
			CUSTOM_bFlagWhenIdle = flagWhenIdle;
			// Already idle: fire the idle status event right away.
			if (super.CUSTOM_bDeviceEnabled && CUSTOM_bFlagWhenIdle
					&& super.CUSTOM_iState == JposConst.JPOS_S_IDLE) {
				CUSTOM_bIdleEvent = true;
				addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource,
						POSPrinterConst.PTR_SUE_IDLE));
			}
		}

		TraceLog.traceMessage("[BasePrinterService] setFlagWhenIdle End");
	}

	public boolean getMapCharacterSet() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bMapCharacterSet;
	}


	/**
	 * Switching mapping off is always allowed; switching it on needs CUSTOM_bCapMapCharacterSet,
	 * which the constructor sets true.
	 */
	public synchronized void setMapCharacterSet(boolean mapCharacterSet)
			throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(mapCharacterSet) });
		TraceLog.traceMessage("[BasePrinterService] setMapCharacterSet Begin");

		checkOpened();
		if (!CUSTOM_bCapMapCharacterSet && mapCharacterSet) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		CUSTOM_bMapCharacterSet = mapCharacterSet;
		TraceLog.traceMessage("[BasePrinterService] setMapCharacterSet End");
	}


	public int getMapMode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iMapMode;
	}

	/**
	 * Accepts 1 to 4, the JavaPOS dot, twip, English and metric modes; values stored in dots are
	 * kept and only converted on later reads and writes.
	 */
	public synchronized void setMapMode(int mapMode) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(mapMode) });
		TraceLog.traceMessage("[BasePrinterService] setMapMode Begin");
		checkOpened();
		if ((mapMode > 0) && (mapMode <= 4)) {
			CUSTOM_iMapMode = mapMode;
			TraceLog.traceMessage("[BasePrinterService] setMapMode End");
			return;
		}

		TraceLog.traceError("[BasePrinterService] jpos.JposConst : Invalid Map Value");
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "Invalid Map Value");
	}


	/**
	 * Returns the rotation code last set by setRotateSpecial or by rotatePrint's flagged values.
	 */
	public int getRotateSpecial() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iRotateSpecial;
	}

	// Accepts 1, 257, 258 and 259, but only 1 and 259 are supported.
	public synchronized void setRotateSpecial(int rotateSpecial) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(rotateSpecial) });
		TraceLog.traceMessage("[BasePrinterService] setRotateSpecial Begin");
		checkOpened();
		if ((rotateSpecial != POSPrinterConst.PTR_RP_NORMAL) && (rotateSpecial != POSPrinterConst.PTR_RP_RIGHT90) && (rotateSpecial != POSPrinterConst.PTR_RP_LEFT90) && (rotateSpecial != POSPrinterConst.PTR_RP_ROTATE180)) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		if (rotateSpecial == POSPrinterConst.PTR_RP_RIGHT90) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		if (rotateSpecial == POSPrinterConst.PTR_RP_LEFT90) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		if (rotateSpecial == POSPrinterConst.PTR_RP_ROTATE180) {
			CUSTOM_iRotateSpecial = POSPrinterConst.PTR_RP_ROTATE180;
		}

		if (rotateSpecial == POSPrinterConst.PTR_RP_NORMAL) {
			CUSTOM_iRotateSpecial = POSPrinterConst.PTR_RP_NORMAL;
		}
		TraceLog.traceMessage("[BasePrinterService] setRotateSpecial End");
	}



	
	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineChars\n
	 * @param none
	 * @return 行の印字文字数
	 * @exception JposException
	 */
	public int getRecLineChars() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_iLineChars;
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLineChars\n
	 * @param iLineChars 行の印字文字数
	 * @return none
	 * @exception JposException
	 */
	public synchronized void setRecLineChars(int iLineChars)
										    throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iLineChars) });
		TraceLog.traceMessage("[BasePrinterService] setRecLineChars Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// The list is parsed again on every call; a non-numeric token makes Integer.parseInt throw
		// NumberFormatException, which reaches the caller as a runtime exception rather than a
		// JposException.
		StringTokenizer stLineCharsToken = new StringTokenizer(CUSTOM_strRecLineCharsList, ",");
		int[] iLineCharsList = new int[stLineCharsToken.countTokens()];
		
		for (int i = 0; stLineCharsToken.hasMoreTokens(); i++) {
			iLineCharsList[i] = Integer.parseInt(stLineCharsToken.nextToken().trim());
		}
		
		// Values up to the last list entry are rounded up to the first entry at least as large:
		// with list "42,56", a request of 45 selects index 1 and 56 columns, while 57 is rejected.
		if (iLineChars <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		} 
		else if (iLineChars > iLineCharsList[iLineCharsList.length - 1]) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		} 
		else {
			for (int i = 0, max = iLineCharsList.length; i < max; i++) {
				if (iLineChars <= iLineCharsList[i]) {
					// 選択した文字フォントの種類を保持
					CUSTOM_iCharFontType = i;
				
					CUSTOM_iLineChars = iLineCharsList[i];
					
					CUSTOM_CurrentPrinterSetting.setSequence(i);
					
					try {
						// Only counts equal to font 01, 02 or 03 send a selection command; a list
						// entry matching none of them still updates CUSTOM_iLineChars and the
						// sequence but sends nothing.
						if(CUSTOM_iLineChars == CUSTOM_iNumColumnsFont01){
							byte[] tmpRecLineChars = printerCommands.getSelFont01Command();

							// トランザクション印字対応
							if(bTransactionPrint){
								transactionPrint.add(tmpRecLineChars);						
							}
							else{
								if(CUSTOM_bAsyncMode == true){
									// Each queued command gets the next output ID, raised before
									// the job is built.
									CUSTOM_iOutputID ++;
									super.addAsyncObject(new AsyncPrintCommand(tmpRecLineChars, CUSTOM_iOutputID));
									super.notifyJposAsync();
									CUSTOM_iCurrentPrintMode &= ~PMODE_FONTB;
									//Font1
									CUSTOM_iCurrentFont = 0;
								}
								else{
									super.CUSTOM_BaseCommPort.sendDataFrom(this, tmpRecLineChars);
									CUSTOM_iCurrentPrintMode &= ~PMODE_FONTB;
									//Font1
									CUSTOM_iCurrentFont = 0;
								}
							}
						}
						else if(CUSTOM_iLineChars == CUSTOM_iNumColumnsFont02){
							byte[] tmpRecLineChars = printerCommands.getSelFont02Command();

							// トランザクション印字対応
							if(bTransactionPrint){
								transactionPrint.add(tmpRecLineChars);						
							}
							else{							
								if(CUSTOM_bAsyncMode == true){
									CUSTOM_iOutputID ++;
									super.addAsyncObject(new AsyncPrintCommand(tmpRecLineChars, CUSTOM_iOutputID));
									super.notifyJposAsync();
									//Aption on
									CUSTOM_iCurrentPrintMode |= PMODE_FONTB;
									//Font2
									CUSTOM_iCurrentFont = 1;
								}
								else{
									super.CUSTOM_BaseCommPort.sendDataFrom(this, tmpRecLineChars);
									//Aption on
									CUSTOM_iCurrentPrintMode |= PMODE_FONTB;
									//Font2
									CUSTOM_iCurrentFont = 1;
								}
							}
						}
						else if(CUSTOM_iLineChars == CUSTOM_iNumColumnsFont03){
							byte[] tmpRecLineChars = printerCommands.getSelFont03Command();

							// トランザクション印字対応
							if(bTransactionPrint){
								transactionPrint.add(tmpRecLineChars);						
							}
							else{
								if(CUSTOM_bAsyncMode == true){
									CUSTOM_iOutputID ++;
									super.addAsyncObject(new AsyncPrintCommand(tmpRecLineChars, CUSTOM_iOutputID));
									super.notifyJposAsync();
									//Aption on
									CUSTOM_iCurrentPrintMode |= PMODE_FONTB;
									//Font3
									CUSTOM_iCurrentFont = 2;
								}
								else{
									super.CUSTOM_BaseCommPort.sendDataFrom(this, tmpRecLineChars);
									//Aption on
									CUSTOM_iCurrentPrintMode |= PMODE_FONTB;
									//Font3
									CUSTOM_iCurrentFont = 2;
								}
							}
						}
					}catch (Exception e) {
						// Any failure while building or sending the command, a null
						// printerCommands included, becomes JPOS_E_FAILURE.
						TraceLog.traceException(e);
						TraceLog.traceError("[BasePrinterService] jpos.JposConst :The device can not perform the requested operation");
						throw new JposException(
								JposConst.JPOS_E_FAILURE,
								"The device can not perform the requested operation");
					}
					break;
				}
			}
			
		}
		// Runs after the loop, so line height and cursor metrics follow the chosen font type; for
		// font types 2 and 3 setRecCharacterFontInfo leaves them as they were.
		setRecCharacterFontInfo();

		TraceLog.traceMessage("[BasePrinterService] setRecLineChars End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineCharsList\n
	 * @param none
	 * @return 行の印字が可能な文字数
	 * @exception JposException
	 */
	public String getRecLineCharsList() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpened();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_strRecLineCharsList;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineHeight\n
	 * @param none
	 * @return 行の高さ
	 * @exception JposException
	 */
	public int getRecLineHeight() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
		   TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// Line height is held in dots and converted on read: 24 dots read in English mode as
		// 24*1000/203 = 118.
		return changeMapMode(CUSTOM_iLineHeight,CUSTOM_CurrentPrinterSetting.getOriginX());
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLineHeight\n
	 * @param iLineHeight 行の高さ
	 * @exception JposException
	 */
	public synchronized void setRecLineHeight(int iLineHeight)
			throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iLineHeight) });
		TraceLog.traceMessage("[BasePrinterService] setRecLineHeight Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		} 
		if (iLineHeight <= 0) {
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		TraceLog.traceMessage("[BasePrinterService] setRecLineHeight End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineSpacing\n
	 * @param none
	 * @return 行間隔
	 * @exception JposException
	 */
	public int getRecLineSpacing() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return changeMapMode(CUSTOM_iLineSpacing , CUSTOM_CurrentPrinterSetting.getOriginX());
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLineSpacing\n
	 * @param iLineSpacing 行間隔
	 * @exception JposException
	 */
	public synchronized void setRecLineSpacing(int iLineSpacing)
										   throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iLineSpacing) });
		TraceLog.traceMessage("[BasePrinterService] setRecLineSpacing Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		if (iLineSpacing <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// clipWidthで行間の最大設定値を計算
		int max_linespacing = 255 / CUSTOM_CurrentPrinterSetting.getClipWidth();

		// The request is converted to dots before the clamp: in English mode 100 becomes
		// 100*203/1000 = 20 dots. The limit is 255 divided by the clip width, so with clip width 2
		// anything above 127 dots is cut to 127, and a clip width of 0 would make that division
		// throw ArithmeticException.
		CUSTOM_iLineSpacing = changeDotMode(iLineSpacing , CUSTOM_CurrentPrinterSetting.getOriginX()); 

		// 最大設定値より大きい場合は最大設定値を設定する
		if (CUSTOM_iLineSpacing > max_linespacing){
			CUSTOM_iLineSpacing = max_linespacing;
		}

		// The clamped dot count becomes the last byte of the spacing command.
		byte[] LineSpacing = {0x1B, 0x33, (byte)CUSTOM_iLineSpacing};

		try {
			// トランザクション印字対応
			if(bTransactionPrint){
				transactionPrint.add(LineSpacing);						
			}
			else{				
				if(CUSTOM_bAsyncMode == true){
					CUSTOM_iOutputID ++;
					super.addAsyncObject(new AsyncPrintCommand(LineSpacing, CUSTOM_iOutputID));
					super.notifyJposAsync();
				}
				else{
					super.CUSTOM_BaseCommPort.sendDataFrom(this, LineSpacing);
				}
			}
		}catch (Exception e) {
			TraceLog.traceException(e);
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :The device can not perform the requested operation");
			throw new JposException(
					JposConst.JPOS_E_FAILURE,
					"The device can not perform the requested operation");
		}

		// Only reached after the command was buffered, queued or sent without error.
		CUSTOM_CurrentPrinterSetting.setLineHeight(CUSTOM_iLineSpacing);
		TraceLog.traceMessage("[BasePrinterService] setRecLineSpacing End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineWidth\n
	 * @param none
	 * @return 行幅
	 * @exception JposException
	 */
	public int getRecLineWidth() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// Width is held in dots; changeMapMode converts it with the same truncating integer
		// formula as the height and spacing getters.
		return changeMapMode(CUSTOM_iRecLineWidth, CUSTOM_CurrentPrinterSetting.getOriginY());
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLetterQuality\n
	 * @param none
	 * @return 文字の品質
	 * @exception JposException
	 */
	public boolean getRecLetterQuality() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_bLetterQuality;
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLetterQuality\n
	 * @param bLetterQuality 文字の品質
	 * @exception JposException
	 */
	public synchronized void setRecLetterQuality(boolean bLetterQuality)
			throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(bLetterQuality) });
		TraceLog.traceMessage("[BasePrinterService] setRecLetterQuality Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}
		
		CUSTOM_bLetterQuality = bLetterQuality;

		// 品質の切り替えコマンド
		byte[] tmpLetter;

		// The quality command is always written straight to the port, outside the transaction
		// buffer and the async queue.
		if(bLetterQuality == true) {
			tmpLetter = new byte[]{0x1D, (byte)0xF0, 0x00};
		}else{
			tmpLetter = new byte[]{0x1D, (byte)0xF0, 0x01};
		}

		try {
			super.CUSTOM_BaseCommPort.sendDataFrom(this, tmpLetter);
		} catch (Exception e) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :The device can not perform the requested operation");
			throw new JposException(
					JposConst.JPOS_E_FAILURE,
					"The device can not perform the requested operation");
		}
		TraceLog.traceMessage("[BasePrinterService] setRecLetterQuality End");
	}

	
	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecEmpty\n
	 * @param none
	 * @return ステーションの紙(リール）が切れているかどうか
	 * @exception JposException
	 */
	public boolean getRecEmpty() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_bRecEmpty;
	}

	

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecNearEnd\n
	 * @param none
	 * @return ステーションの紙(リール）がニアエンドかどうか
	 * @exception JposException
	 */
	public boolean getRecNearEnd() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_bRecNearEnd;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecSidewaysMaxChars\n
	 * @param none
	 * @return 90度回転をサポートする場合は1、それ以外は0
	 * @exception JposException
	 */
	public int getRecSidewaysMaxChars() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		if(!CUSTOM_bCapRecLeft90){
			return 0;
		}

		return 1;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecSidewaysMaxLines\n
	 * @param none
	 * @return 90度回転をサポートする場合は1、それ以外は0
	 * @exception JposException
	 */
	public int getRecSidewaysMaxLines() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}
		if(!CUSTOM_bCapRecLeft90){
			return 0;
		}

		if(CUSTOM_iLineSpacing <= CUSTOM_CurrentPrinterSetting.getCursorY()){
			CUSTOM_CurrentPrinterSetting.getCursorY();
		}
		return 1;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLinesToPaperCut\n
	 * @param none
	 * @return 通り抜けるために要求された行数（ペーパカットの推定）
	 * @exception JposException
	 */
	public int getRecLinesToPaperCut() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_iRecLinesToPaperCut;
	}

	
	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLinesToPaperCut\n
	 * @param iRecLinesToPaperCut 通り抜けるために要求された行数（ペーパカットの推定）
	 * @exception JposException
	 */
	public synchronized void setRecLinesToPaperCut(int iRecLinesToPaperCut)
			throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iRecLinesToPaperCut) });
		TraceLog.traceError("[BasePrinterService] setRecLinesToPaperCut Begin");

		checkOpenClaimEnable();

		// Any value is stored, 0 and negatives included; PosTextCompiler.configure receives it on
		// each later text print.
		CUSTOM_iRecLinesToPaperCut = iRecLinesToPaperCut;

		TraceLog.traceError("[BasePrinterService] setRecLinesToPaperCut End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecBarCodeRotationList\n
	 * @param none
	 * @return バーコードで使用可能な回転文字列
	 * @exception JposException
	 */
	public String getRecBarCodeRotationList() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpened(); 

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_strRecBarCodeRotationList;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecBitmapRotationList\n
	 * @param none
	 * @return ビットマップで使用可能な回転文字列
	 * @exception JposException
	 */
	public String getRecBitmapRotationList() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpened();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_strRecBitmapRotationList;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecCartridgeState\n
	 * @param none
	 * @return レシートステーションカートリッジのステータス
	 * @exception JposException
	 */
	public int getRecCartridgeState() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		
		// チケットアウト検出が有効な場合は、オープン状態を確認せずに検出結果を返す
		if(CUSTOM_bPrnToStsSignal && CUSTOM_bPrnSuppStsTicketout){
			if(!CUSTOM_bRecTicketOut) return 48;
			else					  return 45;
		}
		else{
			checkOpenClaim(); 
			return CUSTOM_iRecCartridgeState;
		}
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecCurrentCartridge\n
	 * @param none
	 * @return 現在選択されているカートリッジ
	 * @exception JposException
	 */
	public int getRecCurrentCartridge() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		// CUSTOM_iCartridgeNotify never changes from 0 in this class, so this getter throws
		// JPOS_E_ILLEGAL for any device that passes the state checks.
		if (CUSTOM_iCartridgeNotify == 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_iRecCurrentCartridge;
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecCurrentCartridge\n
	 * @param iRecCurrentCartridge 選択するカートリッジ
	 * @exception JposException 常にスローされる
	 */
	public synchronized void setRecCurrentCartridge(int iRecCurrentCartridge)
											    throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iRecCurrentCartridge) });
		TraceLog.traceMessage("[BasePrinterService] setRecCurrentCartridge Begin");

		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setRecCurrentCartridge End");
		TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(
				JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	
	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: JrnLineChars\n
	 * @param none
	 * @return ジャーナルで印字できる行当たりの文字数
	 * @exception JposException 常にスローされる
	 */
	public int getJrnLineChars() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(
				JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}


	// Journal and slip stations are not supported: each of these members
	// checks the device state, logs the call and throws JPOS_E_ILLEGAL.

	public synchronized void setJrnLineChars(int jrnLineChars)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLineChars
		});
		TraceLog.traceMessage("[BasePrinterService] setJrnLineChars Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setJrnLineChars End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getJrnLineCharsList() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnLineHeight() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnLineHeight(int jrnLineHeight)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLineHeight
		});
		TraceLog.traceMessage("[BasePrinterService] setJrnLineHeight Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setJrnLineHeight End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnLineSpacing() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnLineSpacing(int jrnLineSpacing)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLineSpacing
		});
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnLineWidth() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getJrnLetterQuality() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnLetterQuality(boolean jrnLetterQuality)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLetterQuality
		});
		TraceLog.traceMessage("[BasePrinterService] setJrnLetterQuality Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setJrnLetterQuality End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getJrnEmpty()
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getJrnNearEnd() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnCartridgeState() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaim();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnCurrentCartridge() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnCurrentCartridge(int jrnCurrentCartridge)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnCurrentCartridge
		});
		TraceLog.traceMessage("[BasePrinterService] setJrnCurrentCartridge Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setJrnCurrentCartridge End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLineChars() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLineChars(int slpLineChars)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLineChars
		});
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getSlpLineCharsList() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLineHeight() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLineHeight(int slpLineHeight)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLineHeight
		});
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLineSpacing() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLineSpacing(int slpLineSpacing)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLineSpacing
		});
		TraceLog.traceMessage("[BasePrinterService] setSlpLineSpacing Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setSlpLineSpacing End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLineWidth() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getSlpLetterQuality() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLetterQuality(boolean slpLetterQuality)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLetterQuality
		});
		TraceLog.traceMessage("[BasePrinterService] setSlpLetterQuality Begin");
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getSlpEmpty() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getSlpNearEnd() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpSidewaysMaxChars() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpSidewaysMaxLines() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpMaxLines() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLinesNearEndToEnd() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getSlpBarCodeRotationList() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getSlpBitmapRotationList() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpPrintSide() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpCartridgeState() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaim();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpCurrentCartridge() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpCurrentCartridge(int slpCurrentCartridge)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpCurrentCartridge
		});
		TraceLog.traceMessage("[BasePrinterService] setSlpCurrentCartridge Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setSlpCurrentCartridge End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void endInsertion() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void endRemoval() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void changePrintSide(int side)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			side
		});
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}


	/**
	 * Accepts only 100 and 50 percent, and only with cutting capability; the cut bytes come from
	 * printerCommands and take the transaction, async or direct route. Only a PortException from
	 * the direct write is turned into JPOS_E_FAILURE.
	 */
	public synchronized void cutPaper(int percentage) throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { percentage });
		TraceLog.traceMessage("[BasePrinterService] cutPaper Begin");

		checkOpenClaimEnable();
		// In synchronous mode an open cover or empty paper stops the cut before any command is
		// built.
		checkPrintOperationAvailable();

		if (!CUSTOM_bCapRecPapercut) {
			TraceLog.traceWarning("[BasePrinterService] " + JposConst.class.getName()
					+ " :The receipt printer does not have paper cutting ability");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "The receipt printer does not have paper cutting ability");
		} else if (percentage != 100 && percentage != 50) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " :The invalid percentage was specified");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "The invalid percentage was specified");
		} else {
			byte bytes[] = printerCommands.getPaperCutCommand(percentage);
			try {
				if (bTransactionPrint) {
					transactionPrint.add(bytes);
				} else if (CUSTOM_bAsyncMode) {
					CUSTOM_iOutputID++;
					super.addAsyncObject(new AsyncPrintCommand(bytes, CUSTOM_iOutputID));
					super.notifyJposAsync();
				} else {
					super.CUSTOM_BaseCommPort.sendDataFrom(this, bytes);
				}
			} catch (PortException portexception) {
				TraceLog.traceWarning(
						"[BasePrinterService] " + JposException.class.getName() + " "
						+ ": The device can not perform the requested operation");
				throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
			}

			TraceLog.traceMessage("[BasePrinterService] cutPaper End");
			return;
		}
	}

	/**
	 * The order matters: readJposEntry sets the port type, default font and default code page that
	 * setCommonProperties reads, the subclass properties and setJposSetting follow, and only then
	 * are the event and async threads started. CUSTOM_bOpened is set last, so if any step throws
	 * the service still counts as closed.
	 */
	@Override
	public synchronized void open(String logicalName, EventCallbacks callbacks)
			throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { logicalName, callbacks });

		if (super.CUSTOM_bOpened) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " "
						+ ":Control already open");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Control already open.");
		}
		// readJposEntry configures TraceLog from the entry, so the Begin message and later traces
		// follow those settings, while the traceEntry above used the earlier configuration.
		readJposEntry(logicalName);
		TraceLog.traceMessage("[BasePrinterService] open Begin");

		// setCommonProperties resets claim, enable, freeze and output state, so a reopen starts
		// from the same defaults as the first open.
		setCommonProperties();
		setSpecificProperties();
		setJposSetting();
		startJposEventThread(callbacks);
		startJposAsyncThread();
		super.CUSTOM_bOpened = true;

		TraceLog.traceMessage("[BasePrinterService] open End");
	}

	/**
	 * Releases first if still claimed, which disables the device and closes the port, then hands
	 * over to the base close.
	 */
	@Override
	public synchronized void close() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		TraceLog.traceMessage("[BasePrinterService] Close Begin");

		checkOpened();

		if (super.CUSTOM_bClaimed) {
			release();
		}

		super.close();
		super.CUSTOM_bOpened = false;
		TraceLog.traceMessage("[BasePrinterService] Close end");
	}

	/**
	 * Order: disable through setDeviceEnabled, so its default column step runs on release too;
	 * clear the claim flag; close the port; discard events still waiting in the queue; reset the
	 * state to idle.
	 */
	@Override
	public synchronized void release() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		TraceLog.traceMessage("[BasePrinterService] release Begin");
		checkOpened();

		if (!super.CUSTOM_bClaimed) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " " + ": Device not claimed");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Device not claimed");
		}

		if (super.CUSTOM_bDeviceEnabled)
			setDeviceEnabled(false);
		super.CUSTOM_bClaimed = false;
		closePort();
		super.CUSTOM_JposEventQueue.clear();
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;

		TraceLog.traceMessage("[BasePrinterService] release End");
	}

	/**
	 * Creates the port through CommPortFactory with the type, name and entry read at open, then
	 * checks the printer ID with Chk_ValidPI_Dummy, which sets PortOpen. Listeners are added
	 * before the result is looked at, and a port that failed the check is closed and dropped
	 * below, so a false return normally leaves CUSTOM_BaseCommPort null.
	 */
	protected boolean openPort()throws JposException  {
		try {
			System.getProperty("os.name").toLowerCase();
			try {

				super.CUSTOM_BaseCommPort = CommPortFactory.getInstance().createPort(
						super.CUSTOM_iCommunicationPortType, CUSTOM_strPortName, super.CUSTOM_JposEntry);

				// Sets PortOpen from the printer ID alone; the customer ID is checked later in
				// claim through Chk_ValidPI.
				Chk_ValidPI_Dummy();

				super.CUSTOM_BaseCommPort.setPrinterService(this);
				super.CUSTOM_BaseCommPort.addEventListener(this);
				super.CUSTOM_BaseCommPort.addDataListener(this);
				super.CUSTOM_BaseCommPort.addErrorListener(this);
				super.CUSTOM_BaseCommPort.addStatusListener(this);

			} catch (PortException c) {
				PortOpen = false;
			}
		} catch (Exception e) {
			TraceLog.traceWarning("[BasePrinterService] " + JposConst.class.getName()
					+ " " + ":The physical device can not be claimed for exclusive access.");
			PortOpen = false;
		}

		// A port that failed the ID check is closed and forgotten, so the next attempt in claim
		// creates a new one.
		if (super.CUSTOM_BaseCommPort != null && !PortOpen) {
			try {
				super.CUSTOM_BaseCommPort.closePort();
				super.CUSTOM_BaseCommPort = null;
			} catch (Exception e) {
			}
		}
		return PortOpen;
	}

	/**
	 * Timeout 0 tries once, -1 retries until PortOpen is true, and a positive value retries until
	 * the time runs out and then fails with JPOS_E_TIMEOUT. Once the port is open,
	 * Chk_ValidPI("CLAIM") checks both IDs and, if either is unknown, resets CUSTOM_bClaimed and
	 * throws JPOS_E_NOTCLAIMED.
	 */
	@Override
	public synchronized void claim(int timeout) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { timeout });
		TraceLog.traceMessage("[BasePrinterService] claim Begin");
		if (super.CUSTOM_bClaimed) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " "
						+ ": Control already claimed");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Control already claimed.");
		}
		checkOpened();
		// -1 waits without limit and 0 does not wait; anything below -1 is an illegal timeout.
		if (timeout < -1) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " "
						+ ": Invalid timeout value specified");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Invalid timeout value specified");
		}
		// A single attempt; failure throws JPOS_E_ILLEGAL rather than a timeout error.
		if (timeout == 0) {
			if (openPort() == false) {
				TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName()
						+ " " + ": Device was not claimed / opened");
				throw new JposException(JposConst.JPOS_E_ILLEGAL,
						"Device was not claimed / opened");
			}
			super.CUSTOM_bClaimed = true;
			CUSTOM_bPowerOn = true;
			super.callNotify();
		} else if (timeout == -1) {
			// Exceptions from an attempt are logged and followed by a 10 ms sleep before the next
			// try.
			do {
				try {
					if (openPort() == true) {
						super.CUSTOM_bClaimed = true;
						CUSTOM_bPowerOn = true;
						super.callNotify();

						if (!super.CUSTOM_bClaimed) {
							TraceLog.traceWarning("[BasePrinterService] "
									+ JposException.class.getName() + " "
									+ ": Device was not claimed");
							throw new JposException(JposConst.JPOS_E_ILLEGAL, "Device was not claimed");
						}
					}

				} catch (Exception e) {
					TraceLog.traceMessage("Waiting");
					sleep(10);
				}
			} while (!PortOpen);
		} else {
			boolean result;
			long stime, etime, rtime;
			result = false;

			// The deadline is start time plus timeout: with timeout 500 started at t=10,000 ms,
			// attempts continue while the clock read after a failed attempt is below 10,500.
			rtime = stime = System.currentTimeMillis();
			etime = stime + timeout;

			do {
				try {
					result = openPort();
					super.callNotify();
				} catch (Exception e) {
					TraceLog.traceMessage("Waiting");
					sleep(10);
				}

				if (result == true) {
					TraceLog.traceMessage("Succesfully Open");
					break;
				}

				TraceLog.traceMessage("Retry Open...");
				rtime = System.currentTimeMillis();

			} while (!result && !super.CUSTOM_bClaimed && rtime < etime);

			// A successful attempt sets the claim and power flags here; the ID check below then
			// applies as for the other timeouts.
			if (result == true) {
				super.CUSTOM_bClaimed = true;
				CUSTOM_bPowerOn = true;
			} else if (rtime > etime) {
				TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName()
						+ " " + ": Claim timeout Error");
				super.CUSTOM_bClaimed = false;
				throw new JposException(JposConst.JPOS_E_TIMEOUT, "Claim timeout Error");
			}
		}

		if (!super.CUSTOM_bClaimed) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": Device was not claimed");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Device was not claimed");
		}
		TraceLog.traceMessage("Claim...");
		// Runs on every successful path above, so a port that answered with a known printer ID can
		// still be refused here because of its customer ID.
		Chk_ValidPI("CLAIM");
		TraceLog.traceMessage("[BasePrinterService] claim End");
	}

	/**
	 * No command is sent to the printer. The external level succeeds only when the last known
	 * power state is ONLINE; internal and interactive levels set their health text and throw
	 * JPOS_E_ILLEGAL. A level that matches no case returns normally and leaves the text as it was.
	 */
	@Override
	public synchronized void checkHealth(int level) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { level });
		TraceLog.traceMessage("[BasePrinterService] checkHealth Begin");

		checkOpenClaimEnable();
		switch (level) {
		case JposConst.JPOS_CH_INTERNAL:
			CUSTOM_strCheckHealthText = "Internal HCheck: Not Responding";
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specified health check level is not supported by the Device Service");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL, "The specified health check level is not supported by the Device Service");

		case JposConst.JPOS_CH_EXTERNAL:
			// The JposException thrown inside this try is caught by its own catch, logged, and
			// replaced by a new JPOS_E_FAILURE with the same message.
			try {
				if(super.CUSTOM_iPowerState == JposConst.JPOS_PS_ONLINE){
					CUSTOM_strCheckHealthText = "External HCheck: Successful";
				}else{
					CUSTOM_strCheckHealthText = "External HCheck: Not Responding";
					TraceLog.traceWarning("[BasePrinterService] "
						+ JposException.class.getName() + " "
						+ ": The device can not perform the requested operation");
					throw new JposException(JposConst.JPOS_E_FAILURE,
						"The device can not perform the requested operation");
				}
			}catch (Exception e) {
				TraceLog.traceException(e);
				CUSTOM_strCheckHealthText = "External HCheck: Not Responding";
				TraceLog.traceWarning("[BasePrinterService] "
						+ JposException.class.getName() + " "
						+ ": The device can not perform the requested operation");
				throw new JposException(JposConst.JPOS_E_FAILURE,
						"The device can not perform the requested operation");
			}
			break;

		case JposConst.JPOS_CH_INTERACTIVE:
			CUSTOM_strCheckHealthText = "Interactive HCheck: Not Responding";
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specified health check level is not supported by the Device Service");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL, "The specified health check level is not supported by the Device Service");
		}
		TraceLog.traceMessage("[BasePrinterService] checkHealth End");
	}

	/**
	 * The reset bytes bypass the transaction buffer and the async queue, and a write failure is
	 * only logged, so the state reset after it always runs. bTransactionPrint keeps its value, so
	 * an open transaction goes on buffering into the new empty vector.
	 */
	public synchronized void clearOutput() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		TraceLog.traceMessage("[BasePrinterService] clearOutput Begin");

		checkOpenClaimEnable();

		// Async output not yet sent, and the output events still queued, are dropped before the
		// reset is sent; only a job the async thread has already taken may still follow.
		super.CUSTOM_JposAsyncQueue.clear();
		clearOutputEvent();
		try {
			byte bytes[] = { 27, 64, 24 };
			super.CUSTOM_BaseCommPort.sendDataFrom(this, bytes);
		} catch (Exception e) {
			TraceLog.traceException(e);
		}

		transactionPrint = new Vector();
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		CUSTOM_iErrorLevel = POSPrinterConst.PTR_EL_RECOVERABLE;
		CUSTOM_strErrorString = "";
		CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_NORMAL;
		CUSTOM_iRotateSpecial = POSPrinterConst.PTR_RP_NORMAL;

		TraceLog.traceMessage("[BasePrinterService] clearOutput End");

	}

	/**
	 * Commands other than 1002 are turned into bytes by the subclass's performDirectIO, and a null
	 * result sends nothing. For command 1 the reply comes back synchronously from the port's
	 * directIO and is queued as a DirectIOEvent with event number 0 and data 0, carrying the reply
	 * bytes as its object. Other commands follow the transaction, async or direct route.
	 */
	@Override
	public synchronized void directIO(int command, int data[], Object object) throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { command, data, object });
		TraceLog.traceMessage("[BasePrinterService] directIO begin");

		checkOpenClaimEnable();
		// CUSTOM_bPowerOn drops to false after an offline status callback, so directIO fails at
		// once while the printer is reported offline.
		if (!CUSTOM_bPowerOn) {
			TraceLog.traceWarning("The device can not perform the requested operation");
			throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
		}

		if (CUSTOM_bAsyncMode) {
			super.CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}

		int[] dataFlag = new int[1];
		boolean eventFlag = false;

		// Command 1002 returns the last status word, one byte per element
		if (command == 1002) {
			if (!CUSTOM_bPowerOn) {
				TraceLog.traceWarning("The device can not perform the requested operation");
				throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
			}
			// data needs at least four elements, else ArrayIndexOutOfBoundsException; element 0
			// receives the least significant byte of LastStatus and element 3 the most significant
			// byte of its low 32 bits.
			data[0] = ByteConverter.unsignedByte((int) (LastStatus & 0xFF));

			data[1] = ByteConverter.unsignedByte((int) (LastStatus >> 8 & 0xFF));

			data[2] = ByteConverter.unsignedByte((int) (LastStatus >> 16 & 0xFF));

			data[3] = ByteConverter.unsignedByte((int) (LastStatus >> 24 & 0xFF));

		} else {
			// Command 1 is run as command 0, with the device's answer delivered as a DirectIOEvent
			if (command == 1) {
				command = 0;
				eventFlag = true;
			}
			CommandBuffer commandbuffer = null;
			// dataFlag starts as 0, so performDirectIO must set dataFlag[0] to 1 for the bytes to
			// be queued in async mode; otherwise they are written directly even in async mode.
			commandbuffer = performDirectIO(command, data, object, dataFlag);

			if (commandbuffer != null) {
				if (eventFlag) {
					try {
						byte[] reply = super.CUSTOM_BaseCommPort.directIO(commandbuffer.toByteArray());
						this.addEventObject(new DirectIOEvent(super.CUSTOM_EventSource, 0, 0, reply));
					} catch (Exception e) {
						TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
								+ ": The device can not perform the requested operation");
						throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
					}
				} else {
					try {
						if (bTransactionPrint) {
							transactionPrint.add(commandbuffer.toByteArray());
						} else if (CUSTOM_bAsyncMode && dataFlag[0] == 1) {
							CUSTOM_iOutputID++;
							super.addAsyncObject(new AsyncPrintCommand(commandbuffer.toByteArray(), CUSTOM_iOutputID));
							super.notifyJposAsync();
						} else {
							super.CUSTOM_BaseCommPort.sendDataFrom(this, commandbuffer.toByteArray());
						}
					} catch (Exception e) {
						TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
								+ ": The device can not perform the requested operation");
						throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
					}
				}
			}
		}
		TraceLog.traceMessage("[BasePrinterService] directIO End");
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
	}

	public synchronized void beginInsertion(int timeout) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { timeout });
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
				+ ": The slip station does not exist.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The slip station does not exist.");
	}

	public synchronized void beginRemoval(int timeout) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { timeout });
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
				+ ": The slip station does not exist.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The slip station does not exist");
	}

	public synchronized void markFeed(int type) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { type });
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
				+ ": An attempt was made to perform an illegal or unsupported operation with "
				+ "the Device, or an invalid parameter value is used.");
		throw new JposException(
				JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation with "
				+ "the Device, or an invalid parameter value is used.");
	}

	/**
	 * Prints data1 and then data2 through printImmediate, each as a separate job. Both nulls are
	 * checked first, but an empty data2 is only rejected by printImmediate after data1 has been
	 * printed.
	 */
	public synchronized void printTwoNormal(int station, String data1, String data2) throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { station, data1, data2 });
		TraceLog.traceMessage("[BasePrinterService] printTwoNormal Begin");

		checkOpenClaimEnable();
		checkPrintOperationAvailable();

		if (data1 == null) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
		}
		if (data2 == null) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
		}
		if (station != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specified station does not exist");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified station does not exist");
		}
		// The flag is set before each string is printed, in order data1 then data2.
		CUSTOM_bPrintNormalFlag = true;
		printImmediate(station, data1);
		CUSTOM_bPrintNormalFlag = true;
		printImmediate(station, data2);
		TraceLog.traceMessage("[BasePrinterService] printTwoNormal End");
	}

	/**
	 * Rasterizes the file centered and as-is through getBitmapData and keeps the bytes in the
	 * static top or bottom logo slot used by ESC|tL and ESC|bL; nothing is written to the port
	 * here.
	 */
	public synchronized void setLogo(int location, String data) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { location, data });
		TraceLog.traceWarning("[BasePrinterService] setLogo Begin");
		CommandBuffer cmdBuffer = null;
		checkOpenClaimEnable();
		checkPrintOperationAvailable();

		try {
			// Every failure of getBitmapData, a missing file included, is reported as
			// JPOS_EPTR_BADFORMAT by the catch below.
			align = POSPrinterConst.PTR_BM_CENTER;
			cmdBuffer = getBitmapData(POSPrinterConst.PTR_S_RECEIPT, data, POSPrinterConst.PTR_BM_ASIS, align);
		} catch (Exception e) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specifed file is either not a bitmap file, or it is an unsupported format.");
			throw new JposException(
					JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_BADFORMAT, "The specifed file is either not a bitmap file, or it is an unsupported format.");
		}
		// The location is checked only after the file has been rasterized, so an invalid location
		// still reads and converts the file before failing.
		if (location == POSPrinterConst.PTR_L_TOP) {
			logoBitmap1 = cmdBuffer.toByteArray();
		} else if (location == POSPrinterConst.PTR_L_BOTTOM) {
			bottomLogo = cmdBuffer.toByteArray();

		} else {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specifed file is either not a bitmap file, or it is an unsupported format.");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "An invalid location was specified");
		}
		TraceLog.traceMessage("[BasePrinterService] setLogo End");
	}

	/**
	 * PTR_TP_TRANSACTION starts buffering into a fresh vector and reserves the next output ID;
	 * PTR_TP_NORMAL ends buffering and replays the vector in order. In async mode only the last
	 * replayed job carries the reserved ID and earlier ones get -1: with three buffered jobs and
	 * ID 7 reserved, the IDs are -1, -1 and 7. A synchronous send failure stops the replay,
	 * leaving the failed and later entries in the vector.
	 */
	public synchronized void transactionPrint(int station, int control) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { station, control });
		byte bytes[] = null;
		TraceLog.traceMessage("[BasePrinterService] transactionPrint Begin");

		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		if (station != POSPrinterConst.PTR_S_RECEIPT) {
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		if (control != POSPrinterConst.PTR_TP_TRANSACTION && control != POSPrinterConst.PTR_TP_NORMAL) {
			throw new JposException(JposConst.JPOS_E_ILLEGAL);
		}
		// Starting a transaction while one is open discards what was buffered so far and reserves
		// another ID.
		if (control == POSPrinterConst.PTR_TP_TRANSACTION) {
			bTransactionPrint = true;
			transactionPrint = new Vector();
			CUSTOM_iOutputID++;
		} else if (control == POSPrinterConst.PTR_TP_NORMAL) {
			int tempID = -1;
			bTransactionPrint = false;
			int size = transactionPrint.size();
			for (int i = 0; i < size; i++) {

				if (i == (size - 1)) {
					tempID = CUSTOM_iOutputID;
				} else {
					tempID = -1;
				}
				// The first element is read and removed only after a successful send or queue, so
				// the loop drains the vector front to back.
				bytes = (byte[]) transactionPrint.firstElement();
				if (CUSTOM_bAsyncMode) {
					super.addAsyncObject(new AsyncPrintCommand(bytes, tempID));
					super.notifyJposAsync();
				} else {
					try {
						super.CUSTOM_BaseCommPort.sendDataFrom(this, bytes);
					} catch (Exception e) {
						TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
								+ ": The device can not perform the requested operation");
						throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
					}
				}
				transactionPrint.removeElementAt(0);
			}
		}
		TraceLog.traceMessage("[BasePrinterService] transactionPrint End");
	}

	/**
	 * Rasterizes the file now and stores the bytes under the given number in the current printer
	 * setting; nothing is printed. Any failure, a bad alignment or a missing file included,
	 * becomes JPOS_E_FAILURE.
	 */
	public synchronized void setBitmap(int number, int station, String fileName, int width, int alignment)
			throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { number, station, fileName, width, alignment });
		TraceLog.traceMessage("[BasePrinterService] setBitmap Begin");

		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		// Numbers outside 1 to 20 are refused before the file is touched.
		if (number <= 0 || number > 20) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposException.class.getName() + " " + ": Bitmap number is invalid");
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Bitmap number is invalid");
		}
		try {
			CommandBuffer cmdBuffer = getBitmapData(station, fileName, width, alignment);
			// checkReceiptESC later accepts ESC|nB only for numbers up to highestKey of this
			// setting.
			CUSTOM_CurrentPrinterSetting.putSegment(number, cmdBuffer);
		} catch (Exception e) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The device can not perform the requested operation");
			throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
		}
		TraceLog.traceMessage("[BasePrinterService] setBitmap End");
	}



	/**
	 * Only records the rotation; nothing is sent. Plain rotations set CUSTOM_iRotateMode, which
	 * the text compiler and image rasterizer read on later calls, while flagged values set
	 * CUSTOM_iRotateSpecial, which 1D barcode commands use.
	 */
	public synchronized void rotatePrint(int printerStation, int rotation) throws JposException {
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, rotation} );
		TraceLog.traceMessage("[BasePrinterService] rotatePrint Begin");
		checkOpenClaimEnable();
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		}

		// Any code not listed must carry bit 0x1000 or 0x2000, or it is rejected.
		switch (rotation) {
			case POSPrinterConst.PTR_RP_NORMAL:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_NORMAL;			
				break;
			}	
			case POSPrinterConst.PTR_RP_RIGHT90:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_RIGHT90;			
				break;
			}
			case POSPrinterConst.PTR_RP_LEFT90:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_LEFT90;			
				break;
			}
			case POSPrinterConst.PTR_RP_ROTATE180:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_ROTATE180;
				break;
			}
			default:
				// Bit 0x1000 is tested before 0x2000, so a value with both bits takes this branch.
				// Accepted special values set only CUSTOM_iRotateSpecial and leave CUSTOM_iRotateMode
				// as it was.
				if ((rotation & 0x1000) == 0x1000) {
					// The low 12 bits carry the rotation: with bit 0x1000, PTR_RP_ROTATE180 is
					// stored, while PTR_RP_RIGHT90 and PTR_RP_LEFT90 are rejected.
					int special = rotation & 0x000FFF;
					if (special == POSPrinterConst.PTR_RP_RIGHT90 || special == POSPrinterConst.PTR_RP_LEFT90) {
						TraceLog.traceError("[BasePrinterService] jpos.JposException : Invalid value specified for rotation");
						throw new JposException (JposConst.JPOS_E_ILLEGAL,("Invalid value specified for rotation"));
					} 
					CUSTOM_iRotateSpecial = special;
				} else if ((rotation & 0x2000) == 0x2000) {
					// With bit 0x2000 the quarter turns and the half turn are all rejected.
					int special = rotation & 0x000FFF;
					if (special == POSPrinterConst.PTR_RP_RIGHT90 || special == POSPrinterConst.PTR_RP_LEFT90
						 || special == POSPrinterConst.PTR_RP_ROTATE180) {
						TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
						throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
					}
					CUSTOM_iRotateSpecial = special;
				} else {
					TraceLog.traceError("[BasePrinterService] jpos.JposException : Invalid value specified for rotation");
					throw new JposException (JposConst.JPOS_E_ILLEGAL,("Invalid value specified for rotation"));
				}
				break;
		}
		TraceLog.traceMessage("[BasePrinterService] rotatePrint End");		
	}
	
	/**
	 * Sets BUSY in async mode, rejects null data and non-receipt stations, marks the call as
	 * printNormal so that printImmediateWithoutLog may queue it, and returns the state to IDLE.
	 * Empty strings are rejected inside printImmediateWithoutLog.
	 */
	public synchronized void printNormal(int printerStation, String data) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data} );
		TraceLog.traceMessage("[BasePrinterService] printNormal Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		// BUSY is set here only in async mode; printImmediateWithoutLog sets it again whatever the
		// mode.
		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}
		
		if (data == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist"));
		 }
		// marks that the following output comes from printNormal()
		CUSTOM_bPrintNormalFlag = true;

		printImmediateWithoutLog(printerStation, data);

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printNormal End");
	}

	 /**
	  * Compiles escape-coded text with a fresh PosTextCompiler configured from the current
	  * character set, code page, map mode, cut lines, rotation, printer setting and default line
	  * spacing, then routes the bytes. Called directly, with the printNormal flag clear, it writes
	  * to the port even in async mode; printTwoNormal sets the flag first.
	  */
	 public synchronized void printImmediate(int printerStation, String data) throws JposException
		{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data} );
		TraceLog.traceMessage("[BasePrinterService] printImmediate Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		super.CUSTOM_iState = JposConst.JPOS_S_BUSY;

		if (data == null || data.length() <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		 if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist.");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist."));
		 }

		PosTextCompiler compiler = new PosTextCompiler(CUSTOM_CurrentPrinterSetting.commands, this);
		compiler.configure(	// prepare PosTextCompiler
			CUSTOM_iCharacterSet, CUSTOM_iCodePage, CUSTOM_iCodePageMode, CUSTOM_iMapMode,
			CUSTOM_iRecLinesToPaperCut, CUSTOM_iRotateMode,
			CUSTOM_CurrentPrinterSetting,
			CUSTOM_iFntDefLS );

		// The second argument is the LF-after-printNormal flag read from the entry.
		byte[] printBytes = compiler.encode(data, CUSTOM_bPrnSendLFAfterPNormal );

		// The printNormal flag is used up by this output whichever way it goes
		boolean bQueue = CUSTOM_bAsyncMode && CUSTOM_bPrintNormalFlag;
		CUSTOM_bPrintNormalFlag = false;
		// if transaction state is enabled then just print into vector else print through normal flow
		if (bTransactionPrint) {
			transactionPrint.add(printBytes);
		}
		else if (bQueue) {
				CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
				super.addAsyncObject(new AsyncPrintCommand(printBytes, CUSTOM_iOutputID));
				super.notifyJposAsync();
		} else
			try {
				super.CUSTOM_BaseCommPort.sendDataFrom( this, printBytes );

			} catch (Exception e ) {
				TraceLog.traceError( "[BasePrinterService] jpos.JposException : The device can not perform the requested operation" );
				throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
			}

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printImmediate End");
	}
	
	/**
	 * Runs the same steps as printNormal without its Begin and End trace messages; the traceEntry
	 * call still runs.
	 */
	public synchronized void printNormalWithoutLog(int printerStation, String data) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data} );

		checkOpenClaimEnable();
		checkPrintOperationAvailable();

		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}
		if (data == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist"));
		 }

		// CUSTOM_bPrintNormalFlag flag is set here; denotes that printNormal() is called
		CUSTOM_bPrintNormalFlag = true;

		printImmediateWithoutLog(printerStation, data);
		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
	}

	 /**
	  * The body of printImmediate without traceEntry or the Begin and End messages; error messages
	  * are still logged. printNormal and printNormalWithoutLog both call this one.
	  */
	 public synchronized void printImmediateWithoutLog(int printerStation, String data) throws JposException
		{
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		super.CUSTOM_iState = JposConst.JPOS_S_BUSY;

		if (data == null || data.length() <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		 if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist."));
		 }

		PosTextCompiler compiler = new PosTextCompiler(CUSTOM_CurrentPrinterSetting.commands, this);
		compiler.configure(	// prepare PosTextCompiler
			CUSTOM_iCharacterSet, CUSTOM_iCodePage, CUSTOM_iCodePageMode, CUSTOM_iMapMode,
			CUSTOM_iRecLinesToPaperCut, CUSTOM_iRotateMode,
			CUSTOM_CurrentPrinterSetting,
			CUSTOM_iFntDefLS );

		byte[] printBytes = compiler.encode(data, CUSTOM_bPrnSendLFAfterPNormal);

		// The printNormal flag is used up by this output whichever way it goes
		boolean bQueue = CUSTOM_bAsyncMode && CUSTOM_bPrintNormalFlag;
		CUSTOM_bPrintNormalFlag = false;
		// if transaction state is enabled then just print into vector else print through normal flow
		if (bTransactionPrint) {
                    transactionPrint.add(printBytes);
		}
		else if (bQueue) {
                    CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
                    super.addAsyncObject(new AsyncPrintCommand(printBytes, CUSTOM_iOutputID));
                    super.notifyJposAsync();
		} else
			try {
				super.CUSTOM_BaseCommPort.sendDataFrom( this, printBytes );

			} catch (Exception e ) {
				TraceLog.traceError( "[BasePrinterService] jpos.JposException : The device can not perform the requested operation" );
				throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
			}

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
	}

	/**
	 * Rasterizes the file through getBitmapData and routes the bytes; JposExceptions from the
	 * conversion pass through unchanged, and other failures, such as a port write error, become
	 * JPOS_E_FAILURE.
	 */
	public synchronized void printBitmap(int printerStation, String fileName, int width, int alignment) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, fileName, width, alignment} );
		TraceLog.traceMessage("[BasePrinterService] printBitmap Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}
		try {
			CommandBuffer cmdBuffer = getBitmapData(printerStation, fileName, width, alignment);
			if( bTransactionPrint )	{
				transactionPrint.add(cmdBuffer.toByteArray());
			} else if ( CUSTOM_bAsyncMode ) {
				CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
				super.addAsyncObject(new AsyncPrintCommand(cmdBuffer.toByteArray(), CUSTOM_iOutputID));
				super.notifyJposAsync();
			} else {
                                super.CUSTOM_BaseCommPort.sendDataFrom(this, cmdBuffer.toByteArray());
			}
		} catch ( JposException e ) {
                    TraceLog.traceError("[BasePrinterService] jpos.JposException " + e.getMessage());
                    throw e;
		} catch ( Exception ex ) {
                    TraceLog.traceException( ex );
                    TraceLog.traceError( "[BasePrinterService] jpos.JposException : The device can not perform the requested operation" );
                    throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
        }

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printBitmap End");
	}

	/**
	 * Resolves fileName to a File, directly or from an http, ftp or file URI, checks that it
	 * exists and that the alignment is one of the PTR_BM constants, then rasterizes it with the
	 * current map mode and rotation. The static align takes the requested alignment before these
	 * checks run.
	 */
	public CommandBuffer getBitmapData(int printerStation, String fileName, int width, int alignment) throws JposException
	{
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist."));
		 }
		File fileToPrint;
		if (fileName == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : File Name not found.");
		throw new JposException (JposConst.JPOS_E_ILLEGAL,("File name not found."));
	 }

		align = alignment;
        if (fileName.startsWith("http:") || fileName.startsWith("ftp:") || fileName.startsWith("file:")) {
			if (!g_bWindows)
				fileName = fileName.replaceAll("file://", "file:///");
			fileName = fileName.replaceAll(" ", "%20");
			URI fileURI = null;
			try {
				fileURI = (new URI(fileName)).parseServerAuthority();
			} catch(Exception e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : File Name not found.");

                throw new JposException (JposConst.JPOS_E_NOEXIST, "File name not found." );
			}
			// On Windows the File is built from the whole URI, elsewhere from the URI's path
			// alone.
			if (CUSTOM_bIsWindowsOS)
		    {
			    fileToPrint = new File(fileURI);
			}
			else
			{
		       fileToPrint = new File(fileURI.getPath()); 		
			}
		} else {
			try {
				fileToPrint = new File(fileName);
			} catch (Exception e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : Open File Error.");
				throw new JposException (JposConst.JPOS_E_NOEXIST, "Open File Error.");
			}
		}

		// Both branches end here: a name that resolves to no existing file throws JPOS_E_NOEXIST.
		if (!fileToPrint.exists()) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : File Name not found.");

			throw new JposException (JposConst.JPOS_E_NOEXIST, "File name not found." );
		}

		CommandBuffer cmdBuffer = new CommandBuffer();
		// Only the three PTR_BM alignment constants pass; numeric positions are rejected with
		// JPOS_E_ILLEGAL.
		if ((alignment != POSPrinterConst.PTR_BM_CENTER) && (alignment != POSPrinterConst.PTR_BM_LEFT) && (alignment != POSPrinterConst.PTR_BM_RIGHT))
		{
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Alignment is invalid or too long");
			throw new JposException (JposConst.JPOS_E_ILLEGAL, "Alignment is invalid or too long");
		}

			ImageRasterizer raster = new ImageRasterizer();
			byte[] imageBytes;
			try {
				// Rasterizer JposExceptions pass through; any other failure is reported as
				// JPOS_EPTR_BADFORMAT.
				imageBytes = raster.imageFileToBytes(fileToPrint, width, CUSTOM_iMapMode, CUSTOM_iRotateMode);
			} catch ( JposException e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException:"+e.getMessage());
				throw e;
			} catch (Exception e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The specifed file is either not a bitmap file, or it is an unsupported format.");

				throw new JposException (JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_BADFORMAT,
					"The specifed file is either not a bitmap file, or it is an unsupported format.");
			}
			cmdBuffer.addBytes(imageBytes);

		return cmdBuffer;
	}

	/**
	 * Validates and normalises the data, scales width and height by the configured factors,
	 * converts them to dots, then renders 2D symbologies as an image or sends 1D ones as a native
	 * barcode command with a computed module width. Both paths use the transaction, async or
	 * direct route.
	 */
	public synchronized void printBarCode(int printerStation, String data, int symbology, int height, int width, int alignment, int textPosition) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data, symbology, height, width, alignment, textPosition} );
		TraceLog.traceMessage("[BasePrinterService] printBarCode Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}

		if (data == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specifed station does not exist");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist"));
		 }

		// Unsupported symbologies throw here; the result 1 or 2 selects the 1D or 2D path below.
		int printMode = checkSymbology(symbology);
		TraceLog.traceMessage( symbology + " is a Barcode " + printMode + "D ");
		String newData = null;
		if (symbology == POSPrinterConst.PTR_BCS_Code128) {
			newData = data;

			// no code set given: choose C for an even count of digits, B for lowercase characters, else A
			if (newData.indexOf("{A") < 0 && newData.indexOf("{B") < 0 && newData.indexOf("{C") < 0) {
				boolean isUseC = false;
				boolean isUseB = false;
				boolean isCurrA = true;

				// isCurrA stays true only if every character is a digit; any character above '_'
				// sets isUseB.
				for (int i = 0; i < newData.length(); ++i) {
					char ch = newData.charAt(i);
					if (ch > '_') {
						isUseB = true;
						isCurrA = false;
					}

					if (ch < '0' || ch > '9') {
						isCurrA = false;
					}
				}

				if (isCurrA && (newData.length() % 2) == 0) {
					isUseC = true;
					// set C takes each digit pair as one char of its value, 0 to 99
					String pairs = "";
					// "1234" becomes "{C" followed by the chars with values 12 and 34; an odd
					// digit count such as "123" falls through to "{A".
					for (int i = 0; i < newData.length(); i += 2) {
						pairs += (char) ((newData.charAt(i) - '0') * 10 + (newData.charAt(i + 1) - '0'));
					}
					newData = "{C" + pairs;
				}

				if (!isUseC && isUseB) {
					isUseC = true;
					newData = "{B" + newData;
				}

				if (!isUseC) {
					isUseC = true;
					newData = "{A" + newData;
				}
			}
		}
		else {
			// Other symbologies only lose leading and trailing whitespace; Code128 data is kept as
			// given.
			newData = data.trim();
		}

		// check Scaling factor
		double widthScaleFactor = 1.0;
		double heightScaleFactor = 1.0;
		// GetBarcodeScale returns 1.0 for unset factors, which leaves the sizes alone.
		BarcodeScale scaleFactor = GetBarcodeScale(symbology);
		widthScaleFactor = scaleFactor.widthScale;
		heightScaleFactor = scaleFactor.heightScale;
		if( widthScaleFactor != 1.0 || heightScaleFactor != 1.0 ) {
			TraceLog.traceMessage("[BasePrinterService] Set barcode scale of W:" + widthScaleFactor + " H:" + heightScaleFactor);
			TraceLog.traceMessage("[BasePrinterService] Barcode values W:" + width + " H:" + height);
			// The cast truncates: width 200 at 1.5 gives 300, but width 2 at 0.4 gives 0, which is
			// rejected below.
			width = (int) (width * widthScaleFactor);
			height = (int) (height * heightScaleFactor);
			TraceLog.traceMessage("[BasePrinterService] New Barcode values W:" + width + " H:" + height);
		}

		if (height <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Height is Invalid");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Height is Invalid"));
		 }
		if (width <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Width is Invalid");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Width is Invalid"));
		 }
		// Negative alignments must be -1 to -3, the PTR_BC left, center and right constants; zero
		// and positive values pass as positions.
		if (alignment < 0) {
			if (alignment < -3 || alignment >= 0) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Alignment is Invalid");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Alignment is Invalid"));
			}
		}

		// Width and height go from map mode units to dots, and the width limit below compares
		// against the line width in dots.
		width = changeDotMode(width, CUSTOM_CurrentPrinterSetting.getOriginX());
		height = changeDotMode(height, CUSTOM_CurrentPrinterSetting.getOriginY());

		if ( width > (CUSTOM_CurrentPrinterSetting.getLineWidth()) ) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Width is Invalid");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Width is Invalid."));
		}

		int barcodeWidth = width;
		// 2D barcodes are rendered as an image at the full requested width.
		if (printMode == 2) // 2D Barcode
		{
			CommandBuffer cmdBuffer = renderBarcodeImage(printerStation, newData, symbology, height, barcodeWidth, alignment, textPosition);
			try	{
				if( bTransactionPrint )
				{
					transactionPrint.add(cmdBuffer.toByteArray());
				}
				else if (CUSTOM_bAsyncMode)
				{
					CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
					super.addAsyncObject(new AsyncPrintCommand(cmdBuffer.toByteArray(), CUSTOM_iOutputID));
					super.notifyJposAsync();
				} else {
									super.CUSTOM_BaseCommPort.sendDataFrom(this, cmdBuffer.toByteArray());
				}
			} catch (Exception ex)
			{
				TraceLog.traceException( ex );
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The device can not perform the requested operation");
				throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
			}
		} else if (printMode == 1) // 1D Barcode
		{
			BarcodeWidthCalculator calculator = new BarcodeWidthCalculator();
			int realWidth = 0;

			// A width under 10 dots is taken as the module width itself, and the calculator only
			// confirms that the data encodes; widths 7 to 9 then fail the check below.
			if (width < 10) {
				try {
					byte[] tmpBytes = newData.getBytes();
					realWidth = calculator.encode(tmpBytes, tmpBytes.length, symbology,width);
				} catch (Exception ex) {
					realWidth = 0;
				}

				if( realWidth == 0 ) {
					TraceLog.traceError("[BasePrinterService] jpos.JposException : Calc Barcode Width Error");
					throw new JposException (JposConst.JPOS_E_ILLEGAL,("Calc Barcode Width Error."));
				}
			} else {
				try {
					byte[] tmpBytes = newData.getBytes();
					// Wider values are measured at module width 1 and divided: 400 dots over a
					// real width of 95 gives module width 4, the remainder dropped.
					realWidth = calculator.encode(tmpBytes, tmpBytes.length, symbology, 1);
				} catch (Exception ex) {
					realWidth = 0;
				}

				if( realWidth == 0 ) {
					TraceLog.traceError("[BasePrinterService] jpos.JposException : Calc Barcode Width Error");
					throw new JposException (JposConst.JPOS_E_ILLEGAL,("Calc Barcode Width Error."));
				}

				TraceLog.traceMessage("[BasePrinterService] Real Barcode Width = " + realWidth + " with param = 1");
				barcodeWidth = width / realWidth;
				if( CUSTOM_bCustomizationMode == CustomizationMode.CUST_LV ) {
					if (barcodeWidth <= 1)
						barcodeWidth = 2;
				} else {
					if (barcodeWidth <= 0)
						barcodeWidth = 1;
				}
				TraceLog.traceMessage("[BasePrinterService] New Barcode Width = " + barcodeWidth);
			}

			// Only module widths 1 to 6 reach printBarcode.
			if (barcodeWidth == 0 || barcodeWidth >= 7) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Calc Width ("+barcodeWidth+") is Invalid");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Calc Width ("+barcodeWidth+") is Invalid.") );
			}

			printBarcode(printerStation, newData, symbology, height, barcodeWidth, alignment, textPosition);
		}
		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printBarCode End");
	}

	
	
	/**
	 * Encodes the data into an image with BarcodeImageEncoder, rejects it if it is at least as
	 * wide as the line width, stores the alignment in the static align, and rasterizes the image
	 * with the current map mode and rotation. Returns the bytes without sending them.
	 */
	@SuppressWarnings("rawtypes")
    private synchronized CommandBuffer renderBarcodeImage(int printerStation, String data, int symbology, int height, int width, int alignment, int textPosition) throws JposException {
        BufferedImage imageToPrint = null;
        BarcodeImageEncoder barcodeImageEncoder = new BarcodeImageEncoder();

        byte[] convertedImage = null;

        // A null image means the encoder could not take the data, reported as unsupported
        // characters.
        imageToPrint = barcodeImageEncoder.encode(data, symbology, width);

        if (imageToPrint == null) {
                TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Not all characters in data are supported by symbology"); //$NON-NLS-1$
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "Not all characters in data are supported by symbology."); //$NON-NLS-1$
        }
        
        // Controllo se quello da stampare e' piu grande di quello consentito
        if (imageToPrint.getWidth() >= CUSTOM_CurrentPrinterSetting.getLineWidth())
        {
             TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Barcode Width is Invalid"); //$NON-NLS-1$
             throw new JposException(JposConst.JPOS_E_ILLEGAL, "Barcode Width is Invalid."); //$NON-NLS-1$        	
        }

        // Allineamento: -1 sinistra, -2 centro, -3 destra, altrimenti posizione
        if (alignment == POSPrinterConst.PTR_BC_LEFT)
            BasePrinterService.align = POSPrinterConst.PTR_BC_LEFT;
        else if (alignment == POSPrinterConst.PTR_BC_CENTER)
            BasePrinterService.align = POSPrinterConst.PTR_BC_CENTER;
        else if (alignment == POSPrinterConst.PTR_BC_RIGHT)
            BasePrinterService.align = POSPrinterConst.PTR_BC_RIGHT;
        else
            BasePrinterService.align = alignment;

        // PTR_BM_ASIS is passed as the width, asking for the image at its own size.
        ImageRasterizer imageRasterizer = new ImageRasterizer();
        try {
                convertedImage = imageRasterizer.imageToBytes(imageToPrint, POSPrinterConst.PTR_BM_ASIS, CUSTOM_iMapMode, CUSTOM_iRotateMode);
        } 
        // Send the error upwards
        catch (JposException e) {
            TraceLog.traceMessage("[BasePrinterService] jpos.JposException:" + e.getMessage()); //$NON-NLS-1$
            throw e;
        } catch (Exception e) {
            TraceLog.traceMessage("[BasePrinterService] jpos.JposException : The specifed file is either not a bitmap file, or it is an unsupported format."); //$NON-NLS-1$
            throw new JposException(JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_BADFORMAT, "The specifed file is either not a bitmap file, or it is an unsupported format."); //$NON-NLS-1$
        }
        CommandBuffer printBuffer = new CommandBuffer();
        
        printBuffer.addBytes(convertedImage);

        return printBuffer;
	}
	
	/**
	 * Builds the native 1D barcode command: print mode, rotation and justification commands first,
	 * then the encoder's barcode bytes, and routes the buffer like the other print calls. Empty
	 * data is rejected.
	 */
	@SuppressWarnings("rawtypes")
    private synchronized void printBarcode(int printerStation, String data, int symbology, int height,
            int width, int alignment, int textPosition) throws JposException {

		// 110: Code128
		if (symbology == POSPrinterConst.PTR_BCS_Code128) {
			if (data.length() == 0) {
			    TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Not all characters in data are supported by symbology."); //$NON-NLS-1$
			    throw new JposException(JposConst.JPOS_E_ILLEGAL, "Not all characters in data are supported by symbology."); //$NON-NLS-1$
			}

			// Reached only for data without a set prefix at its start; with CUSTOM_iCode128Type
			// outside 0 to 2 the data stays unprefixed.
			if (data.startsWith("{A") == false && data.startsWith("{B") == false && data.startsWith("{C") == false) {
				String fixed = ""; //$NON-NLS-1$

				// Subset Code128 di default
				switch (CUSTOM_iCode128Type) {
				case 0:
					fixed = "{A"; //$NON-NLS-1$
					break;

				case 1:
					fixed = "{B"; //$NON-NLS-1$
					break;

				case 2:
					fixed = "{C"; //$NON-NLS-1$
					break;
				}

				fixed += data;
				data = fixed;
			}
		}

		PosBarcodeEncoder barcodeEncoder = new PosBarcodeEncoder(2, CUSTOM_CurrentPrinterSetting);
		CommandBuffer printBuffer = new CommandBuffer();

		barcodeEncoder.setFillByte((byte)CUSTOM_iCharFontType);
		
		if (data.length() == 0) {
			TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Not all characters in data are supported by symbology."); //$NON-NLS-1$
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Not all characters in data are supported by symbology."); //$NON-NLS-1$
		}
		
		// Remove inverted mode fron printing
		CUSTOM_iCurrentPrintMode &= ~0x80;
		// Remove barcode mode from printing
		CUSTOM_iCurrentPrintMode &= ~8;
		
		// Controllo frasformazione rotate90
		printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.commands.getPrintModeCommand(CUSTOM_iCurrentPrintMode));
		// 1D barcodes use CUSTOM_iRotateSpecial, not CUSTOM_iRotateMode, so rotatePrint's plain
		// rotations do not turn them.
		printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.commands.getRotateCommand(CUSTOM_iRotateSpecial));
		
		// Posizione testo: 0 non stampato, 1 sopra (-12), 2 sotto (-13)
		int iEncTxtPos = 0;
		
		if (textPosition == POSPrinterConst.PTR_BC_TEXT_ABOVE)		
			iEncTxtPos = 1;
		else if (textPosition == POSPrinterConst.PTR_BC_TEXT_BELOW)
			iEncTxtPos = 2;
		
		// Positive alignment positions send no justification command, leaving whatever
		// justification was last sent to the printer.
		if (alignment == POSPrinterConst.PTR_BC_LEFT)
			printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.commands.getLeftJustificationCommand());
		else if (alignment == POSPrinterConst.PTR_BC_CENTER)
			printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.commands.getCenterJustificationCommand());
		else if (alignment == POSPrinterConst.PTR_BC_RIGHT)
			printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.commands.getRightJustificationCommand());
		
		printBuffer.addBytes(barcodeEncoder.buildBarcodeCommand(data, symbology, height, width, iEncTxtPos, CUSTOM_iCharFontType));
		printBuffer.toByteArray();
		
		// Inside a transaction the bytes are buffered and no output ID is taken.
		if (bTransactionPrint)
		{
			// Vado a salvare il buffer...nella notte del terrore per poi dopo stamparlo...
			transactionPrint.add(printBuffer.toByteArray());
			return;
		}		

		// Each 1D barcode queued in async mode takes the next output ID.
		if (CUSTOM_bAsyncMode == true) {
			CUSTOM_iOutputID++;
			super.addAsyncObject(new AsyncPrintCommand(printBuffer.toByteArray(), CUSTOM_iOutputID));
			super.notifyJposAsync();
		} else {
			// A write failure is logged and reported as JPOS_E_FAILURE, as printNormal does.
			try {
				super.CUSTOM_BaseCommPort.sendDataFrom(this, printBuffer.toByteArray());
			} catch (Exception e) {
				TraceLog.traceMessage("[BasePrinterService] jpos.JposException :" + e.getMessage()); //$NON-NLS-1$
				throw new JposException(JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation");
			}
		}		
	}
	
	// Tipo porta: 1 rs232, 2 usb/usblib, 3 net, 0 sconosciuta
	protected int getPortValue(String strVal)
	{
        // Matching ignores case, so "USB" and "usblib" both give 2 and unknown text gives 0. A
        // null argument throws NullPointerException, which readJposEntry's catch absorbs.
        String lowerStr = strVal.toLowerCase();
		
		if (lowerStr.equals("usblib"))
			return 2;
		
		if (lowerStr.equals("rs232"))
			return 1;
		
		if (lowerStr.equals("usb"))
			return 2;
		
		if (lowerStr.equals("net"))
			return 3;
		
		return 0;
	}
	
	/**
	 * Only "true" in any case gives true; "yes", "1" or "on" give false, and null throws
	 * NullPointerException.
	 */
	protected boolean getBooleanValue(String strVal) 
	{
		String lowerStr = strVal.toLowerCase();

		if (lowerStr.equals("true"))
			return true;
		
		return false;
	}


	/**
	 * Anything Integer.parseInt rejects, such as " 12" with a leading space or "12.5", yields
	 * idef; a null strVal throws before the try. Lowercasing does not affect digits.
	 */
	protected int getIntValue(String strVal, int idef) 
	{
		String lowerStr = strVal.toLowerCase();
		
		int ires = idef;
		
		try
		{
			ires = Integer.parseInt(lowerStr);
		}
		catch (Exception e)
		{
			ires = idef;
		}
		
		return ires;
	}

	/**
	 * Parsing uses the Italian number format, where the comma is the decimal mark, so after the
	 * replacement "1.5" and "1,5" both give 1.5. Unparseable text yields fdef, and a null strVal
	 * throws before the try.
	 */
	protected double getDoubleValue(String strVal, double fdef) 
	{
		// Rimozione caso in cui viene scritto il punto anziche' la virgola!!!
		String strValue = strVal.replace('.', ',');
		
		double dRes = fdef;
		
		try
		{
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.ITALY);
			
			Number numRes = nf.parse(strValue);
			dRes = numRes.doubleValue();
		}
		catch (Exception e)
		{
			dRes = fdef;
		}
		
		return dRes;
	}
	
	/**
	 * A null value throws NullPointerException; readJposEntry then falls back to NONE.
	 */
	protected CustomizationMode getCustomizationValue(String strVal) 
	{
		if (strVal.equals("1"))
			return CustomizationMode.CUST_LV;
		
		return CustomizationMode.NONE;
	}
	
	/**
	 * Only synchronous mode checks anything: in async mode jobs are queued even with the cover
	 * open or the paper out. Both flags come from threadStatusUpdateAvailable.
	 */
	protected void checkPrintOperationAvailable() throws JposException
	{
		if (CUSTOM_bAsyncMode == false)
		{
			if (CUSTOM_bCoverOpen == true)
				throw new JposException(JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_COVER_OPEN, 
										"Printer Cover Open"); //$NON-NLS-1$
			
			if (CUSTOM_bRecEmpty == true)
				throw new JposException(JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_REC_EMPTY, 
										"Printer No Paper"); //$NON-NLS-1$
		}
	}

	/**
	 * Reads the configuration from CUSTOM_JposEntry, each value in its own try so that one bad
	 * entry does not stop the rest. Where a catch assigns nothing, a failed read keeps the field's
	 * previous value, and for static fields that can be a value loaded by an earlier open in the
	 * same JVM.
	 */
	protected void readJposEntry(String logicalName) {

		try {
			super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logicalDeviceKey);
		} catch (Exception e) {
		}

		try {
			// Custom mode to be used
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.custModeKey);
			// Anything other than "1", or a failed read, gives NONE.
			CUSTOM_bCustomizationMode = getCustomizationValue(strVal);
		} catch (Exception e) {
			CUSTOM_bCustomizationMode = CustomizationMode.NONE;
		}

		try {
			// Default number of columns
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.defColumnsKey);
			// 0, also the fallback for non-numeric text or a failed read, means no default column
			// count.
			CUSTOM_bDefColumns = getIntValue(strVal, 0);
		} catch (Exception e) {
			CUSTOM_bDefColumns = 0;
		}

		try {
			// Flag se inviare LF dopo PTR_S_NORMAL
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.printTextAutoLfKey);
			CUSTOM_bPrnSendLFAfterPNormal = getBooleanValue(strVal);
		} catch (Exception e) {
			CUSTOM_bPrnSendLFAfterPNormal = true;
		}

		try {
			// Flag se inviare segnale alla fine della stampa
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.enableToStsSignalKey);
			CUSTOM_bPrnToStsSignal = getBooleanValue(strVal);
		} catch (Exception e) {
			CUSTOM_bPrnToStsSignal = false;
		}

		try {
			// Larghezza barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWKey);
			// getDoubleValue maps unparseable text to 0, which GetBarcodeScale treats as unset.
			CUSTOM_dBrcScaleWidth = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHKey);
			CUSTOM_dBrcScaleHeight = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza PDF417 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWPdf417Key);
			CUSTOM_dBrcScaleWidth_PDF417 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza PDF417 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHPdf417Key);
			CUSTOM_dBrcScaleHeight_PDF417 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza Datamatrix barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWDatamatrixKey);
			CUSTOM_dBrcScaleWidth_DATAMATRIX = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Datamatrix barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHDatamatrixKey);
			CUSTOM_dBrcScaleHeight_DATAMATRIX = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza QRCODE barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWQrcodeKey);
			CUSTOM_dBrcScaleWidth_QRCODE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza QRCODE barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHQrcodeKey);
			CUSTOM_dBrcScaleHeight_QRCODE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza AZTEC barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWAztecKey);
			CUSTOM_dBrcScaleWidth_AZTEC = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza AZTEC barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHAztecKey);
			CUSTOM_dBrcScaleHeight_AZTEC = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Code128 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCode128Key);
			CUSTOM_dBrcScaleWidth_Code128 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Code128 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCode128Key);
			CUSTOM_dBrcScaleHeight_Code128 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Codabar barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCodabarKey);
			CUSTOM_dBrcScaleWidth_Codabar = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Codabar barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCodabarKey);
			CUSTOM_dBrcScaleHeight_Codabar = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Code39 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCode39Key);
			CUSTOM_dBrcScaleWidth_Code39 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Code39 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCode39Key);
			CUSTOM_dBrcScaleHeight_Code39 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Code93 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCode93Key);
			CUSTOM_dBrcScaleWidth_Code93 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Code93 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCode93Key);
			CUSTOM_dBrcScaleHeight_Code93 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}
		
		/////
		try {
			// Larghezza Ean13 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWEan13Key);
			CUSTOM_dBrcScaleWidth_EAN13 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Ean13 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHEan13Key);
			CUSTOM_dBrcScaleHeight_EAN13 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Ean8 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWEan8Key);
			CUSTOM_dBrcScaleWidth_EAN8 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Ean8 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHEan8Key);
			CUSTOM_dBrcScaleHeight_EAN8 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Itf barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWItfKey);
			CUSTOM_dBrcScaleWidth_ITF = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Itf barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHItfKey);
			CUSTOM_dBrcScaleHeight_ITF = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Upca barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWUpcaKey);
			CUSTOM_dBrcScaleWidth_UPCA = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Upca barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHUpcaKey);
			CUSTOM_dBrcScaleHeight_UPCA = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Upce barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWUpceKey);
			CUSTOM_dBrcScaleWidth_UPCE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Upce barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHUpceKey);
			CUSTOM_dBrcScaleHeight_UPCE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

        // Definizioni di default fonts
		try {
			// Font di default: ID iniziale
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.fontDefaultFromIdKey);
			// Non-numeric text gives -1, the unset value.
			CUSTOM_iFntDefFromID = getIntValue(strVal, -1);
		} catch (Exception e) {
		}

		try {
			// Font di default: code page
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.fontDefaultCpKey);
			CUSTOM_iFntDefCP = getIntValue(strVal, -1);
		} catch (Exception e) {
		}

		try {
			// Font di default: LS
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.fontDefaultLsKey);
			CUSTOM_iFntDefLS = getIntValue(strVal, -1);
		} catch (Exception e) {
		}
		
		try {
			// A failed read leaves the previous port type; setCommonProperties and openPort use it
			// afterwards.
			super.CUSTOM_iCommunicationPortType =
			getPortValue((String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.deviceBusKey));
		} catch (Exception e) {
		}
		
		try
		{
			// Name and PID share one try, so a failure on the name also skips the PID.
			CUSTOM_strPortName = 
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.portNameKey);

			CUSTOM_PID = 
					(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.pidKey);
		} catch (Exception e) {
		}

		try
		{
			// The log data entry decides bVerbose: any value starting with "true", in any case,
			// turns it on.
			String logParam = ""; //$NON-NLS-1$
			boolean bVerbose = false;
			
			// Vado a vedere se devo attivare la modalita' log dati con o senza flag verbose
			{
				String logDataValue =
					(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logDataKey);
				
				if (logDataValue != null)
				{
					logParam = logDataValue;
					if (logParam.toLowerCase().startsWith("true"))	 //$NON-NLS-1$
						bVerbose = true;
				}
			}
			
			// Parametro relativo alla gestione del log interno sulle comunicazioni
			TraceLog.LogMode traceLogCommunicationMode = TraceLog.LogMode.NONE;
			{
				String logCommLibValue =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logCommLibKey);			

				if (logCommLibValue != null)
				{
					logParam = logCommLibValue;
					if (logParam.toLowerCase().startsWith("file")) //$NON-NLS-1$
						traceLogCommunicationMode = TraceLog.LogMode.FILE;
					else if (logParam.toLowerCase().equals("video")) //$NON-NLS-1$
						traceLogCommunicationMode =	 TraceLog.LogMode.VIDEO;
				}				
			}

			// Applicazione regole in base al tipo di log
			String loggingValue =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.loggingKey);			

			// Without a logging entry only the communication log can be turned on; a logging value
			// that neither starts with "file" nor equals "video" configures nothing in the branch
			// below.
			if (loggingValue == null)
			{
				TraceLog.configure(TraceLog.LogMode.NONE, traceLogCommunicationMode, false);
			}
			else
			{
				logParam = loggingValue;
				if (logParam.toLowerCase().startsWith("file")) //$NON-NLS-1$
					TraceLog.configure(TraceLog.LogMode.FILE, traceLogCommunicationMode, bVerbose);
				else if (logParam.toLowerCase().equals("video")) //$NON-NLS-1$
					TraceLog.configure(TraceLog.LogMode.VIDEO,
									   traceLogCommunicationMode,
									   bVerbose);
			}
			
			// Imposto l'eventuale path del log file
			if (TraceLog.logTarget == TraceLog.LogMode.FILE)
			{
				try
				{
					// The path is whatever follows the first five characters, so
					// "file:/tmp/pos.log" gives "/tmp/pos.log"; a bare "file" throws
					// StringIndexOutOfBoundsException, which the empty catch absorbs.
					String permFilePath = logParam.substring(5, logParam.length());
					if (permFilePath != null)
					{
						TraceLog.configure(TraceLog.LogMode.FILE, traceLogCommunicationMode, bVerbose);
					    TraceLog.setFilePath(permFilePath);										
					}
				}
				catch (Exception exLogPathSetting)
				{
				}
			}
			
			// Dimensione massima del log file
			{
				String strMaxLogFileSize =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logMaxFileSizeKey);
				
				if (strMaxLogFileSize != null)
				{
					try
					{
						// A non-numeric size becomes 0 through getIntValue.
						TraceLog.setMaxFileSize(getIntValue(strMaxLogFileSize, 0));
					}
					catch (Exception exMaxFileSize)
					{						
					}				
				}	
			}

			// Backup del vecchio log file
			{
				String strBackupOld =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logBackupOldKey);
				
				if (strBackupOld != null)
				{
					try
					{
						TraceLog.setBackupOld(getBooleanValue(strBackupOld));
					}
					catch (Exception exBackupOld)
					{						
					}
				}	
			}
			
		} catch (Exception exLoggingConfig) {
			// Any unexpected failure in this block turns both file and communication logging off.
			TraceLog.configure(TraceLog.LogMode.NONE, TraceLog.LogMode.NONE, false);
		}

		// 1: porta RS232
		if (super.CUSTOM_iCommunicationPortType == 1) {
			try {
				// Any Throwable, a missing or non-numeric baud rate included, sets -1.
				CUSTOM_iBaudRate =
				Integer.parseInt((String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.baudRateKey));
			} catch (Throwable e) {
				CUSTOM_iBaudRate = -1;
			}

			try {
				CUSTOM_strPortName =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.portNameKey);
			} catch (Exception e) {
			}
		}

		try {
			super.CUSTOM_strPhysicalDeviceName =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.physicalDeviceKey);
		} catch (Exception e) {
		}
	}


	//***********************************************************	
	protected void setCommonProperties()
	{
		// Resets per-open state; open calls it after readJposEntry, whose port type, default font
		// and default code page it uses. CUSTOM_bFlagWhenIdle becomes false here, overriding the
		// constructor's true, and the character font type changes only for a configured default
		// font from 1 to 3.
		super.CUSTOM_strCheckHealthText = "";
		super.CUSTOM_bClaimed = false;
		super.CUSTOM_bDeviceEnabled = false;
		super.CUSTOM_bFreezeEvents = false;
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;

		this.CUSTOM_iOutputID = 0;
		this.CUSTOM_iErrorLevel = POSPrinterConst.PTR_EL_NONE;
		this.CUSTOM_iErrorStation = 0;
		this.CUSTOM_strErrorString = "";
		this.CUSTOM_bAsyncMode = false;
		this.CUSTOM_bCoverOpen = false;
		this.CUSTOM_bFlagWhenIdle = false;
		this.CUSTOM_iMapMode = POSPrinterConst.PTR_MM_DOTS;
		this.CUSTOM_iRotateSpecial = POSPrinterConst.PTR_RP_NORMAL;
		// 437 stays the character set unless a positive default code page is configured; the table
		// lookup below then replaces it, leaving 0 if no row matches.
		this.CUSTOM_iCharacterSet = 437;
		this.CUSTOM_bLetterQuality = false;
		this.CUSTOM_iLineChars = 0;
		this.CUSTOM_iLineHeight = 0;
		this.CUSTOM_iLineSpacing = 0;

		//----------Journal
		this.CUSTOM_bJrnEmpty = false;
		this.CUSTOM_strJrnLineCharsList = "";
		this.CUSTOM_iJrnLineWidth = 0;
		this.CUSTOM_bJrnNearEnd = false;
		
		//-----------Receipt Station
		this.CUSTOM_bRecEmpty = false;
		this.CUSTOM_bRecNearEnd = false;
		this.CUSTOM_bRecTicketOut = false;
		
		//----------Slip Station
		this.CUSTOM_bSlpEmpty= false;
		this.CUSTOM_iSlpMaxLines = 0;
		this.CUSTOM_bSlpNearEnd  = false;
		this.CUSTOM_iSlpSidewaysMaxChars = 0;
		this.CUSTOM_iSlpSidewaysMaxLines = 0;
		
		// Comma-separated list of supported symbology codes, one char per code
		char[] charSymbology = {'e', ',', 'f', ',', 'g', ',', 'h', ',', 'l', ',', 'j', ',', 'k', ',', 'm', ',', 'n', ',',	'{', ',', 'x', ',','\u00cc',',','\u00cb', ',','\u00c9', ',','\u00ce'};
		this.CUSTOM_strSupportSymbology = new String(charSymbology);

		// USB and network ports, types 2 and 3 from getPortValue, get advanced power reporting,
		// which lets setDeviceEnabled tell OFF from OFFLINE.
		super.CUSTOM_iCapPowerReporting = JposConst.JPOS_PR_STANDARD;
		if((super.CUSTOM_iCommunicationPortType == 2) || (super.CUSTOM_iCommunicationPortType == 3))
			super.CUSTOM_iCapPowerReporting = JposConst.JPOS_PR_ADVANCED; 

		//----------Code page from the font definition
		if(CUSTOM_iFntDefCP > 0)
		{
			int defaultCodePage = CUSTOM_iFntDefCP;
			// Looked up in CodePageTable rather than LST_CODEPAGES, matching the configured value
			// against column 0.
			int[][] codePageTable = CodePageTable.getCodePageTable();
			int tableSize = codePageTable.length;

			this.CUSTOM_iCodePage = 0;
			this.CUSTOM_iCharacterSet = 0;
			this.CUSTOM_iCodePageMode = 1;
			for(int iIndex = 0; iIndex < tableSize; iIndex++)
			{
				if(defaultCodePage == codePageTable[iIndex][0])
				{
					this.CUSTOM_iCodePageMode = codePageTable[iIndex][2];
					this.CUSTOM_iCodePage  =   codePageTable[iIndex][1];
					this.CUSTOM_iCharacterSet =  codePageTable[iIndex][0];
					break;
				}	
			}			
		}
		
		//----------checking character font type
		if( (CUSTOM_iFntDefFromID > 0) && (CUSTOM_iFntDefFromID >= 0) && (CUSTOM_iFntDefFromID <= 3) ) 
			CUSTOM_iCharFontType = CUSTOM_iFntDefFromID;


	}
	//************************************************************
	protected int changeMapMode(int position, int maxPosition)
	{
		// Mode 1 passes through unchanged; the other modes scale dots by the mode's coefficient
		// over 203, the inverse of changeDotMode.
		int coefficient = 0;
		switch (this.CUSTOM_iMapMode)
		{
		case POSPrinterConst.PTR_MM_DOTS:
			return position;
		case POSPrinterConst.PTR_MM_TWIPS:
			coefficient = 1440;
			break;
		case POSPrinterConst.PTR_MM_ENGLISH:
			coefficient =1000;
			break;
		case POSPrinterConst.PTR_MM_METRIC:
			coefficient = 2560;
			break;
		// setMapMode allows only 1 to 4, so this branch, where coefficient 0 would turn every
		// value into 0, is not reached through it.
		default:
			break;
		}
		// Multiplying before dividing keeps precision, but the result is still truncated: in
		// English mode 101 dots become 101 * 1000 / 203 = 497.
		return position * coefficient/203;
	}
	//************************************************************
	protected int changeDotMode(int DotPos, int MaxPos)
	{
		// The default coefficient of 203 makes an unknown mode pass values through unchanged;
		// metric mode turns 100 into 100*203/2560 = 7 dots, truncated.
		int coefficient = 203;
		switch (this.CUSTOM_iMapMode)
		{
		case POSPrinterConst.PTR_MM_DOTS:
			return DotPos;
		case POSPrinterConst.PTR_MM_TWIPS:
			coefficient = 1440;
			break;
		case POSPrinterConst.PTR_MM_ENGLISH:
			coefficient = 1000;
			break;
		case POSPrinterConst.PTR_MM_METRIC:
			coefficient = 2560;
			break;
		default:
			break;
		}
		// The inverse of changeMapMode, with the same coefficients. For twips, 1440 gives 1440 *
		// 203 / 1440 = 203 dots.
		return DotPos * 203/coefficient;
	}
	//***********************************************************			
	protected void clearOutputEvent() throws JposException 
	{
		// Clears every queued event, status and error events included, not only output events.
		super.CUSTOM_JposEventQueue.clear();
	}
	//************************************************************
	protected int checkSymbology(int symbology) throws JposException 
	{
		// First classifies the symbology by JavaPOS constant as 1D (1) or 2D (2), rejecting all
		// others, then requires CUSTOM_strSupportSymbology to hold a token made of the single char
		// whose code equals the symbology number. This empty tokenizer is replaced in both
		// accepted branches.
		StringTokenizer tokenfields = new StringTokenizer("");
		int iType = 0;

		switch(symbology)
		{
		case POSPrinterConst.PTR_BCS_UPCA:
		case POSPrinterConst.PTR_BCS_UPCE:
		case POSPrinterConst.PTR_BCS_EAN8:
		case POSPrinterConst.PTR_BCS_EAN13:
		case POSPrinterConst.PTR_BCS_ITF: 
		case POSPrinterConst.PTR_BCS_Codabar:
		case POSPrinterConst.PTR_BCS_Code39:
		case POSPrinterConst.PTR_BCS_Code93:
		case POSPrinterConst.PTR_BCS_Code128:
			iType = 1;
			tokenfields = new StringTokenizer(CUSTOM_strSupportSymbology, ",");
			break;
		case POSPrinterConst.PTR_BCS_PDF417:
		case POSPrinterConst.PTR_BCS_DATAMATRIX:
		case POSPrinterConst.PTR_BCS_QRCODE:
		case POSPrinterConst.PTR_BCS_AZTEC:
			iType = 2;
			tokenfields = new StringTokenizer(CUSTOM_strSupportSymbology, ",");
			break;	
		default:
			TraceLog.traceError("[BasePrinterService] jpos.JposException :Symbology not supported" );
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Symbology not supported");	
		}

		String value;
		boolean bCheck = false;

		do 
		{
			// The do-while reads a token before testing for more, so an empty support list would
			// throw NoSuchElementException instead of the symbology error.
			value = (String)tokenfields.nextElement();

			if(value.equals((new String(new char[] {(char)symbology}))))
			{
				bCheck = true;
				break;
			}

		}while (tokenfields.hasMoreElements());

		if(bCheck == false)
		{
			TraceLog.traceError("[BasePrinterService] jpos.JposException :Symbology not supported" );
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Symbology not supported");	
		}

		return iType;

	}
	//*************************************************************
	protected BarcodeScale  GetBarcodeScale(int symbology) throws JposException
	{
		// Width and height resolve independently: a positive per-symbology factor wins, then a
		// positive global one, then 1.0. For EAN13 with width factor 0 and global width 1.2, the
		// width is 1.2; with nothing configured, the height is 1.0.
		double dWidth = 0;
		double dHeight = 0;
		
		switch(symbology)
		{
		case POSPrinterConst.PTR_BCS_UPCA:			
			if( CUSTOM_dBrcScaleWidth_UPCA > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_UPCA;
			if( CUSTOM_dBrcScaleHeight_UPCA > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_UPCA;
			break;
		case POSPrinterConst.PTR_BCS_UPCE:
			if( CUSTOM_dBrcScaleWidth_UPCE > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_UPCE;
			if( CUSTOM_dBrcScaleHeight_UPCE > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_UPCE;
			break;
		case POSPrinterConst.PTR_BCS_EAN8: 
			if( CUSTOM_dBrcScaleWidth_EAN8 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_EAN8;
			if( CUSTOM_dBrcScaleHeight_EAN8 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_EAN8;
			break;
		case POSPrinterConst.PTR_BCS_EAN13:
			if( CUSTOM_dBrcScaleWidth_EAN13 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_EAN13;
			if( CUSTOM_dBrcScaleHeight_EAN13 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_EAN13;
			break;
		case POSPrinterConst.PTR_BCS_ITF:
			if( CUSTOM_dBrcScaleWidth_ITF > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_ITF;
			if( CUSTOM_dBrcScaleHeight_ITF > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_ITF;
			break;
		case POSPrinterConst.PTR_BCS_Codabar:
			if( CUSTOM_dBrcScaleWidth_Codabar > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Codabar;
			if( CUSTOM_dBrcScaleHeight_Codabar > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Codabar;
			break;
		case POSPrinterConst.PTR_BCS_Code39:
			if( CUSTOM_dBrcScaleWidth_Code39 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Code39;
			if( CUSTOM_dBrcScaleHeight_Code39 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Code39;
			break;
		case POSPrinterConst.PTR_BCS_Code93:
			if( CUSTOM_dBrcScaleWidth_Code93 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Code93;
			if( CUSTOM_dBrcScaleHeight_Code93 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Code93;
			break;
		case POSPrinterConst.PTR_BCS_Code128:
			if( CUSTOM_dBrcScaleWidth_Code128 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Code128;
			if( CUSTOM_dBrcScaleHeight_Code128 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Code128;
			break;
		case POSPrinterConst.PTR_BCS_PDF417:
			if( CUSTOM_dBrcScaleWidth_PDF417 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_PDF417;
			if(CUSTOM_dBrcScaleHeight_PDF417 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_PDF417;
			break;
		case POSPrinterConst.PTR_BCS_DATAMATRIX:
			if( CUSTOM_dBrcScaleWidth_DATAMATRIX > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_DATAMATRIX;
			if( CUSTOM_dBrcScaleHeight_DATAMATRIX > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_DATAMATRIX;
			break;
		case POSPrinterConst.PTR_BCS_QRCODE:
			if( CUSTOM_dBrcScaleWidth_QRCODE > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_QRCODE;
			if( CUSTOM_dBrcScaleHeight_QRCODE > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_QRCODE;
			break;
		case POSPrinterConst.PTR_BCS_AZTEC:
			if( CUSTOM_dBrcScaleWidth_AZTEC > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_AZTEC;
			if( CUSTOM_dBrcScaleHeight_AZTEC > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_AZTEC;
			break;
		default:			
			TraceLog.traceError("[BasePrinterService] jpos.JposException :Symbology not supported" );
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Symbology not supported");	
		}
		
		if(dWidth == 0.0 && CUSTOM_dBrcScaleWidth > 0.0)
			dWidth =  CUSTOM_dBrcScaleWidth;
		if(dHeight ==0.0 && CUSTOM_dBrcScaleHeight > 0.0)
			dHeight = CUSTOM_dBrcScaleHeight;
		
		if(dWidth == 0 )
			dWidth = 1.0;
		if(dHeight == 0)
			dHeight = 1.0;
		
		return new BarcodeScale(dWidth,dHeight);
		
	}
	//****************************************************************
	protected abstract void setSpecificProperties();
	
	/**
	 * Returns the bytes for a directIO command, or null to send nothing. directIO passes a
	 * one-element array as datakind; setting its element to 1 lets the bytes be queued in async
	 * mode.
	 */
	protected abstract CommandBuffer performDirectIO(int cmd, int[] data, Object obj, int[] datakind) throws JposException; 
	
	/****************************************************************************/
	protected void closePort()
	{
		// Needs a port; release calls it only while claimed. Close failures are ignored and the
		// reference is nulled afterwards in any case.
		super.CUSTOM_BaseCommPort.removeStatusListener(this);
		super.CUSTOM_BaseCommPort.removeEventListener(this);
		super.CUSTOM_BaseCommPort.removeDataListener(this);
		try
		{

			super.CUSTOM_BaseCommPort.closePort();
		}
		catch(Exception e)
		{}
		super.CUSTOM_BaseCommPort = null;
	}

	/********************************************************************************************/

	public void outputEmptyAvailable(PortOutputEmptyEvent outputEmpty)
	{

	}
	
	/**
	 * Reports any port output error as a retryable JPOS_E_FAILURE with extended code
	 * JPOS_EPTR_COVER_OPEN on the output locus, but only while enabled and not muted by
	 * setDeviceEnabled. In async mode it also marks output as pending.
	 */
	public void outputErrorAvailable(PortOutputErrorEvent outputErrorEvent)
	{
		if((this.CUSTOM_bFireEvent) && (super.CUSTOM_bDeviceEnabled) ) 
		{
			ErrorEvent event = new ErrorEvent(super.CUSTOM_EventSource, JposConst.JPOS_E_FAILURE, POSPrinterConst.JPOS_EPTR_COVER_OPEN, JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY);
			this.CUSTOM_eErrorEvent = event;
			addEventObject(event);
			if(CUSTOM_bAsyncMode)
				this.CUSTOM_bOutputPending = true;
		}
	}

	public void inputErrorAvailable(PortInputErrorEvent inputErrorEvent)
	{
		
	}
	

	
	/**
	 * Sets line height and cursor metrics for font types 0 and 1 only; other types leave them as
	 * they were.
	 */
	protected void setRecCharacterFontInfo()
	{
		TraceLog.traceMessage("setRecCharacterFontInfo Begin");
		switch(CUSTOM_iCharFontType)
		{
			case 0:
				CUSTOM_iLineHeight = 24;
				this.CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);
				break;
			case 1:
				CUSTOM_iLineHeight = 17;
				this.CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(9, 17, 16);
				break;
			default:			
				break;
		}
		TraceLog.traceMessage("setRecCharacterFontInfo end");
	}
	
	/**
	 * Status callback from the port. While enabled and not muted it turns changes between ONLINE
	 * and OFF_OFFLINE into power events when power notification is on, and edge-detects status
	 * bits: 0x200 cover, 0x01 paper empty, 0x04 near end and, with CUSTOM_bPrnToStsSignal, 0x20
	 * ticket out, queuing one event per change. The error level at the end is recomputed on every
	 * call, muted or not.
	 */
	public void threadStatusUpdateAvailable(PortStatusEvent statusEvent)
	{
		if((this.CUSTOM_bFireEvent) && (super.CUSTOM_bDeviceEnabled) ) 
		{
			long lDiff = 0L;
			//----------On Line??
			Boolean bOnLine = statusEvent.isOnline();
			if(bOnLine)
			{
				counterNumCommError = 0;
				this.CUSTOM_bPowerOn = true;
				long iPrinterStatus = statusEvent.getStatus();

				// Back from OFF_OFFLINE with power notification on, the first online callback only
				// reports ONLINE and returns, so its status bits and LastStatus wait for the next
				// callback.
				if(this.CUSTOM_iPowerState == JposConst.JPOS_PS_OFF_OFFLINE)
				{
					lDiff = 1L;
					this.CUSTOM_iPowerState = JposConst.JPOS_PS_ONLINE;
				}

				if (lDiff != 0L && this.CUSTOM_iPowerNotify == JposConst.JPOS_PN_ENABLED && super.CUSTOM_bDeviceEnabled)
				{						
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, this.CUSTOM_iPowerState));
					this.CUSTOM_strErrorString = "Printer ONLINE";
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					return;
				}

				LastStatus = iPrinterStatus;

				//=========================================================Cover Open
				if(((iPrinterStatus & 0x00000200)!= 0x00000000)  &&  this.CUSTOM_bCoverOpen == false)		 				
				{	
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_COVER_OPEN));
					this.CUSTOM_strErrorString = "Printer Cover Open";
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					this.CUSTOM_bCoverOpen = true;
				}
				else if(((iPrinterStatus & 0x00000200) == 0x00000000) && (this.CUSTOM_bCoverOpen))		 				
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_COVER_OK));
					this.CUSTOM_strErrorString = " ";
					this.CUSTOM_bCoverOpen  = false;
				}		
				//--------------------------------------------------------------Paper Empty 
				if(((iPrinterStatus & 0x00000001) == 0x00000000) && this.CUSTOM_bRecEmpty)
				{
					// Clearing empty and clearing near end both queue PTR_SUE_REC_PAPEROK, so if
					// both clear in one status word two PAPEROK events are queued.
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_REC_PAPEROK));
					this.CUSTOM_strErrorString = " ";	
					this.CUSTOM_bRecEmpty = false;
				}
				else if(  ((iPrinterStatus & 0x00000001) != 0x00000000)  &&  (this.CUSTOM_bRecEmpty == false))
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_REC_EMPTY));
					this.CUSTOM_strErrorString = "Printer Out of Paper";	
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					this.CUSTOM_bRecEmpty = true;
				}	

				//------------------------------------------------------------Paper Near End
				if(((iPrinterStatus & 0x00000004) == 0x00000000) && (this.CUSTOM_bRecNearEnd))
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_REC_PAPEROK));	
					this.CUSTOM_bRecNearEnd = false;
					this.CUSTOM_strErrorString = " ";
				}
				else if(((iPrinterStatus & 0x00000004) != 0x00000000) && (this.CUSTOM_bRecNearEnd == false))
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_REC_NEAREMPTY));
					this.CUSTOM_strErrorString = "Printer Near Paper End";
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					this.CUSTOM_bRecNearEnd = true;
				}

				//------------------------------------------------------------Ticket Out
				if(CUSTOM_bPrnToStsSignal)
				{
					// Ticket-out changes are reported through the cartridge events:
					// PTR_SUE_REC_CARTRIDGE_EMPTY when bit 0x20 sets and PTR_SUE_REC_CARTRIDGE_OK
					// when it clears.
					if(((iPrinterStatus & 0x00000020) == 0x00000000) && (this.CUSTOM_bRecTicketOut))
					{
						addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_REC_CARTRIDGE_OK));	
						this.CUSTOM_bRecTicketOut = false;
						this.CUSTOM_strErrorString = " ";
					}
					else if(((iPrinterStatus & 0x00000020) != 0x00000000) && (this.CUSTOM_bRecTicketOut == false))
					{
						addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, POSPrinterConst.PTR_SUE_REC_CARTRIDGE_EMPTY));
						this.CUSTOM_strErrorString = "Printer Ticket Out";
						TraceLog.traceMessage(this.CUSTOM_strErrorString);
						this.CUSTOM_bRecTicketOut = true;
					}
				}
			}
			else
			{
				counterNumCommError++;
				if(counterNumCommError > 0)
				{
					counterNumCommError = 0;
					// Only an ONLINE state turns into OFF_OFFLINE with an event; from any other
					// state no power event is queued, but CUSTOM_bPowerOn still drops to false.
					if(this.CUSTOM_iPowerState == JposConst.JPOS_PS_ONLINE)
					{
						lDiff = 1L;
						this.CUSTOM_iPowerState = JposConst.JPOS_PS_OFF_OFFLINE;
					}
					if ((lDiff != 0L) && (this.CUSTOM_iPowerNotify == JposConst.JPOS_PN_ENABLED) && super.CUSTOM_bDeviceEnabled)
					{
						addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, this.CUSTOM_iPowerState));
						this.CUSTOM_strErrorString = "Printer OFFLINE";
						TraceLog.traceMessage(this.CUSTOM_strErrorString);
					}

					this.CUSTOM_bPowerOn = false;
				}	
			}
		}

		if((this.CUSTOM_bRecEmpty  ) || (this.CUSTOM_bCoverOpen))		
			this.CUSTOM_iErrorLevel = POSPrinterConst.PTR_EL_RECOVERABLE;
		else
			this.CUSTOM_iErrorLevel = POSPrinterConst.PTR_EL_NONE;
	}



    /* *******************************************************************
     * Checks that both the printer ID (readPrinterId) and the customer ID
     * (readCustomerId) are known; on failure
     * reports an error depending on the caller ("CLAIM" or "ENABLE")
     * ******************************************************************* */
    public void Chk_ValidPI(String Caller) throws JposException {
        // Cleared first, so any failure path leaves it false for setDeviceEnabled to see.
        state = false;
        try {
            // The customer ID is only read after the printer ID passes, so an unknown printer ID
            // never reads it.
            int in_port_id = CUSTOM_BaseCommPort.readPrinterId();
            if (CUSTOM_BaseCommPort.isKnownPrinterId(in_port_id)) {
                int out_port_id = CUSTOM_BaseCommPort.readCustomerId();
                if (CUSTOM_BaseCommPort.isKnownCustomerId(out_port_id)) {
                    state = true;
                } else {
                    // The bare Exception only routes control into the catch below. Any exception
                    // thrown by readPrinterId, readCustomerId or the validity checks takes the same path.
                    throw new Exception();
                }
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            try {
                // A Caller other than "CLAIM" or "ENABLE" returns normally after a failed check,
                // with state left false.
                if (Caller.equals("CLAIM")) {
                    CUSTOM_bClaimed = false;
                    TraceLog.traceMessage("[BasePrinterService] jpos.JposException :Device not claimed");
                    throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Device not claimed");
                } else if (Caller.equals("ENABLE")) {
                    TraceLog.traceMessage("[BasePrinterService] jpos.JposException : The physical device not Enabled");
                    throw new JposException(JposConst.JPOS_E_DISABLED, "The physical device not Enabled");
                }
            } catch (JposException jpe) {
                throw jpe;
            }
        }
    }


    /* *******************************************************************
     * Checks the printer ID (readPrinterId) only and records the result in PortOpen
     * ******************************************************************* */
    public void Chk_ValidPI_Dummy() throws JposException {
        // Unlike Chk_ValidPI, this never throws despite its signature. Every failure, including
        // exceptions from the port calls, just ends with PortOpen set to false, and the customer
        // ID is not read.
        try {
            int in_port_id = CUSTOM_BaseCommPort.readPrinterId();
            if (CUSTOM_BaseCommPort.isKnownPrinterId(in_port_id)) {
                PortOpen = true;
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            PortOpen = false;
        }
    }

    /**
     * The capability getters from here to the end of the class only need the device opened and
     * report the feature as absent. The other methods share one pattern. They log the call, run
     * checkOpenClaimEnable, log the message, then always throw JPOS_E_ILLEGAL. Because the state
     * check runs first, a closed, unclaimed or disabled device reports that error rather than
     * JPOS_E_ILLEGAL. Getters never return a value, and setters never store their argument.
     */
    @Override
    public boolean getCapCompareFirmwareVersion() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpened();
        return false;
    }

    @Override
    public boolean getCapConcurrentPageMode() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpened();
        return false;
    }

    @Override
    public boolean getCapRecPageMode() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpened();
        return false;
    }

    @Override
    public boolean getCapSlpPageMode() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpened();
        return false;
    }

    @Override
    public boolean getCapUpdateFirmware() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpened();
        return false;
    }

    @Override
    public String getPageModeArea() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeDescriptor() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeHorizontalPosition() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModeHorizontalPosition(int position) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public String getPageModePrintArea() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModePrintArea(String area) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModePrintDirection() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModePrintDirection(int direction) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeStation() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModeStation(int station) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeVerticalPosition() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModeVerticalPosition(int position) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void clearPrintArea() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void pageModePrint(int control) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void updateFirmware(String firmwareFileName) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void printMemoryBitmap(int station, byte[] data, int type, int width, int alignment) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    /**
     * Like the slip variant below, this capability getter reports no ruled line support.
     */
    @Override
    public int getCapRecRuledLine() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpened();
        return 0;
    }

    @Override
    public int getCapSlpRuledLine() throws JposException {

        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpened();
        return 0;
    }

    @Override
    public void drawRuledLine(int station, String
            positionList, int lineDirection, int length, int
                                      lineThickness, int lineColor) throws
            JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }
}
