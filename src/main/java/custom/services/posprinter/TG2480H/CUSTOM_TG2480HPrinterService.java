/*
 * Configures a JavaPOS printer service for the TG2480H by filling the fields of BasePrinterService
 * with model constants, command byte sequences and capability flags. The constructor sets the
 * description strings and version. setSpecificProperties creates the command object and the
 * printer state and sets the layout values and the static command tables. setJposSetting fills the
 * capability and status properties and seeds that state, so it depends on setSpecificProperties
 * having run first. Statistics are reported as unsupported, and performDirectIO accepts only
 * command 0, which passes caller-supplied values to the printer as a raw buffer.
 */
package custom.services.posprinter.TG2480H;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.PrinterState;

import jpos.JposConst;
import jpos.JposException;

/**
 * Print service for the TG2480H printer.
 */
public class CUSTOM_TG2480HPrinterService extends BasePrinterService implements PrinterServiceContract {
    /**
     * Stays null until setSpecificProperties runs; performDirectIO dereferences it, so DirectIO
     * before that call would fail with a NullPointerException.
     */
    PrinterCommands printerCommandSet = null;
    
    /**
     * Builds the device descriptions from DeviceStrings and takes the service version from a
     * DeviceInfo instance.
     */
    public CUSTOM_TG2480HPrinterService() {
        CUSTOM_strPhysicalDeviceDescription = DeviceStrings.deviceDescription;
        CUSTOM_strDeviceServiceDescription = DeviceStrings.serviceDescription;
        DeviceInfo device = new DeviceInfo();
        CUSTOM_iDeviceServiceVersion = device.getVersion();
        // The device description is appended after a single space only when it is non-empty. For
        // example, a base description "P" with device text "X" becomes "P X", while empty device
        // text leaves "P" unchanged.
        if (device.getDescription().length() != 0) {
            CUSTOM_strPhysicalDeviceDescription += " " + device.getDescription();
        }
        // Trace the service name
        TraceLog.traceMessage("CUSTOM_TG2480HPrinterService");
    }

    @Override
    protected void setSpecificProperties() {
        // The command object is built before PrinterState, because the state is constructed from
        // it. setCurrentPrinterSettings then links the state back into the same object.
        // printerCommandSet (used by performDirectIO) and the base printerCommands always hold this
        // same instance.
        printerCommandSet = new TG2480HPrinterCommand(this);
        printerCommands = printerCommandSet;
        
        CUSTOM_CurrentPrinterSetting = new PrinterState(printerCommandSet);
        printerCommandSet.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);
        
        // A font code page of -1 means none was configured, so the character set comes from the
        // code page table's current page, with code page 0 and mode 1.
        if (CUSTOM_iFntDefCP == -1) {
            CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
            CUSTOM_iCodePage = 0;
            CUSTOM_iCodePageMode = 1;
        }
        // Only values -1 through 3 are handled. For -1 the default column count is used and
        // CUSTOM_bDefColumns is left untouched. For 0 to 3 the matching font's column count is
        // also stored as the default. Any other value leaves CUSTOM_iLineChars as it was.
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
        } else if (CUSTOM_iFntDefFromID == 3) {
            CUSTOM_iLineChars = PrinterConstants.font04Columns;
            CUSTOM_bDefColumns = CUSTOM_iLineChars;
        }
        // The fixed line height, spacing and receipt width set here are later passed into the
        // printer state by setJposSetting.
        CUSTOM_iLineHeight = 24;
        CUSTOM_iLineSpacing = 34;
        CUSTOM_iRecLineWidth = PrinterConstants.printWidthDots;
        // The list is built from the column counts of font IDs 0, 1 and 2 only, joined by commas.
        // The font04Columns count used for ID 3 is not part of it.
        CUSTOM_strRecLineCharsList = Integer.toString(PrinterConstants.font01Columns) + "," + Integer.toString(PrinterConstants.font02Columns) + "," + Integer.toString(PrinterConstants.font03Columns);
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_iRecSidewaysMaxChars = 24;
        CUSTOM_iRecSidewaysMaxLines = 78;
        CUSTOM_iMapMode = 1;

        // These assignments are qualified by the class name, so they are static fields. Every
        // service instance in the process shares them, and the last service to run this method
        // sets their values.
        BasePrinterService.CUSTOM_iNumColumnsFont01   = PrinterConstants.font01Columns;
        BasePrinterService.CUSTOM_iNumColumnsFont02   = PrinterConstants.font02Columns;
        BasePrinterService.CUSTOM_iNumColumnsFont03   = PrinterConstants.font03Columns;
        BasePrinterService.CUSTOM_iNumColumnsFont04   = PrinterConstants.font04Columns;
        
        // Commands
        BasePrinterService.CMD_GETSTATUS              = PrinterCommandCodes.toBytes(PrinterCommandCodes.realtimeStatusRequest);
        // Each printer-ID request is turned into a byte array by PrinterCommandCodes.toBytes
        // before it is stored, just like the status request above.
        BasePrinterService.CMD_GETPRNID               = PrinterCommandCodes.toBytes(PrinterCommandCodes.printerIdType1);
        BasePrinterService.CMD_GETPRNIDFF             = PrinterCommandCodes.toBytes(PrinterCommandCodes.printerIdType255);
        BasePrinterService.CMD_GETCUSID               = PrinterCommandCodes.toBytes(PrinterCommandCodes.printerIdType252);
        
        // The printer ID list and customer ID list are taken from IntArrayCopier through
        // copyArray.
        BasePrinterService.LST_PRNID                  = IntArrayCopier.copyArray(IntArrayCopier.printerIds);
        BasePrinterService.LST_CUSID                  = IntArrayCopier.copyArray(IntArrayCopier.zeroValue);
        
        // Code page table
        BasePrinterService.LST_CODEPAGES              = CodePageTable.getCodePageTable();

        // Customer-ID checking, ticket-out status support, flash logo size limits and paper width
        // are set as static values, so they are also shared across instances.
        BasePrinterService.CUSTOM_bCheckCustomerID            = PrinterConstants.checkCustomerId;
        BasePrinterService.CUSTOM_bPrnSuppStsTicketout        = PrinterConstants.supportsTicketOutStatus;
        BasePrinterService.CUSTOM_iPrnFlashLogoHMin           = PrinterConstants.flashLogoHMin;
        BasePrinterService.CUSTOM_iPrnFlashLogoHMax           = PrinterConstants.flashLogoHMax;
        BasePrinterService.CUSTOM_iPrnFlashLogoNMin           = PrinterConstants.one;
        BasePrinterService.CUSTOM_iPrnFlashLogoNMax           = PrinterConstants.two;
        BasePrinterService.CUSTOM_iPrnPaperWidth              = PrinterConstants.printWidthDots;
    }

    /**
     * Sets JavaPOS capability and status properties. Only the receipt station is marked present;
     * journal and slip capabilities are false or zero.
     */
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
        // The same numeric value is used for the journal cartridge sensor, state and current
        // cartridge, for the receipt state and current cartridge, and for the slip state.
        CUSTOM_iCapJrnCartridgeSensor = 268435456;
        CUSTOM_iCapJrnColor = 0;
        CUSTOM_bCapJrnDhigh = false;
        CUSTOM_bCapJrnDwide = false;
        CUSTOM_bCapJrnDwideDhigh = false;
        CUSTOM_bCapJrnEmptySensor = false;
        CUSTOM_bCapJrnItalic = false;
        CUSTOM_bCapJrnNearEndSensor = false;
        CUSTOM_bCapJrnUnderline = false;
        CUSTOM_strJrnLineCharsList = "";
        CUSTOM_iJrnLineWidth = 0;
        CUSTOM_bJrnEmpty = false;
        CUSTOM_bJrnNearEnd = true;
        CUSTOM_iJrnCartridgeState = 268435456;
        CUSTOM_iJrnCurrentCartridge = 268435456;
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
        // This resets the lines-to-cut value to the same 0 already set in setSpecificProperties,
        // so the property holds 0 whichever method ran last.
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_strRecBarCodeRotationList = "0, 180";
        CUSTOM_strRecBitmapRotationList  = "0";
        CUSTOM_iRecCartridgeState = 268435456;
        CUSTOM_iRecCurrentCartridge = 268435456;
        CUSTOM_bAsyncMode = false;
        CUSTOM_iCartridgeNotify = 0;

        // The advertised character set list comes from the same CodePageTable used for the code
        // page table in setSpecificProperties.
        CUSTOM_strCharacterSetList =  CodePageTable.getCodePageList();
        CUSTOM_bCoverOpen = false;
        
        //Initialize Error
        CUSTOM_iErrorLevel = 1;
        // The error level, station and a single-space string set the starting error properties
        // before any device error is reported.
        CUSTOM_iErrorStation = 2;
        CUSTOM_strErrorString = " ";

        // Lists typefaces 0 to 2, matching the three column counts published in
        // CUSTOM_strRecLineCharsList.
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

        // CUSTOM_CurrentPrinterSetting is created in setSpecificProperties and would be null here
        // otherwise. The page metrics below also read CUSTOM_iRecLineWidth and
        // CUSTOM_iLineSpacing, which are set in that method.
        CUSTOM_CurrentPrinterSetting.setReverse(false);
        CUSTOM_CurrentPrinterSetting.setBounds(204, 204, 2, 1);
        CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);
        CUSTOM_CurrentPrinterSetting.setPending(false);
        CUSTOM_CurrentPrinterSetting.setSequence(0);
        CUSTOM_CurrentPrinterSetting.setPageMetrics(CUSTOM_iRecLineWidth, CUSTOM_iLineSpacing, CUSTOM_iRecSidewaysMaxChars);
        CUSTOM_CurrentPrinterSetting.setPrintFlags(true, true, true);
        CUSTOM_CurrentPrinterSetting.setFontStyle(true, true, true);
        CUSTOM_CurrentPrinterSetting.setIndents(0, 0, 0);
        CUSTOM_CurrentPrinterSetting.setWrapping(true);
    }

    /**
     * Statistics are not supported. Both capability getters return false, and reset, retrieve and
     * update return without doing anything or throwing.
     */
    @Override
    public boolean getCapStatisticsReporting() throws JposException {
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

    @Override
    public boolean getCapUpdateStatistics() throws JposException {
        return false;
    }

    /**
     * Implement DirectIO service
     * @param DirectIOCommand - DirectIO command number
     * @param pData - data to send to device
     * @param DirectIOObject - object data sent with the command
     * @param iRetMode - receives the return mode
     * @return CommandBuffer for sending to printer
     * @throws jpos.JposException if the command is not supported
     */
    @Override
    protected CommandBuffer performDirectIO(int DirectIOCommand, int[] pData, Object DirectIOObject, int[] iRetMode) throws JposException {  
        CommandBuffer outData;
        int i;
        int count;

        // Commands are screened by ValidValues first, then the switch handles only 0. Any other
        // value that passes the first check still reaches the default branch and gets the same
        // JPOS_E_ILLEGAL error.
        if (!ValidValues.isValid(DirectIOCommand)) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL,"Wrong Paramethers (DirectIO Command Not Supported)");
        }

        switch (DirectIOCommand) {
            case 0: // Send the passed in sequence of characters directly to the printer
                // Reading the length is the null check. A null pData throws NullPointerException
                // here, which is turned into a JposException with JPOS_E_ILLEGAL.
                try {
                    count = pData.length;
                } catch (Exception ex) {
                    count = -16777215;         
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null");
                }
                
                // The values are copied into a new array of the same length, so the command object
                // receives its own array. For example, pData {27, 64} gives count 2 and data {27,
                // 64}, and an empty pData gives count 0 and an empty array.
                int[] data = new int[count];
                for (i = 0; i < data.length; i++){
                    try {
                        data[i] = pData[i]; 
                    } catch (Exception ex) {}
                }
                outData = new CommandBuffer();
                // The command object turns the count and values into the bytes to send, and these
                // are appended to a fresh CommandBuffer that is returned to the caller.
                outData.addBytes(printerCommandSet.getSendGenericBufferToPrinter(count, data));
                // The return mode goes into element 0 of the caller's array, so iRetMode must be
                // non-null and at least one element long, or this line throws before the buffer is
                // returned.
                iRetMode[0] = 1;
                return outData;
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL,"Wrong Paramethers (DirectIO Command Not Supported)");
        }
    }
}
