/*
 * Sets up a JavaPOS POS-printer service for one printer model by filling the fields inherited from
 * BasePrinterService with model-specific values. The constructor builds the device and service
 * descriptions and the version from PrinterInfo and DeviceInfo. setSpecificProperties creates the
 * command builder and the shared PrinterState, then sets line widths, the status query commands
 * and the ID and code-page lists. setJposSetting sets the capability and status properties and
 * seeds that PrinterState, using CUSTOM_CurrentPrinterSetting, CUSTOM_iRecLineWidth and
 * CUSTOM_iLineSpacing as setSpecificProperties leaves them, so it expects that method to have run
 * first. performDirectIO turns DirectIO command 0 into a raw byte buffer, and statistics are
 * reported as unsupported.
 */
package custom.services.posprinter.VK80;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;

import jpos.JposConst;
import jpos.JposException;

public class CUSTOM_VK80PrinterService extends BasePrinterService implements PrinterServiceContract {

    /**
     * Stays null until setSpecificProperties assigns it, and performDirectIO calls through it, so
     * DirectIO relies on that method having run.
     */
    PrinterCommands printerCommand = null;

    /**
     * The physical description is PrinterInfo's text, with a space and the DeviceInfo description
     * added only when that description is non-empty, so "A" and "B" give "A B" while "A" and ""
     * give just "A".
     */
    public CUSTOM_VK80PrinterService() {
        CUSTOM_strPhysicalDeviceDescription = PrinterInfo.printerDescription;
        CUSTOM_strDeviceServiceDescription = PrinterInfo.serviceDescription;
        DeviceInfo deviceInfo = new DeviceInfo();
        CUSTOM_iDeviceServiceVersion = deviceInfo.getVersion();
        if (deviceInfo.getDescription().length() != 0) {
            CUSTOM_strPhysicalDeviceDescription += " " + deviceInfo.getDescription();
        }
        TraceLog.traceMessage("CUSTOM_VK80PrinterService");
    }

    @Override
    protected void setSpecificProperties() {

        // One builder object, created with a reference to this service, is stored both here and in
        // the inherited printerCommands, so both names refer to the same instance.
        printerCommand = new VK80PrinterCommand(this);
        printerCommands = printerCommand;

        // The state is built from the builder and then handed back to it, so the builder and this
        // service share one settings object, which setJposSetting later seeds.
        CUSTOM_CurrentPrinterSetting = new PrinterState(printerCommand);
        printerCommand.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);

        // Only when CUSTOM_iFntDefCP is -1 are the character set taken from CodePageTable's
        // current code page, the code page set to 0 and the mode set to 1; any other value keeps
        // these three fields as they were.
        if (CUSTOM_iFntDefCP == -1) {
            CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
            CUSTOM_iCodePage = 0;
            CUSTOM_iCodePageMode = 1;
        }

        // 0, 1 and 2 select the three font column counts and also make that count the default; -1
        // takes defaultColumns without touching CUSTOM_bDefColumns; any other value leaves
        // the line width as it was.
        if (CUSTOM_iFntDefFromID == -1) {
            CUSTOM_iLineChars = PrinterConstants.defaultColumns;
        } else if (CUSTOM_iFntDefFromID == 0) {
            CUSTOM_iLineChars = PrinterConstants.font01Columns;
            CUSTOM_bDefColumns = CUSTOM_iLineChars;
        } else if (CUSTOM_iFntDefFromID == 1) {
            CUSTOM_iLineChars = PrinterConstants.font02Columns;
            CUSTOM_bDefColumns = CUSTOM_iLineChars;
        } else if (CUSTOM_iFntDefFromID == 2) {
            CUSTOM_iLineChars = PrinterConstants.font03Columns;
            CUSTOM_bDefColumns = CUSTOM_iLineChars;
        }

        CUSTOM_iLineHeight = 24;
        // This spacing value is passed on to the PrinterState through setPageMetrics in
        // setJposSetting.
        CUSTOM_iLineSpacing = 34;
        CUSTOM_iRecLineWidth = PrinterConstants.printWidthDots;
        // Joins the three font column counts with commas and no spaces, so counts a, b and c give
        // "a,b,c".
        CUSTOM_strRecLineCharsList = Integer.toString(PrinterConstants.font01Columns) + "," + Integer.toString(PrinterConstants.font02Columns) + "," + Integer.toString(PrinterConstants.font03Columns);
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_iRecSidewaysMaxChars = 24;
        CUSTOM_iRecSidewaysMaxLines = 78;
        CUSTOM_iMapMode = 1;

        CUSTOM_iNumColumnsFont01 = PrinterConstants.font01Columns;
        CUSTOM_iNumColumnsFont02 = PrinterConstants.font02Columns;
        CUSTOM_iNumColumnsFont03 = PrinterConstants.font03Columns;

        // Each of the four query commands is turned into bytes with CommandBytes.toBytes and
        // stored in the matching inherited CMD_ field.
        CMD_GETSTATUS = CommandBytes.toBytes(CommandBytes.STATUS_REQUEST);
        CMD_GETPRNID = CommandBytes.toBytes(CommandBytes.PRINTER_ID_1);
        CMD_GETPRNIDFF = CommandBytes.toBytes(CommandBytes.PRINTER_ID_255);
        CMD_GETCUSID = CommandBytes.toBytes(CommandBytes.PRINTER_ID_252);

        LST_PRNID = IntArrays.copyArray(IntArrays.PRINTER_IDS);
        LST_CUSID = IntArrays.copyArray(IntArrays.ZERO_VALUE);
        // The code-page table and the character set list that setJposSetting publishes both come
        // from CodePageTable.
        LST_CODEPAGES = CodePageTable.getCodePageTable();

        CUSTOM_bCheckCustomerID = PrinterConstants.checkCustomerId;
        CUSTOM_bPrnSuppStsTicketout = PrinterConstants.supportsTicketOutStatus;
        CUSTOM_iPrnFlashLogoHMin = PrinterConstants.flashLogoHMin;
        CUSTOM_iPrnFlashLogoHMax = PrinterConstants.flashLogoHMax;
        CUSTOM_iPrnFlashLogoNMin = PrinterConstants.flashLogoNMin;
        CUSTOM_iPrnFlashLogoNMax = PrinterConstants.flashLogoNMax;
        CUSTOM_iPrnPaperWidth = PrinterConstants.printWidthDots;
    }

    @Override
    protected void setJposSetting() {
        CUSTOM_iOutputID = 0;
        CUSTOM_iCapCharacterSet = 998;
        CUSTOM_bCapConcurrentJrnRec = false;
        CUSTOM_bCapConcurrentJrnSlp = false;
        CUSTOM_bCapConcurrentRecSlp = false;
        CUSTOM_bCapCoverSensor = true;
        CUSTOM_bCapMapCharacterSet = true;
        CUSTOM_bCapTransaction = true;
        CUSTOM_bCapJrnPresent = false;
        CUSTOM_bCapJrn2Color = false;
        CUSTOM_bCapJrnBold = false;
        // The same 0x10000000 value is used for the journal cartridge fields and for the receipt
        // and slip cartridge states.
        CUSTOM_iCapJrnCartridgeSensor = 0x10000000;
        CUSTOM_iCapJrnColor = 0;
        CUSTOM_bCapJrnDhigh = false;
        CUSTOM_bCapJrnDwide = false;
        CUSTOM_bCapJrnDwideDhigh = false;
        CUSTOM_bCapJrnEmptySensor = false;
        CUSTOM_bCapJrnItalic = false;
        CUSTOM_bCapJrnNearEndSensor = false;
        CUSTOM_bCapJrnUnderline =false;
        CUSTOM_strJrnLineCharsList = "";
        CUSTOM_iJrnLineWidth = 0;
        CUSTOM_bJrnEmpty = false;
        CUSTOM_bJrnNearEnd = true;
        CUSTOM_iJrnCartridgeState = 0x10000000;
        CUSTOM_iJrnCurrentCartridge = 0x10000000;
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
        CUSTOM_bRecNearEnd = true;
        CUSTOM_bRecTicketOut = true;
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_strRecBarCodeRotationList = "0, 180";
        CUSTOM_strRecBitmapRotationList = "0";
        CUSTOM_iRecCartridgeState = 0x10000000;
        CUSTOM_iRecCurrentCartridge = 0x10000000;
        CUSTOM_bAsyncMode = false;
        CUSTOM_iCartridgeNotify = 0;
        CUSTOM_strCharacterSetList = CodePageTable.getCodePageList();
        CUSTOM_bCoverOpen = false;
        CUSTOM_iErrorLevel = 1;
        CUSTOM_iErrorStation = 2;
        CUSTOM_strErrorString = " ";
        CUSTOM_strFontTypefaceList = "0,1,2";
        CUSTOM_bFlagWhenIdle =false;
        CUSTOM_bMapCharacterSet = true;
        CUSTOM_iRotateSpecial =1;
        CUSTOM_strSlpLineCharsList = "";
        CUSTOM_iSlpLineWidth = 0;
        CUSTOM_bSlpEmpty = false;
        CUSTOM_bSlpNearEnd = false;
        CUSTOM_iSlpSidewaysMaxLines = 0;
        CUSTOM_iSlpSidewaysMaxChars = 0;
        CUSTOM_iSlpMaxLines = 0;
        CUSTOM_iSlpLinesNearEndToEnd = 0;
        CUSTOM_strSlpBarCodeRotationList = "";
        CUSTOM_strSlpBitmapRotationList = "";
        CUSTOM_iSlpPrintSide = 0;
        CUSTOM_iSlpCartridgeState = 0x10000000;
        CUSTOM_iSlpCurrentCartridge = 1;
        // From here on the shared PrinterState is seeded; setPageMetrics takes the receipt line
        // width, line spacing and sideways character limit set in setSpecificProperties, so values
        // set there reach the state.
        CUSTOM_CurrentPrinterSetting.setReverse(false);
        CUSTOM_CurrentPrinterSetting.setBounds(204,204,2,1);
        CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12,24,21);
        CUSTOM_CurrentPrinterSetting.setPending(false);
        CUSTOM_CurrentPrinterSetting.setSequence(0);
        CUSTOM_CurrentPrinterSetting.setPageMetrics(CUSTOM_iRecLineWidth,CUSTOM_iLineSpacing,CUSTOM_iRecSidewaysMaxChars);
        CUSTOM_CurrentPrinterSetting.setPrintFlags(true,true,true);
        CUSTOM_CurrentPrinterSetting.setFontStyle(true,true,true);
        CUSTOM_CurrentPrinterSetting.setIndents(0,0,0);
        CUSTOM_CurrentPrinterSetting.setWrapping(true);
    }

    @Override
    protected CommandBuffer performDirectIO(int command, int[] pData, Object pString, int[] pInt) throws JposException {
        if (!ValidValues.isValidValue(command)) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL,"Wrong Paramethers (DirectIO Command Not Supported)");
        }
        int ibSize = -16777215;
        int index = 0;
        int[] ib = null;
        switch (command) {
            case 0:
                // Send the caller's raw buffer to the printer
                try {
                    // A null pData makes the length lookup throw, which is reported as
                    // JPOS_E_ILLEGAL with a null-data message.
                    ibSize = pData.length;
                } catch (Exception e) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
                // The input is copied into a new array of the same length, so pData {27, 64} gives
                // ibSize 2 and ib {27, 64}; an empty pData gives size 0 and an empty array.
                ib = new int[ibSize];
                for (index = 0; index < ibSize; index += 1) {
                    try {
                        ib[index] = pData[index];
                    } catch (Exception e) {}
                }
                // The bytes are built and returned in a CommandBuffer rather than written to the
                // printer here.
                CommandBuffer commandBuffer = new CommandBuffer();
                commandBuffer.addBytes(printerCommand.getSendGenericBufferToPrinter(ibSize, ib));
                // pInt must be non-null with at least one element, or this line throws after the
                // buffer has been built.
                pInt[0] = 1;
                return commandBuffer;
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL,"Wrong Paramethers (DirectIO Command Not Supported)");
        }
    }
    /**
     * Statistics are not supported: both capability getters return false.
     */
    @Override
    public boolean getCapStatisticsReporting() throws JposException {
        return false;
    }

    @Override
    public boolean getCapUpdateStatistics() throws JposException {
        return false;
    }

    /**
     * The reset, retrieve and update statistics methods do nothing and throw nothing, so callers
     * get no error and no data.
     */
    @Override
    public void resetStatistics(String pStatisticsBuffer) throws JposException {
    }

    @Override
    public void retrieveStatistics(String[] pStatisticsBuffer) throws JposException {
    }

    @Override
    public void updateStatistics(String pStatisticsBuffer) throws JposException {
    }
}
