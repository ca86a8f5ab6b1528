/*
 * Sets up a JavaPOS printer service for one receipt-only printer model: the constructor builds the
 * device descriptions, setSpecificProperties creates the command handler and printer state and
 * loads model constants, and setJposSetting fills the capability flags and default print state.
 * setJposSetting depends on the state object and on the line width, spacing and sideways limits
 * set in setSpecificProperties, so that method has to run first. performDirectIO accepts only
 * command 0, which wraps the caller's int array into a generic printer buffer. Statistics
 * reporting is switched off.
 */
package custom.services.posprinter.MODUS3;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.PrinterCommands;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;

import jpos.JposConst;
import jpos.JposException;

/**
 * POS printer service for the Modus 3 printer.
 */
public class CUSTOM_Modus3PrinterService extends BasePrinterService implements PrinterServiceContract {

	// Service Constructor
	public CUSTOM_Modus3PrinterService() {
		CUSTOM_strPhysicalDeviceDescription = PrinterNames.printerName;
		CUSTOM_strDeviceServiceDescription = PrinterNames.serviceName;
		DeviceInfo deviceInfo = new DeviceInfo();
		CUSTOM_iDeviceServiceVersion = deviceInfo.getVersion();
		// The DeviceInfo description is appended, after a single space, only when it is non-empty;
		// otherwise the physical description stays the plain printer name.
		if (deviceInfo.getDescription().length() != 0) {
			CUSTOM_strPhysicalDeviceDescription = CUSTOM_strPhysicalDeviceDescription
					+ " " + deviceInfo.getDescription();
		}
		TraceLog.traceMessage("CUSTOM_Modus3PrinterService"); 
	} 

	/* Variables created at startup */
	PrinterCommands commandHandler = null;

	@Override
	protected void setSpecificProperties() {
		// The one handler is stored both locally and in the base printerCommands field, so
		// base-class code and performDirectIO use the same instance. The handler and the
		// PrinterState refer to each other, so both assignments are needed before either is used.
		commandHandler = new Modus3PrinterCommand(this);
		printerCommands = commandHandler;
		CUSTOM_CurrentPrinterSetting = new PrinterState(commandHandler);
		commandHandler.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);
		// When CUSTOM_iFntDefCP is -1, the character set falls back to the table's current code
		// page, with code page 0 and mode 1.
		if (CUSTOM_iFntDefCP == -1) {
			CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
			CUSTOM_iCodePage = 0;
			CUSTOM_iCodePageMode = 1;
		}
		// A font id of -1 picks the default column count without changing CUSTOM_bDefColumns. Ids
		// 0, 1 and 2 select font 1, 2 or 3 and also record that count as the default. Any other id
		// leaves CUSTOM_iLineChars as it was.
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
		CUSTOM_iRecLineWidth = PrinterConstants.pageWidth;
		// Joins the three font column counts with commas and no spaces, so counts of 48, 56 and 64
		// would give "48,56,64".
		CUSTOM_strRecLineCharsList = Integer.toString(PrinterConstants.font01Columns) + ","
				+ Integer.toString(PrinterConstants.font02Columns) + ","
				+ Integer.toString(PrinterConstants.font03Columns);
		CUSTOM_iRecLinesToPaperCut = 0;// distance from the cutter
		CUSTOM_iRecSidewaysMaxChars = 24;
		CUSTOM_iRecSidewaysMaxLines = 70;
		CUSTOM_iMapMode = 1;
		CUSTOM_iNumColumnsFont01 = PrinterConstants.font01Columns;
		CUSTOM_iNumColumnsFont02 = PrinterConstants.font02Columns;
		CUSTOM_iNumColumnsFont03 = PrinterConstants.font03Columns;
		// The printer's query commands are turned into byte arrays once here for later status and
		// identification requests.
		CMD_GETSTATUS = PrinterCodes.toBytes(PrinterCodes.statusRequest);
		CMD_GETPRNID = PrinterCodes.toBytes(PrinterCodes.printerIdCommand);
		CMD_GETPRNIDFF = PrinterCodes.toBytes(PrinterCodes.printerIdAll);
		CMD_GETCUSID = PrinterCodes.toBytes(PrinterCodes.printerIdInfo);
		LST_PRNID = IntArrays.copy(IntArrays.printerIds);
		LST_CUSID = IntArrays.copy(IntArrays.defaultValues);
		LST_CODEPAGES = CodePageTable.getCodePageTable();
		CUSTOM_bCheckCustomerID = PrinterConstants.checkCustomerId;
		CUSTOM_bPrnSuppStsTicketout = PrinterConstants.supportsTicketOutStatus;
		CUSTOM_iPrnFlashLogoHMin = PrinterConstants.flashLogoHMin;
		CUSTOM_iPrnFlashLogoHMax = PrinterConstants.flashLogoHMax;
		CUSTOM_iPrnFlashLogoNMin = PrinterConstants.flashLogoNMin;
		CUSTOM_iPrnFlashLogoNMax = PrinterConstants.flashLogoNMax;
		CUSTOM_iPrnPaperWidth = PrinterConstants.pageWidth;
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
		// capabilities Journal
		CUSTOM_bCapJrnPresent = false;
		CUSTOM_bCapJrn2Color = false;
		CUSTOM_bCapJrnBold = false;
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
		// capabilities Receipt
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
		// capabilities Slip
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
		// Receipt
		CUSTOM_bRecEmpty = false;
		CUSTOM_bRecNearEnd = true;
		CUSTOM_bRecTicketOut = true;
		CUSTOM_iRecLinesToPaperCut = 0;// distance from the cutter
		CUSTOM_strRecBarCodeRotationList = "0, 180";
		CUSTOM_strRecBitmapRotationList = "0";
		CUSTOM_iRecCartridgeState = 268435456;
		CUSTOM_iRecCurrentCartridge = 268435456;
		// Slip
		CUSTOM_iSlpSidewaysMaxLines = 0;
		CUSTOM_iSlpSidewaysMaxChars = 0;
		CUSTOM_iSlpMaxLines = 0;
		CUSTOM_iSlpLinesNearEndToEnd = 0;
		CUSTOM_strSlpBarCodeRotationList = "";
		CUSTOM_strSlpBitmapRotationList = "";
		CUSTOM_iSlpPrintSide = 0;
		CUSTOM_iSlpCartridgeState = 268435456;
		CUSTOM_iSlpCurrentCartridge = 1;
		CUSTOM_bAsyncMode = false;
		CUSTOM_iCartridgeNotify = 0;
		CUSTOM_strCharacterSetList = CodePageTable.getCodePageList();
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
		// Printer default setting.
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

	/* ****************************************************************************************************
	 * Function Name: performDirectIO()
	 */

	@Override
	protected CommandBuffer performDirectIO(int command, int[] data, Object obj, int[] iRetMode)
			throws JposException {
		// Commands rejected by ValidValues fail here with JPOS_E_ILLEGAL. Values it accepts other
		// than 0 still reach the default branch and fail the same way.
		if (!ValidValues.isValid(command)) {
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");		
		}
		switch (command) {
			case 0:
				// Copy the caller's data and send it to the printer as a generic buffer
				int iSize = -16777215;
				// A null data array throws when its length is read, and that failure is reported
				// as JPOS_E_ILLEGAL. After this step iSize always holds the real length, so the
				// initial placeholder is never used.
				try {
					 iSize = data.length;
				} catch (Exception ex){ throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
				// The values are copied into a new array of the same length, so the handler never
				// receives the caller's own array. An empty input gives a zero-length buffer.
				int[] data2 = new int[iSize];
				for (int i=0; i<iSize; i++)
				{
					try {
						data2[i] = data[i];
					} catch (Exception ex2){}
				}
				CommandBuffer cb = new CommandBuffer();
				// The handler turns the int values into the printer's generic byte command, and
				// those bytes become the returned CommandBuffer.
				byte[] cmd = commandHandler.getSendGenericBufferToPrinter(iSize,
						data2);
				cb.addBytes(cmd);
				// The caller must pass an iRetMode array of at least one element. It is set to 1
				// before the buffer is returned.
				iRetMode[0] = 1;
				return cb;					
	
			default:
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");	
		}
	} // END: performDirectIO

	/**
	 * Statistics are not supported: both capability getters return false, and the reset, retrieve
	 * and update methods return without doing anything or throwing.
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
	public void retrieveStatistics(String[] statisticsBuffer)
			throws JposException {
	}

	@Override
	public void updateStatistics(String statisticsBuffer) throws JposException {
	}
}
