/*
 * Sets up a JavaPOS printer service on top of BasePrinterService. The constructor fills in the
 * device and service descriptions and the version. setSpecificProperties builds the K3 command
 * object and the shared PrinterState, then sets the line, font, code-page, status-query and
 * flash-logo values. setJposSetting fills the JavaPOS capability and property fields and pushes
 * layout values into that same PrinterState. performDirectIO turns two DirectIO codes into
 * CommandBuffers built by the command object, and statistics are reported as unsupported.
 */
package custom.services.posprinter.K3;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterState;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.CodePageTable;

import jpos.JposConst;
import jpos.JposException;

/**
 * Receipt-only service: journal and slip are reported absent, while the receipt station reports
 * barcodes, bitmaps, rotation and paper cut.
 */
public class CUSTOM_K3PrinterService
    extends BasePrinterService implements PrinterServiceContract
{   

    /**
     * Null until setSpecificProperties runs; after that it is the same object as the inherited
     * printerCommands. performDirectIO calls it without a null check, so that method has to run
     * before any DirectIO request.
     */
    PrinterCommands       k3Commands   = null;
    /**
     * constructor
     */
    public CUSTOM_K3PrinterService()
    {
        // The base constructor runs first, so the description and version fields assigned below
        // overwrite whatever it set.
        super();

        // specific strings for device
        CUSTOM_strPhysicalDeviceDescription = ServiceInfo.printerName;
        CUSTOM_strDeviceServiceDescription  = ServiceInfo.serviceName;

        // obtain device specific properties and version for service
        DeviceInfo deviceInfo = new DeviceInfo();
        CUSTOM_iDeviceServiceVersion = deviceInfo.getVersion();
        // The device description is appended only when it is non-empty, so an empty description
        // never leaves a trailing space; a name plus a description gives "name description".
        if(deviceInfo.getDescription().length() != 0) {
            CUSTOM_strPhysicalDeviceDescription += " " + deviceInfo.getDescription();
        }

        TraceLog.traceMessage("CUSTOM_K3PrinterService");
    }

    // ---------------------------- Specific service methods --------------------
    @Override
    protected void setSpecificProperties() {
        // --------------------------- Custom Initialization Code --------------
        // printerCommands and k3Commands hold the same instance, so settings made through either
        // affect the one object.
        k3Commands = new K3PrinterCommand(this);
        printerCommands = k3Commands;
        // The state object is given the command builder and then registered back on it, so the two
        // refer to each other; setJposSetting later configures this same object.
        CUSTOM_CurrentPrinterSetting = new PrinterState(k3Commands);
        k3Commands.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);
            // A default code page of -1 takes the character set from the code page table's current
            // code page, with code page 0 and mode 1; any other value leaves these three fields
            // unchanged.
            if (CUSTOM_iFntDefCP == -1) {
                CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
                CUSTOM_iCodePage = 0;
                CUSTOM_iCodePageMode = 1;
            }
            // SetLineChars based on CUSTOM_iFntDefFromID
            if (CUSTOM_iFntDefFromID == -1) {
                // -1 sets only the line width and leaves CUSTOM_bDefColumns alone, while 0, 1 and
                // 2 pick wide, normal or condensed columns and store the same count as the
                // default. For example, an ID of 1 gives normalColumns for both fields, and an ID
                // of 3 matches no branch and changes neither.
                CUSTOM_iLineChars = PrinterConstants.columns;
            }
            else if (CUSTOM_iFntDefFromID == 0) {
                CUSTOM_iLineChars = PrinterConstants.wideColumns;
                CUSTOM_bDefColumns = CUSTOM_iLineChars;
            }
            else if (CUSTOM_iFntDefFromID == 1) {
                CUSTOM_iLineChars = PrinterConstants.normalColumns;
                CUSTOM_bDefColumns = CUSTOM_iLineChars;
            }
            else if (CUSTOM_iFntDefFromID == 2) {
                CUSTOM_iLineChars = PrinterConstants.condensedColumns;
                CUSTOM_bDefColumns = CUSTOM_iLineChars;
            }
        
        CUSTOM_iLineHeight                  = 24;
        CUSTOM_iLineSpacing                 = 34;
        CUSTOM_iRecLineWidth                = PrinterConstants.dotsPerLine;
        // Built in the same wide, normal, condensed order as the three font column fields below,
        // joined by commas with no spaces.
        CUSTOM_strRecLineCharsList          = Integer.toString(PrinterConstants.wideColumns)
                                              + "," + Integer.toString(PrinterConstants.normalColumns)
                                                + "," + Integer.toString(PrinterConstants.condensedColumns);
        // setJposSetting assigns this field again, so whichever of the two methods runs later
        // decides its final value.
        CUSTOM_iRecLinesToPaperCut          = 0;
        CUSTOM_iRecSidewaysMaxChars         = 24;
        CUSTOM_iRecSidewaysMaxLines         = 78;

        CUSTOM_iMapMode                     = 1;

        // columns for each of the three fonts
        CUSTOM_iNumColumnsFont01 = PrinterConstants.wideColumns;
        CUSTOM_iNumColumnsFont02 = PrinterConstants.normalColumns;
        CUSTOM_iNumColumnsFont03 = PrinterConstants.condensedColumns;

        // status and identification request commands
        // Each request is converted to bytes once here and kept in the fields for later status and
        // id queries.
        CMD_GETSTATUS = EscPosCodes.toBytes(EscPosCodes.statusRequest);
        CMD_GETPRNID  = EscPosCodes.toBytes(EscPosCodes.printerIdMode1);
        CMD_GETPRNIDFF  = EscPosCodes.toBytes(EscPosCodes.printerIdMode255);
        CMD_GETCUSID  = EscPosCodes.toBytes(EscPosCodes.printerIdMode252);

        // expected printer and customer ids
        LST_PRNID  = IntArrays.copyOf(IntArrays.printerIds);

        LST_CUSID  = IntArrays.copyOf(IntArrays.zeroValues);

        LST_CODEPAGES  = CodePageTable.getCodePageTable();

        // Variabili per controllo Flash Logo
        CUSTOM_bCheckCustomerID        = PrinterConstants.checkCustomerId;
        CUSTOM_bPrnSuppStsTicketout    = PrinterConstants.supportsTicketOutStatus;
        CUSTOM_iPrnFlashLogoHMin       = PrinterConstants.defaultStatus;
        CUSTOM_iPrnFlashLogoHMax       = PrinterConstants.flashLogoHMax;
        CUSTOM_iPrnFlashLogoNMin       = PrinterConstants.minValue;
        CUSTOM_iPrnFlashLogoNMax       = PrinterConstants.maxValue;
        // Uses the same dotsPerLine constant as CUSTOM_iRecLineWidth, so the paper width and the
        // receipt line width always match.
        CUSTOM_iPrnPaperWidth          = PrinterConstants.dotsPerLine;
        
    }
    
    // ---------------------------- Overloaded service methods ------------------
    @Override
    protected void setJposSetting() {

        // jpos property initialization
        CUSTOM_iOutputID            = 0;

        // Capabilities
        // ------------
        CUSTOM_iCapCharacterSet = 998;
        // No two stations are reported as able to print at the same time.
        CUSTOM_bCapConcurrentJrnRec = false;
        CUSTOM_bCapConcurrentJrnSlp = false;
        CUSTOM_bCapConcurrentRecSlp = false;
        CUSTOM_bCapCoverSensor = true;
        CUSTOM_bCapMapCharacterSet = true;
        CUSTOM_bCapTransaction = true;

        // Journal capability
        // ------------------
        CUSTOM_bCapJrnPresent = false;
        CUSTOM_bCapJrn2Color = false;
        CUSTOM_bCapJrnBold = false;
        // The journal, receipt and slip cartridge sensor and state fields share this same
        // constant, except the slip current cartridge, which is set to 1.
        CUSTOM_iCapJrnCartridgeSensor = 268435456;
        CUSTOM_iCapJrnColor = 0;
        CUSTOM_bCapJrnDhigh = false;
        CUSTOM_bCapJrnDwide = false;
        CUSTOM_bCapJrnDwideDhigh = false;
        CUSTOM_bCapJrnEmptySensor = false;
        CUSTOM_bCapJrnItalic = false;
        CUSTOM_bCapJrnNearEndSensor = false;
        CUSTOM_bCapJrnUnderline = false;

        // Journal properties
        // ------------------
        CUSTOM_strJrnLineCharsList = "";
        // With the journal absent, its line width is 0 and its line-chars list is empty; the slip
        // fields below follow the same pattern.
        CUSTOM_iJrnLineWidth       = 0;
        CUSTOM_bJrnEmpty           = false;
        CUSTOM_bJrnNearEnd         = true;
        CUSTOM_iJrnCartridgeState  = 268435456;
        CUSTOM_iJrnCurrentCartridge = 268435456;

        // Receipt capability
        // ------------------
        CUSTOM_bCapRecPresent = true;
        CUSTOM_bCapRec2Color = false;
        CUSTOM_bCapRecBarCode = true;
        CUSTOM_bCapRecBitmap = true;
        CUSTOM_bCapRecBold = true;
        CUSTOM_iCapRecCartridgeSensor = 0;
        CUSTOM_iCapRecColor = 1;
        CUSTOM_bCapRecDhigh = true;
        CUSTOM_bCapRecDwide = true;
        CUSTOM_bCapRecDwideDhigh = true;
        CUSTOM_bCapRecEmptySensor = true;
        CUSTOM_bCapRecItalic = true;
        CUSTOM_bCapRecLeft90 = true;
        CUSTOM_iCapRecMarkFeed = 0;
        CUSTOM_bCapRecNearEndSensor = true;
        CUSTOM_bCapRecPapercut = true;
        CUSTOM_bCapRecRight90 = true;
        CUSTOM_bCapRecRotate180 = true;
        CUSTOM_bCapRecStamp = false;
        CUSTOM_bCapRecUnderline = true;

        // Slip capability
        // ---------------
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

        // Receipt properties
        // ------------------
        CUSTOM_bRecEmpty              = false;
        CUSTOM_bRecNearEnd            = true;
        CUSTOM_bRecTicketOut          = true;
        // Replaces the 0 assigned in setSpecificProperties when this method runs after it.
        CUSTOM_iRecLinesToPaperCut    = 4;
        // Barcodes may be rotated to 0 or 180, while bitmaps are listed only for 0.
        CUSTOM_strRecBarCodeRotationList = "0, 180";
        CUSTOM_strRecBitmapRotationList  = "0";

        CUSTOM_iRecCartridgeState        = 268435456;
        CUSTOM_iRecCurrentCartridge      = 268435456;

        // Misc + Common properties
        // ------------------------
        CUSTOM_bAsyncMode              = false;
        CUSTOM_iCartridgeNotify        = 0;
        // Taken from the same CodePageTable that supplies LST_CODEPAGES and the default character
        // set.
        CUSTOM_strCharacterSetList     = CodePageTable.getCodePageList();
        CUSTOM_bCoverOpen              = false;
        CUSTOM_iErrorLevel             = 1;
        CUSTOM_iErrorStation           = 2;
        CUSTOM_strErrorString          = " ";
        // Uses the same values 0, 1 and 2 as the font IDs that setSpecificProperties maps to wide,
        // normal and condensed columns.
        CUSTOM_strFontTypefaceList     = "0,1,2";
        CUSTOM_bFlagWhenIdle           = false;

        CUSTOM_bMapCharacterSet        = true;

        CUSTOM_iRotateSpecial          = 1;

        CUSTOM_strSlpLineCharsList     = "";
        CUSTOM_iSlpLineWidth           = 0;
        CUSTOM_bSlpEmpty               = false;
        CUSTOM_bSlpNearEnd             = false;
        CUSTOM_iSlpSidewaysMaxLines    = 0;
        CUSTOM_iSlpSidewaysMaxChars    = 0;
        CUSTOM_iSlpMaxLines            = 0;
        CUSTOM_iSlpLinesNearEndToEnd   = 0;
        CUSTOM_strSlpBarCodeRotationList = "";
        CUSTOM_strSlpBitmapRotationList  = "";

        CUSTOM_iSlpPrintSide           = 0;
        CUSTOM_iSlpCartridgeState      = 268435456;
        CUSTOM_iSlpCurrentCartridge    = 1;

        // Within this class CUSTOM_CurrentPrinterSetting is created only in setSpecificProperties,
        // so that method must have run before these calls.
        CUSTOM_CurrentPrinterSetting.setReverse(false);

        CUSTOM_CurrentPrinterSetting.setBounds(204, 204, 2, 1);

        CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);

        CUSTOM_CurrentPrinterSetting.setPending(false);
        CUSTOM_CurrentPrinterSetting.setSequence(0);

        // Reuses the line width, line spacing and sideways character limit from
        // setSpecificProperties, so changing those values there also changes what is stored here.
        CUSTOM_CurrentPrinterSetting.setPageMetrics(
            CUSTOM_iRecLineWidth,
            CUSTOM_iLineSpacing,
            CUSTOM_iRecSidewaysMaxChars);

        CUSTOM_CurrentPrinterSetting.setPrintFlags(true, true, true);
        CUSTOM_CurrentPrinterSetting.setFontStyle(true, true, true);
        CUSTOM_CurrentPrinterSetting.setIndents(0, 0, 0);
        CUSTOM_CurrentPrinterSetting.setWrapping(true);
    }
    
    /**
     * Builds the bytes for a DirectIO request and returns them to the caller. Code 0 wraps a
     * generic buffer for the printer and code 1001 wraps data for the customer display; each
     * returns a new CommandBuffer and sets flags[0] to 1. flags needs at least one element. Codes
     * that ValueChecker rejects, and accepted codes other than 0 and 1001, both end in
     * JPOS_E_ILLEGAL.
     */
    @Override
    protected CommandBuffer performDirectIO(int command, int[] data, Object obj, int[] flags)
        throws JposException
    {
        CommandBuffer cmd = null;
        // verify command code
        if(!ValueChecker.contains(command)) {
            // set JposException with JPOS_E_ILLEGAL for wrong command
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
        }
        switch(command) {
            case 0:
                // send a generic buffer to the printer
                int len =-16777215;
                // A null data array fails on data.length, and that failure is reported as a
                // JposException with JPOS_E_ILLEGAL instead of escaping as a NullPointerException.
                try { len=data.length; } catch (Exception ee) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
                // The values are copied into a new array of the same length, so later changes to
                // the caller's array do not reach the command. Example: data {1, 2, 3} gives len 3
                // and buffint {1, 2, 3}, and both go to getSendGenericBufferToPrinter.
                int[] buffint=new int[len];
                for (int jj=0;jj<len;jj++) {
                    try { buffint[jj]=data[jj]; } catch (Exception ee) { }
                }
                cmd = new CommandBuffer();
                cmd.addBytes(k3Commands.getSendGenericBufferToPrinter(len,buffint));
                // flags[0] is written only after the buffer is built, so it stays untouched
                // whenever an exception is thrown.
                flags[0] = 1;
                break;
            case 1001:
                // send data to the customer display
                int len2 =-16777215;
                // Same null handling and copying as command 0; only the command method that turns
                // the values into bytes differs.
                try { len2=data.length; } catch (Exception ee) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
                int[] buffint2=new int[len2];
                for (int jj=0;jj<len2;jj++) {
                    try { buffint2[jj]=data[jj]; } catch (Exception ee) { }
                }
                cmd = new CommandBuffer();
                cmd.addBytes(k3Commands.getSendDataToCustomerDisplay(len2,buffint2));
                flags[0] = 1;
                break;
            default:
                // Reached only by codes that ValueChecker accepts but that are neither 0 nor 1001.
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
        }
        return cmd;
    }

    // statistics are not supported by this service
    public boolean getCapStatisticsReporting() throws JposException {
        return false;
    }

    public boolean getCapUpdateStatistics() throws JposException {
        return false;
    }

    /**
     * These statistics calls do nothing, so callers get no exception, and retrieveStatistics
     * leaves the passed array as it was.
     */
    public void resetStatistics(String statisticsBuffer) throws JposException {}

    public void retrieveStatistics(String[] statisticsBuffer) throws JposException {}

    public void updateStatistics(String statisticsBuffer) throws JposException {}
}
