/*
 * Sets up a JavaPOS receipt printer service on top of a shared base service. The constructor fills
 * the description strings and the service version. setSpecificProperties builds the command object
 * and the printer-state holder, then sets line, font, code page and status-command fields.
 * setJposSetting fills the capability and station properties and configures that state holder, so
 * it relies on setSpecificProperties having created it. performDirectIO turns two DirectIO codes
 * into byte buffers, and the statistics methods report no support and do nothing.
 */
package custom.services.posprinter.GENIUS;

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

public class CUSTOM_GeniusPrinterService extends BasePrinterService implements PrinterServiceContract {

	/**
	 * Null until setSpecificProperties assigns it; performDirectIO calls through it, so DirectIO
	 * depends on that setup having run.
	 */
	PrinterCommands geniusCommand = null;

	public CUSTOM_GeniusPrinterService() {

		super();

		CUSTOM_strPhysicalDeviceDescription = PrinterIdentity.PRINTER_NAME;
		CUSTOM_strDeviceServiceDescription = PrinterIdentity.SERVICE_NAME;

		DeviceInfo dInfo = new DeviceInfo();
		CUSTOM_iDeviceServiceVersion = dInfo.getVersion();

		// The extra device description is appended after a single space, and only when it is
		// non-empty, so an empty description leaves the printer name unchanged.
		if (dInfo.getDescription().length() != 0) {
			CUSTOM_strPhysicalDeviceDescription += " " + dInfo.getDescription();
		}

		TraceLog.traceMessage("CUSTOM_GeniusPrinterService");

	}

	@Override
	protected void setSpecificProperties() {

		// The same command instance is stored both here and in the base field printerCommands, so
		// both references see the same object.
		geniusCommand = new GeniusPrinterCommand(this);
		printerCommands = geniusCommand;

		// The state and the command object are linked both ways: the state is built from the
		// command, then the command is handed that state back.
		CUSTOM_CurrentPrinterSetting = new PrinterState(geniusCommand);
		geniusCommand.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);

		// A value of -1 means no default code page was set. In that case the character set comes
		// from CodePageTable's current code page, with code page 0 and code page mode 1.
		if (CUSTOM_iFntDefCP == -1) {
			CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
			CUSTOM_iCodePage = 0;
			CUSTOM_iCodePageMode = 1;
		}

		// Maps the default font index to a column count: -1 gives DEFAULT_CHARS and leaves
		// CUSTOM_bDefColumns untouched, while 0, 1 and 2 give the 36, 48 and 64 column constants
		// and also record them as the default columns. Any other index leaves both fields as they
		// were.
		if (CUSTOM_iFntDefFromID == -1) {
			CUSTOM_iLineChars = PrinterSettings.DEFAULT_CHARS;
		} else if (CUSTOM_iFntDefFromID == 0) {
			CUSTOM_iLineChars = PrinterSettings.CHARS_36;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		} else if (CUSTOM_iFntDefFromID == 1) {
			CUSTOM_iLineChars = PrinterSettings.CHARS_48;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		} else if (CUSTOM_iFntDefFromID == 2) {
			CUSTOM_iLineChars = PrinterSettings.CHARS_64;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		}

		CUSTOM_iLineHeight = 24;
		CUSTOM_iLineSpacing = 34;

		CUSTOM_iRecLineWidth = PrinterSettings.PRINT_WIDTH_DOTS;
		// Joins the three column constants with commas and no spaces, in the same order as font
		// indexes 0, 1 and 2.
		CUSTOM_strRecLineCharsList = Integer.toString(PrinterSettings.CHARS_36) 
			+ "," + Integer.toString(PrinterSettings.CHARS_48) 
			+ "," + Integer.toString(PrinterSettings.CHARS_64);

		// setJposSetting assigns this field again with 3, so the value that holds depends on which
		// of the two methods runs last.
		CUSTOM_iRecLinesToPaperCut = 0;
		CUSTOM_iRecSidewaysMaxChars = 24;
		CUSTOM_iRecSidewaysMaxLines = 78;

		CUSTOM_iMapMode = 1;
		CUSTOM_iNumColumnsFont01 = PrinterSettings.CHARS_36;
		CUSTOM_iNumColumnsFont02 = PrinterSettings.CHARS_48;
		CUSTOM_iNumColumnsFont03 = PrinterSettings.CHARS_64;

		CMD_GETSTATUS = GeniusCommands.toBytes(GeniusCommands.STATUS_REQUEST);
		CMD_GETPRNID = GeniusCommands.toBytes(GeniusCommands.PRINTER_ID_1);
		CMD_GETPRNIDFF = GeniusCommands.toBytes(GeniusCommands.PRINTER_ID_255);
		CMD_GETCUSID = GeniusCommands.toBytes(GeniusCommands.PRINTER_ID_252);

		LST_PRNID = IntArrayUtil.copyArray(IntArrayUtil.PRINTER_IDS);
		LST_CUSID = IntArrayUtil.copyArray(IntArrayUtil.CUSTOMER_IDS);

		LST_CODEPAGES = CodePageTable.getCodePageTable();

		CUSTOM_bCheckCustomerID = PrinterSettings.checkCustomerId;
		CUSTOM_bPrnSuppStsTicketout = PrinterSettings.isEnabled;
		CUSTOM_iPrnFlashLogoHMin = PrinterSettings.DEFAULT_ZERO;
		CUSTOM_iPrnFlashLogoHMax = PrinterSettings.FLASH_LOGO_H_MAX;
		CUSTOM_iPrnFlashLogoNMin = PrinterSettings.MODE_ONE;
		CUSTOM_iPrnFlashLogoNMax = PrinterSettings.MODE_TWO;
		CUSTOM_iPrnPaperWidth = PrinterSettings.PRINT_WIDTH_DOTS;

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
		CUSTOM_bJrnNearEnd = false;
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
		CUSTOM_bCapRecNearEndSensor = false;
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
		CUSTOM_bRecNearEnd = false;
		CUSTOM_bRecTicketOut = true;
		CUSTOM_iRecLinesToPaperCut = 3;
		CUSTOM_strRecBarCodeRotationList = "0, 180";
		CUSTOM_strRecBitmapRotationList = "0";
		CUSTOM_iRecCartridgeState = 268435456;
		CUSTOM_iRecCurrentCartridge = 268435456;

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
		CUSTOM_iSlpSidewaysMaxLines = 0;
		CUSTOM_iSlpSidewaysMaxChars = 0;
		CUSTOM_iSlpMaxLines = 0;
		CUSTOM_iSlpLinesNearEndToEnd = 0;
		CUSTOM_strSlpBarCodeRotationList = "";
		CUSTOM_strSlpBitmapRotationList = "";
		CUSTOM_iSlpPrintSide = 0;
		CUSTOM_iSlpCartridgeState = 268435456;

		CUSTOM_iSlpCurrentCartridge = 1;

		CUSTOM_CurrentPrinterSetting.setReverse(false);
		CUSTOM_CurrentPrinterSetting.setBounds(204, 204, 2, 1);
		CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);
		CUSTOM_CurrentPrinterSetting.setPending(false);
		CUSTOM_CurrentPrinterSetting.setSequence(0);
		// Page metrics reuse values already set in setSpecificProperties: the receipt line width,
		// the line spacing of 34 and the sideways maximum of 24 characters.
		CUSTOM_CurrentPrinterSetting.setPageMetrics(CUSTOM_iRecLineWidth,
				CUSTOM_iLineSpacing, CUSTOM_iRecSidewaysMaxChars);
		CUSTOM_CurrentPrinterSetting.setPrintFlags(true, true, true);
		CUSTOM_CurrentPrinterSetting.setFontStyle(true, true, true);
		CUSTOM_CurrentPrinterSetting.setIndents(0, 0, 0);
		CUSTOM_CurrentPrinterSetting.setWrapping(true);

	}

	@Override
	protected CommandBuffer performDirectIO(int command, int[] data,
			Object object, int[] mode) throws JposException {
		
		// Codes that PrinterValueSet does not accept are rejected before the switch. The default
		// branch throws the same error for accepted codes that neither case handles.
		if (PrinterValueSet.isValidCode(command) == false) {
			throw new JposException(JposConst.JPOS_E_ILLEGAL,
					"Wrong Paramethers (DirectIO Command Not Supported)");
		}

		CommandBuffer cb = null;
		CommandBuffer cbResult = null;
		switch (command) {

		case 0: {

			// If data is null, reading its length throws and the call fails with JPOS_E_ILLEGAL;
			// nothing is sent.
			int length = -16777215;
			try {
				length = data.length;
			} catch (Exception err) {
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null");
			}
			// The input is copied element by element into a new array of the same length, and that
			// copy, not the caller's array, is passed to the command builder.
			int[] dataArray = new int[length];
			for (int j = 0; j < length; j++) {
				try {
					dataArray[j] = data[j];
				} catch (Exception err) {
				}
			}

			// Code 0 wraps the caller's values in a generic printer buffer built by the command
			// object, and the result is returned for the caller to send.
			cb = new CommandBuffer();
			cb.addBytes(geniusCommand.
					getSendGenericBufferToPrinter(length, dataArray));
			cbResult = cb;
			// mode must hold at least one element. A null or empty array makes this line throw a
			// runtime exception, not a JposException, after the buffer has already been built.
			mode[0] = 1;
			break;
		}
		// Code 1001 follows the same null check, copy and mode[0] = 1 steps as code 0, but builds
		// the buffer for the customer display instead of the printer.
		case 1001: {

			int length = -16777215;
			try {
				length = data.length;
			} catch (Exception err) {
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null");
			}
			int[] dataArray = new int[length];
			for (int j = 0; j < length; j++) {
				try {
					dataArray[j] = data[j];
				} catch (Exception err) {
				}
			}

			cb = new CommandBuffer();
			cb.addBytes(geniusCommand.
					getSendDataToCustomerDisplay(length, dataArray));
			cbResult = cb;
			mode[0] = 1;
			break;
		}
		default:
			throw new JposException(JposConst.JPOS_E_ILLEGAL,
					"Wrong Paramethers (DirectIO Command Not Supported)");
		}

		// Holds the buffer from whichever case ran; reaching this line means one of the two
		// supported codes was handled.
		return cbResult;
	}

	/**
	 * Statistics are not supported: both capability getters return false, and the reset, retrieve
	 * and update methods below return without doing anything or throwing.
	 */
	public boolean getCapStatisticsReporting() throws JposException {
		return false;
	}

	public boolean getCapUpdateStatistics() throws JposException {
		return false;
	}

	/**
	 * Accepts any buffer, including null, and ignores it.
	 */
	public void resetStatistics(String statisticsBuffer) throws JposException {
	}

	/**
	 * The caller's array is left untouched, so any values it held are returned unchanged.
	 */
	public void retrieveStatistics(String[] statisticsBuffer)
			throws JposException {
	}

	public void updateStatistics(String statisticsBuffer) throws JposException {
	}

}
