/*
 * Sets up a JavaPOS POSPrinter service for a receipt-only printer model on top of
 * BasePrinterService. The constructor fills the device and service descriptions and the service
 * version from DeviceInfo. setSpecificProperties creates the model's command object and the
 * PrinterState linked to it, then fills fonts, columns, line metrics and status-request commands.
 * setJposSetting reports capabilities and starting status and initializes that same PrinterState,
 * so setSpecificProperties has to run first. performDirectIO accepts only command 0, which wraps
 * caller data in a generic send-buffer command; statistics are reported as unsupported and their
 * methods do nothing.
 */
package custom.services.posprinter.VKP80;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;

import jpos.JposException;

/**
 * JavaPOS POSPrinter service for the VKP80II printer, built on BasePrinterService.
 */

public class CUSTOM_VKP80IIPrinterService extends BasePrinterService implements PrinterServiceContract {
	/**
	 * Typed reference to the model's command object; it stays null until setSpecificProperties
	 * runs, and performDirectIO dereferences it.
	 */
	custom.services.posprinter.PrinterCommands printerCommand = null;

	/** Constructor  */
	public CUSTOM_VKP80IIPrinterService(){
		CUSTOM_strPhysicalDeviceDescription = PrinterLabels.printerDescription; 
		CUSTOM_strDeviceServiceDescription = PrinterLabels.serviceName;		
 		DeviceInfo deviceInfo = new DeviceInfo();
 		CUSTOM_iDeviceServiceVersion = deviceInfo.getVersion();

 		// The DeviceInfo description is appended only when non-empty, so an empty one adds no
 		// trailing space.
 		if ( deviceInfo.getDescription().length() != 0 ){
 			CUSTOM_strPhysicalDeviceDescription = CUSTOM_strPhysicalDeviceDescription + " " + deviceInfo.getDescription();
 		}
		TraceLog.traceMessage("CUSTOM_VKP80IIPrinterService");	

	}

	@Override
	protected void setSpecificProperties() { 
		//Adding code to set the implementation-specific printer commands and 
		//Implementation-specific properties. 
		printerCommand = new VKP80IIPrinterCommand(this); 
		// The same command object is held here and in the base field printerCommands. The state
		// and the command object then point at each other, so both must be built together.
		printerCommands = printerCommand;       
		CUSTOM_CurrentPrinterSetting = new PrinterState(printerCommand);
		printerCommand.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting); 


		// A default-font code page of -1 means none was configured. The character set then comes
		// from the current code page table, with code page 0 and mode 1.
		if (CUSTOM_iFntDefCP == -1){ 
			CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage(); 
			CUSTOM_iCodePage = 0; 
			CUSTOM_iCodePageMode = 1; 
		} 

		// default number of columns
		if(CUSTOM_iFntDefFromID==-1){
			// Font ID -1 uses the model default and leaves CUSTOM_bDefColumns as it was. IDs 0, 1
			// and 2 pick the matching per-font column count and also store it as the default
			// columns. Any other ID leaves CUSTOM_iLineChars unchanged.
			CUSTOM_iLineChars = PrinterDefaults.defaultColumns;
		} else if(CUSTOM_iFntDefFromID==0){
			CUSTOM_iLineChars = PrinterDefaults.font01Columns;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		} else if(CUSTOM_iFntDefFromID==1){
			CUSTOM_iLineChars = PrinterDefaults.font02Columns;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		} else if(CUSTOM_iFntDefFromID==2){
			CUSTOM_iLineChars = PrinterDefaults.font03Columns;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		}

		//Default line spacing for journal and receipt
		CUSTOM_iLineHeight = 24;          
		CUSTOM_iLineSpacing = 34;         
		// The receipt width in dots is reused as the paper width below and, with the line spacing
		// and sideways character count, in setPageMetrics inside setJposSetting.
		CUSTOM_iRecLineWidth = PrinterDefaults.printWidthDots;          
		// Columns per line, respectively; per Font ID              
		CUSTOM_strRecLineCharsList = Integer.toString (PrinterDefaults.font01Columns) + "," +          
		Integer.toString(PrinterDefaults.font02Columns) + "," +
		Integer.toString(PrinterDefaults.font03Columns);
		// Lines to the paper cut             
		CUSTOM_iRecLinesToPaperCut = 0;                 
		CUSTOM_iRecSidewaysMaxChars = 24;          
		CUSTOM_iRecSidewaysMaxLines = 78;          
		CUSTOM_iMapMode = 1;

		//Receipt Printer sets the number of columns to match Default Line Chars 
		CUSTOM_iNumColumnsFont01 = PrinterDefaults.font01Columns; 
		CUSTOM_iNumColumnsFont02 = PrinterDefaults.font02Columns; 
		CUSTOM_iNumColumnsFont03 = PrinterDefaults.font03Columns; 

		// Each status and printer-ID request is converted to bytes once here, from the model's
		// command constants.
		CMD_GETSTATUS = PrinterCommands.toBytes(PrinterCommands.statusRequest); 
		CMD_GETPRNID = PrinterCommands.toBytes(PrinterCommands.printerIdType1); 
		CMD_GETPRNIDFF = PrinterCommands.toBytes(PrinterCommands.printerIdType255);
		CMD_GETCUSID = PrinterCommands.toBytes(PrinterCommands.printerIdType252);
		LST_PRNID = IntArrays.copy( IntArrays.printerIds );          
		LST_CUSID = IntArrays.copy( IntArrays.zeroArray );          
		LST_CODEPAGES = CodePageTable.getCodePageTable(); 


		// Customer-ID checking, ticket-out status support, flash logo size limits and paper width
		// all come from the model's PrinterDefaults.
		CUSTOM_bCheckCustomerID = PrinterDefaults.checkCustomerId;
		CUSTOM_bPrnSuppStsTicketout = PrinterDefaults.supportsTicketOutStatus;
		CUSTOM_iPrnFlashLogoHMin = PrinterDefaults.flashLogoHMin;
		CUSTOM_iPrnFlashLogoHMax = PrinterDefaults.flashLogoHMax;
		CUSTOM_iPrnFlashLogoNMin = PrinterDefaults.flashLogoNMin;
		CUSTOM_iPrnFlashLogoNMax = PrinterDefaults.flashLogoNMax;
		CUSTOM_iPrnPaperWidth = PrinterDefaults.printWidthDots;
	}

	@Override
	protected void setJposSetting() {

		//Properties return values by jpos
		CUSTOM_iOutputID = 0;
		// These are the values the JavaPOS property getters report. Numeric constants are passed
		// through as given.
		CUSTOM_iCapCharacterSet = 998;
		// The journal station is reported absent, so all of its capabilities are false, zero or
		// empty.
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
		// Only the receipt station is present. It supports bar codes, bitmaps, the font styles,
		// rotation and paper cut, but not stamp or two-color printing.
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
		CUSTOM_bCapRecNearEndSensor =  true;
		CUSTOM_bCapRecPapercut = true;
		CUSTOM_bCapRecRight90 = true;
		CUSTOM_bCapRecRotate180 = true; 
		CUSTOM_bCapRecStamp = false;
		CUSTOM_bCapRecUnderline = true;
		// The slip station is reported absent, with every slip capability and metric off or zero.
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
		// These calls write to the PrinterState created in setSpecificProperties. setPageMetrics
		// reads the receipt width, line spacing and sideways maximum set there, so calling this
		// method first would pass unset values.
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
	 * Service-specific direct input/output method.
	 *
	 * @param command command
	 * @param data Data
	 * @param obj Obj
	 * @return CommandBuffer
	 */
	@Override
	protected CommandBuffer performDirectIO(int command, int[] data, Object obj, int[] retMode) throws JposException {
		// Commands outside ValidValues are rejected before the switch. A listed command with no
		// case below gets the same JPOS_E_ILLEGAL error from the default branch.
		if(ValidValues.contains(command)==false){
			throw new JposException(jpos.JposConst.JPOS_E_ILLEGAL,"Wrong Paramethers (DirectIO Command Not Supported)");
		}

		switch (command) {
		case 0:
			// send a generic buffer to the printer
			int len = -0xFFFFFF;
			// Reading length on a null array throws, and the exception is reported as
			// JPOS_E_ILLEGAL, so the placeholder length is never used.
			try{
				len = data.length;
			}catch (Exception Ex){
				throw new JposException(jpos.JposConst.JPOS_E_ILLEGAL, "DirectIO data is null");
			}

			// The data is copied element by element into a new array of the same length. For
			// example, data {1, 2, 3} gives len 3 and buffer {1, 2, 3}, and both are passed to the
			// generic-buffer command.
			int[] buffer = new int[len]; 
			for(int i=0; i<len ; i++){
				try{
					buffer[i] = data[i];
				}catch (Exception Ex){
				}
			}
			CommandBuffer commandBuffer = new CommandBuffer();			
			commandBuffer.addBytes(printerCommand.getSendGenericBufferToPrinter(len,buffer));		
			// Only the first element of the caller's retMode array is written. An empty or null
			// array would throw here.
			retMode[0] = 1;
			return commandBuffer;

		default: 
			throw new JposException(jpos.JposConst.JPOS_E_ILLEGAL,"Wrong Paramethers (DirectIO Command Not Supported)");

		}


	}

	/**
	 * Statistics are not supported: both capability getters return false.
	 */
	public boolean getCapStatisticsReporting() throws JposException
	{
		return false;
	}

	public boolean getCapUpdateStatistics() throws JposException
	{
		return false;
	}

	/**
	 * The reset, retrieve and update statistics calls return without doing anything and throw
	 * nothing.
	 */
	public void resetStatistics(String statisticsBuffer) throws JposException
	{
	}

	public void retrieveStatistics(String[] statisticsBuffer) throws JposException
	{
	}

	public void updateStatistics(String statisticsBuffer) throws JposException
	{
	}

}
