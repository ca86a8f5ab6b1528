/*
 * Configures a JavaPOS printer service for one printer model on top of BasePrinterService. The
 * constructor sets the device and service descriptions. setSpecificProperties builds the model's
 * command object and the shared PrinterState, and fills model defaults such as columns per font,
 * code page and status query bytes. setJposSetting then fills the JavaPOS capability and property
 * fields and seeds that PrinterState, so it depends on setSpecificProperties having run first.
 * performDirectIO turns two DirectIO codes into a CommandBuffer of bytes, and the statistics
 * methods report no support and do nothing.
 */
package custom.services.posprinter.KUBE;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;

import jpos.JposConst;
import jpos.JposException;

public class CUSTOM_KUBEPrinterService extends BasePrinterService implements PrinterServiceContract {
	
	/**
	 * Holds the same command object as printerCommands once setSpecificProperties has run; it
	 * stays null until then, and performDirectIO relies on it. Its type is written in full because
	 * an unqualified PrinterCommands in this package names a different type, the one whose static
	 * members are used below.
	 */
	custom.services.posprinter.PrinterCommands kubeCommands = null; 
	public CUSTOM_KUBEPrinterService() {
		
		CUSTOM_strPhysicalDeviceDescription = PrinterNames.printerName;
		CUSTOM_strDeviceServiceDescription = PrinterNames.serviceName;
		
		DeviceInfo serviceInfo = new DeviceInfo();
		CUSTOM_iDeviceServiceVersion = serviceInfo.getVersion();
		// A non-empty description is appended after one space, so an empty one leaves the physical
		// description exactly as PrinterNames gives it.
		if (serviceInfo.getDescription().length()!=0)
			CUSTOM_strPhysicalDeviceDescription+= " " + serviceInfo.getDescription();

		TraceLog.traceMessage("CUSTOM_KUBEPrinterService");
	}

	@Override
	protected void setSpecificProperties() {

		// Order matters: the command object must exist before PrinterState is built from it, and
		// the state is then handed back to it, so each holds a reference to the other;
		// printerCommands gives the base class the same instance.
		kubeCommands = new KUBEPrinterCommand(this);
		printerCommands = kubeCommands;
		CUSTOM_CurrentPrinterSetting = new PrinterState(kubeCommands);
		kubeCommands.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);
		// A font default code page of -1 applies the current code page from CodePageTable with
		// code page 0 and mode 1; any other value leaves these three fields as they were.
		if (CUSTOM_iFntDefCP == -1) {
			CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
			CUSTOM_iCodePage = 0;
			CUSTOM_iCodePageMode = 1;
		}

		// Font ID -1 takes the default column count without touching CUSTOM_bDefColumns; IDs 0, 1
		// and 2 pick font 01, 02 or 03 and also record it as the default columns; any other ID
		// leaves CUSTOM_iLineChars unchanged.
		if (CUSTOM_iFntDefFromID == -1)
			CUSTOM_iLineChars = PrinterDefaults.defaultColumns;
		else if (CUSTOM_iFntDefFromID == 0) {
			CUSTOM_iLineChars = PrinterDefaults.font01Columns;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		} else if (CUSTOM_iFntDefFromID == 1) {
			CUSTOM_iLineChars = PrinterDefaults.font02Columns;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		} else if (CUSTOM_iFntDefFromID == 2) {
			CUSTOM_iLineChars = PrinterDefaults.font03Columns;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		}
		CUSTOM_iLineHeight = 0x18;
		CUSTOM_iLineSpacing = 34;
		CUSTOM_iRecLineWidth = PrinterDefaults.printWidthDots;
		// The entry order matches font columns 01, 02 and 03 below, so the list reads
		// "font01Columns,font02Columns,font03Columns".
		CUSTOM_strRecLineCharsList = Integer.toString(PrinterDefaults.font01Columns) + "," + Integer.toString(PrinterDefaults.font02Columns) + ","
				+ Integer.toString(PrinterDefaults.font03Columns);
		// setJposSetting assigns 4 to this same field, so the value that remains depends on which
		// of the two methods runs later.
		CUSTOM_iRecLinesToPaperCut = 0;
		CUSTOM_iRecSidewaysMaxChars = 24;
		CUSTOM_iRecSidewaysMaxLines = 78;
		CUSTOM_iMapMode = 1;

		CUSTOM_iNumColumnsFont01 = PrinterDefaults.font01Columns;
		CUSTOM_iNumColumnsFont02 = PrinterDefaults.font02Columns;
		CUSTOM_iNumColumnsFont03 = PrinterDefaults.font03Columns;

		// These resolve to the PrinterCommands type of this package, whose fields are converted
		// into the byte arrays used for status and ID queries.
		CMD_GETSTATUS = PrinterCommands.toBytes(PrinterCommands.realTimeStatusRequest);	
		CMD_GETPRNID = PrinterCommands.toBytes(PrinterCommands.printerModelId);
		CMD_GETPRNIDFF = PrinterCommands.toBytes(PrinterCommands.printerIdAll);
		CMD_GETCUSID = PrinterCommands.toBytes(PrinterCommands.printerIdFirmware);		

		LST_PRNID = IntArrayUtil.copyOf(IntArrayUtil.printerIds);
		LST_CUSID = IntArrayUtil.copyOf(IntArrayUtil.zeroValue);

		LST_CODEPAGES = CodePageTable.getCodePageTable();

		CUSTOM_bCheckCustomerID = PrinterDefaults.checkCustomerId;
		CUSTOM_bPrnSuppStsTicketout = PrinterDefaults.enabled;

		CUSTOM_iPrnFlashLogoHMin          = PrinterDefaults.defaultMode;
		CUSTOM_iPrnFlashLogoHMax          = PrinterDefaults.flashLogoHMax;
		CUSTOM_iPrnFlashLogoNMin          = PrinterDefaults.modeOne;
		CUSTOM_iPrnFlashLogoNMax          = PrinterDefaults.modeTwo;
		CUSTOM_iPrnPaperWidth             = PrinterDefaults.printWidthDots;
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
		CUSTOM_bJrnNearEnd = true;
		CUSTOM_iJrnCartridgeState = 268435456;
		CUSTOM_iJrnCurrentCartridge = 268435456;
		// Only the receipt station is reported present; the journal and slip capabilities are all
		// off, with their list strings empty and their widths zero.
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
		CUSTOM_iRecLinesToPaperCut = 4;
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
		// The three typeface entries line up with the font IDs 0, 1 and 2 handled in
		// setSpecificProperties.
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


		// CUSTOM_CurrentPrinterSetting is created in setSpecificProperties; if that has not run
		// yet, these calls hit a null reference.
		CUSTOM_CurrentPrinterSetting.setReverse(false);
		CUSTOM_CurrentPrinterSetting.setBounds(204, 204, 2, 1);
		CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);
		CUSTOM_CurrentPrinterSetting.setPending(false);
		CUSTOM_CurrentPrinterSetting.setSequence(0);
		// Passes the receipt width from PrinterDefaults, the line spacing of 34 and the sideways
		// limit of 24 characters, all set in setSpecificProperties.
		CUSTOM_CurrentPrinterSetting.setPageMetrics(CUSTOM_iRecLineWidth, CUSTOM_iLineSpacing, CUSTOM_iRecSidewaysMaxChars);
		CUSTOM_CurrentPrinterSetting.setPrintFlags(true, true, true);
		CUSTOM_CurrentPrinterSetting.setFontStyle(true, true, true);
		CUSTOM_CurrentPrinterSetting.setIndents(0, 0, 0);
		CUSTOM_CurrentPrinterSetting.setWrapping(true);

	}


	@Override
    protected CommandBuffer  
                performDirectIO(int command, int[] data, Object obj, int[] retMode)
		throws JposException {

		int i;
		int iSize;
		int[] tmp;	

		CommandBuffer cmdBuffer = null;
		
		// Codes are screened by AllowedValues first; a code it accepts that is neither 0 nor 1001
		// still reaches the default branch and gets the same error.
		if (!AllowedValues.isAllowed(command)) {
			throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"Wrong Paramethers (DirectIO Command Not Supported)");
		}	

		switch (command) {						
				
			// Print Arbitrary Buffer to Printer
			case 0: 
				
				iSize = -16777215;
				// A null data array makes data.length throw, which is reported as JPOS_E_ILLEGAL;
				// the negative starting value is replaced whenever no exception occurs.
				try { iSize = data.length; } 
				catch (Exception e) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }

				tmp = new int [iSize];				
				// Copies data into tmp of the same length, so an empty array gives size 0 and an
				// empty copy is passed to the command builder.
				for(i=0; i<iSize; i++) {
					try { tmp[i] = data[i]; }
					catch (Exception e) {}
				}
				cmdBuffer = new CommandBuffer(); 
				cmdBuffer.addBytes(kubeCommands.getSendGenericBufferToPrinter(iSize, tmp));
				// retMode must be non-null with at least one element; otherwise the exception
				// raised here is not a JposException.
				retMode[0] = 1;  
				
				break;					

			  // Send data to the customer display
			  case 1001:
				
				iSize = -16777215;
				try { iSize = data.length; } 
				catch (Exception e) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }

				tmp = new int [iSize];				
				for(i=0; i<iSize; i++) {
					try { tmp[i] = data[i]; }
					catch (Exception e) {}
				}
				cmdBuffer = new CommandBuffer(); 
				// Input handling is the same as in case 0; only the builder differs, producing
				// bytes for the customer display instead of a raw printer buffer.
				cmdBuffer.addBytes(kubeCommands.getSendDataToCustomerDisplay(iSize, tmp));
				retMode[0] = 1;  
					
				break;					
					
			default:
				throw new JposException(JposConst.JPOS_E_ILLEGAL,
					"Wrong Paramethers (DirectIO Command Not Supported)");
		} 
		
		// Both non-throwing branches assign cmdBuffer, so the value returned here is never null.
		return cmdBuffer;
	}
	
	/**
	 * Statistics are reported as unsupported, and the three statistics methods below return
	 * without reading or changing their arguments.
	 */
	public boolean getCapStatisticsReporting() throws JposException 
	{return false;
	}	
	
	public boolean getCapUpdateStatistics() throws JposException 
	{return false;
	}	
	
	public void resetStatistics(String statisticsBuffer) throws JposException {	
	}
	
	public void retrieveStatistics(String[] statisticsBuffer) throws JposException {
	}	
	
	public void updateStatistics(String statisticsBuffer) throws JposException {
	}	
	
}
