package custom.services.posprinter.TPTCM112III;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;

import jpos.JposConst;
import jpos.JposException;

public class CUSTOM_TPTCM112IIIPrinterService extends BasePrinterService implements PrinterServiceContract {

    custom.services.posprinter.PrinterCommands tptcmCommand = null;

    public CUSTOM_TPTCM112IIIPrinterService() {

        CUSTOM_strPhysicalDeviceDescription = PrinterInfo.description;
        CUSTOM_strDeviceServiceDescription = PrinterInfo.serviceName;

        DeviceInfo deviceInfo = new DeviceInfo();
        CUSTOM_iDeviceServiceVersion = deviceInfo.getVersion();
        // The device description is appended only when it is non-empty, so the base description
        // never gains a trailing space.
        if (deviceInfo.getDescription().length() != 0) {
            CUSTOM_strPhysicalDeviceDescription += " " + deviceInfo.getDescription();
        }

        custom.services.TraceLog.traceMessage("CUSTOM_TPTCM112IIIPrinterService");

    }

    @Override
    protected void setSpecificProperties() {

        // The command object has to exist before PrinterState, which takes it in its constructor;
        // the state is then handed back to the command, so both sides are linked before either is
        // used.
        tptcmCommand = new TPTCM112IIIPrinterCommand(this);
        printerCommands = tptcmCommand;

        CUSTOM_CurrentPrinterSetting = new PrinterState(tptcmCommand);
        tptcmCommand.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);

        // A code page of -1 means none was configured; the character set then comes from the
        // current entry of CodePageTable.
        if (CUSTOM_iFntDefCP == -1) {
            CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
            CUSTOM_iCodePage = 0;
            CUSTOM_iCodePageMode = 1;
        }

        // FntDefFromID -1 sets only the line width, to defaultColumns, and leaves CUSTOM_bDefColumns
        // untouched. Values 0, 1 and 2 pick fonts A, B and C and set both fields. Any other value
        // changes neither.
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
        CUSTOM_iLineSpacing = 34;
        CUSTOM_iRecLineWidth = PrinterConstants.printWidthDots;
        // The list has no spaces and keeps font order A, B, C; with widths 49, 64 and 89 it reads
        // "49,64,89".
        CUSTOM_strRecLineCharsList = Integer.toString(PrinterConstants.font01Columns)
                + ","
                + Integer.toString(PrinterConstants.font02Columns)
                + ","
                + Integer.toString(PrinterConstants.font03Columns);
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_iRecSidewaysMaxChars = 24;
        CUSTOM_iRecSidewaysMaxLines = 78;
        CUSTOM_iMapMode = 1;


        // These are static fields of BasePrinterService, so they are shared by every service
        // instance in the process; whichever service ran setSpecificProperties last decides their
        // values.
        BasePrinterService.CUSTOM_iNumColumnsFont01 = PrinterConstants.font01Columns; // NumColumns FONT A
        BasePrinterService.CUSTOM_iNumColumnsFont02 = PrinterConstants.font02Columns; // NumColumns FONT B
        BasePrinterService.CUSTOM_iNumColumnsFont03 = PrinterConstants.font03Columns; // NumColumns FONT C

        /*
         * Printer Command
         */
        // Status and ID request sequences are stored in shared static fields like the font columns
        // above, so they carry the same last-writer-wins rule.
        BasePrinterService.CMD_GETSTATUS = PrinterCommands.toBytes(PrinterCommands.realTimeStatus);
        BasePrinterService.CMD_GETPRNID = PrinterCommands.toBytes(PrinterCommands.printerIdTypeModel);
        BasePrinterService.CMD_GETPRNIDFF = PrinterCommands.toBytes(PrinterCommands.printerIdTypeAll);
        BasePrinterService.CMD_GETCUSID = PrinterCommands.toBytes(PrinterCommands.printerIdTypeFirmware);

        BasePrinterService.LST_PRNID = IntArrays.copyArray(IntArrays.printerIds);/* Printer ID list */
        BasePrinterService.LST_CUSID = IntArrays.copyArray(IntArrays.zeroValue);/* Customer Code ID list     */
        BasePrinterService.LST_CODEPAGES = CodePageTable.getCodePageTable();

        BasePrinterService.CUSTOM_bCheckCustomerID = PrinterConstants.disabledFlag;
        BasePrinterService.CUSTOM_bPrnSuppStsTicketout = PrinterConstants.enabledFlag;

        BasePrinterService.CUSTOM_iPrnFlashLogoHMin = PrinterConstants.zeroCount;
        BasePrinterService.CUSTOM_iPrnFlashLogoHMax = PrinterConstants.widthLimit;

        BasePrinterService.CUSTOM_iPrnFlashLogoNMin = PrinterConstants.oneValue;
        BasePrinterService.CUSTOM_iPrnFlashLogoNMax = PrinterConstants.threeValue;

        BasePrinterService.CUSTOM_iPrnPaperWidth = PrinterConstants.printWidthDots;
    }

    @Override
    protected void setJposSetting() {

        CUSTOM_iOutputID = 0;                              // Output ID
        CUSTOM_iCapCharacterSet = 998;                     // CharacterSet
        CUSTOM_bCapConcurrentJrnRec = false;
        CUSTOM_bCapConcurrentJrnSlp = false;
        CUSTOM_bCapConcurrentRecSlp = false;
        CUSTOM_bCapCoverSensor = true;                     // CoverSensor
        CUSTOM_bCapMapCharacterSet = true;
        CUSTOM_bCapTransaction = true;
        // This service reports a receipt station only: journal and slip presence are false, and
        // their line lists, widths and rotation lists are left empty or zero to match.
        CUSTOM_bCapJrnPresent = false;                      // Whether there is a journal station
        CUSTOM_bCapJrn2Color = false;


        CUSTOM_bCapJrnBold = false;                         // Printing of bold characters is supported on the journal station
        CUSTOM_iCapJrnCartridgeSensor = 268435456;          // Ink and toner cartridge sensors capabilities for journal station
        CUSTOM_iCapJrnColor = 0;
        CUSTOM_bCapJrnDhigh = false;                        // Support for double-high printing on the journal station
        CUSTOM_bCapJrnDwide = false;                        // Support for double-wide printing on the journal station
        CUSTOM_bCapJrnDwideDhigh = false;                   // Support for double-high and double-wide printing on the journal station
        CUSTOM_bCapJrnEmptySensor = false;                  // Whether a journal station paper empty sensor is supported
        CUSTOM_bCapJrnItalic = false;                       // Printing of Italic characters is supported on the journal station
        CUSTOM_bCapJrnNearEndSensor = false;                // Whether a journal station paper near-end sensor is supported
        CUSTOM_bCapJrnUnderline = false;                    // Printing of underlined characters is supported on the journal station

        CUSTOM_strJrnLineCharsList = "";                    // Lists the sizes supported (in characters) of the journal line
        CUSTOM_iJrnLineWidth = 0;                           // Width in pixels of the printable area for the journal station

        CUSTOM_bJrnEmpty = false;                           // Whether there is not enough paper to print the transaction on the journal station
        CUSTOM_bJrnNearEnd = true;                          // Whether the amount of paper might not be enough to complete the job on the journal station

        CUSTOM_iJrnCartridgeState = 268435456;              // State of the journal station has a single ink or toner cartridge
        CUSTOM_iJrnCurrentCartridge = 268435456;            // If the journal station has multiple ink or toner cartridges, they might be changed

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
        CUSTOM_bRecTicketOut = true;                        // End of ticket present
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_strRecBarCodeRotationList = "0, 180";
        CUSTOM_strRecBitmapRotationList = "0";
        CUSTOM_iRecCartridgeState = 268435456;
        CUSTOM_iRecCurrentCartridge = 268435456;

        CUSTOM_bAsyncMode = false;
        CUSTOM_iCartridgeNotify = 0;
        CUSTOM_strCharacterSetList = custom.services.posprinter.CodePageTable.getCodePageList();

        CUSTOM_bCoverOpen = false;

        CUSTOM_iErrorLevel = 1;
        CUSTOM_iErrorStation = 2;
        CUSTOM_strErrorString = " ";
        CUSTOM_strFontTypefaceList = "0,1,2";

        CUSTOM_bFlagWhenIdle = false;
        CUSTOM_bMapCharacterSet = true;

        CUSTOM_iRotateSpecial = 1;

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
        CUSTOM_iSlpCartridgeState = 268435456;
        CUSTOM_iSlpCurrentCartridge = 1;

        // CUSTOM_CurrentPrinterSetting is only created in setSpecificProperties, so that method
        // must run before this one or these calls throw a NullPointerException. The page metrics
        // below also take the line width, spacing and sideways limit set there.
        CUSTOM_CurrentPrinterSetting.setPending(false);
        CUSTOM_CurrentPrinterSetting.setBounds(0xCC, 0xCC, 2, 1);
        CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);
        CUSTOM_CurrentPrinterSetting.setPending(false);
        CUSTOM_CurrentPrinterSetting.setSequence(0);
        CUSTOM_CurrentPrinterSetting.setPageMetrics(CUSTOM_iRecLineWidth, CUSTOM_iLineSpacing, CUSTOM_iRecSidewaysMaxChars);
        CUSTOM_CurrentPrinterSetting.setPrintFlags(true, true, true);
        CUSTOM_CurrentPrinterSetting.setFontStyle(true, true, true);
        CUSTOM_CurrentPrinterSetting.setIndents(0, 0, 0);
        CUSTOM_CurrentPrinterSetting.setWrapping(true);
    }

    @Override
    protected CommandBuffer performDirectIO(int command, int[] data, Object object, int[] iRetMode) throws JposException {

        // Commands rejected by AllowedValues and accepted commands without a case both end in the
        // same JPOS_E_ILLEGAL exception.
        if (AllowedValues.isValid(command)) {
            switch (command) {

                // Command 0 forwards the caller's int array to the printer as a raw buffer.
                case 0: {
                    int nDataSize = -0xFFFFFF;
                    int[] nDataBuffer;
                    try {
                        nDataSize = data.length;
                    } catch (Exception ex) {
                        throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null");
                    }
                    nDataBuffer = new int[nDataSize];
                    // The loop fills a new buffer of the same length, and the command is built
                    // from that buffer rather than from the caller's array.
                    for (int i = 0; i < nDataSize; i++) {
                        try {
                            nDataBuffer[i] = data[i];
                        } catch (Exception ex) {
                        }

                    }
                    CommandBuffer cmdbuf = new CommandBuffer();
                    cmdbuf.addBytes(tptcmCommand.getSendGenericBufferToPrinter(nDataSize, nDataBuffer));
                    // iRetMode is an out-parameter: Java passes ints by value, so the result is
                    // written into its first slot for the caller to read.
                    iRetMode[0] = 1;
                    return cmdbuf;

                }

                default:
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");

            }
        } else {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
        }

    }

    /**
     * Both statistics capabilities report false, and the three statistics methods below accept
     * calls without doing anything or throwing.
     */
    @Override
    public boolean getCapStatisticsReporting() throws JposException {
        return false;
    }

    @Override
    public boolean getCapUpdateStatistics() throws JposException {
        return false;
    }

    @Override
    public void resetStatistics(String statisticsBuffer) throws JposException {
    }

    @Override
    public void retrieveStatistics(String[] statisticsBuffer) throws JposException {
    }

    @Override
    public void updateStatistics(String statisticsBuffer) throws JposException {
    }

}
