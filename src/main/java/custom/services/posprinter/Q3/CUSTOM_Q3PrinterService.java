/*
 * A JavaPOS printer service for a receipt-only printer model, built on BasePrinterService. The
 * constructor fills in device descriptions and the service version from DeviceInfo.
 * setSpecificProperties creates the model's command object, links it with a new PrinterState in
 * both directions, and fills in column, line, status-request and code-page values. setJposSetting
 * sets capability and state properties and then configures CUSTOM_CurrentPrinterSetting, which
 * setSpecificProperties creates, so that object must exist before setJposSetting runs.
 * performDirectIO turns two DirectIO command codes into a CommandBuffer of printer bytes, and
 * statistics reporting is declared unsupported.
 */
package custom.services.posprinter.Q3;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;

import jpos.JposConst;
import jpos.JposException;

public class CUSTOM_Q3PrinterService extends BasePrinterService implements PrinterServiceContract 
{		
	/**
	 * Holds the model's command object; it stays null until setSpecificProperties runs, and
	 * performDirectIO calls it, so DirectIO needs that method to have run first.
	 */
	custom.services.posprinter.PrinterCommands q3PrinterCommand = null;

	
	public CUSTOM_Q3PrinterService() 
	{
		super();

		CUSTOM_strPhysicalDeviceDescription = PrinterNames.printerModelName; 
		CUSTOM_strDeviceServiceDescription 	= PrinterNames.serviceName;
		
		DeviceInfo di = new DeviceInfo(); 

		CUSTOM_iDeviceServiceVersion = di.getVersion();
		
		// The DeviceInfo description is appended only when it is non-empty, after a single space,
		// so a model name "A" and description "B" become "A B".
		if (di.getDescription().length() != 0)
			CUSTOM_strPhysicalDeviceDescription = CUSTOM_strPhysicalDeviceDescription + " " + di.getDescription();
		
		TraceLog.traceMessage("CUSTOM_Q3PrinterService");

	}

	@Override
	protected void setSpecificProperties() 
	{
		
		// The same command object becomes both the local field and the inherited printerCommands,
		// so both references always point to one instance.
		q3PrinterCommand = new Q3PrinterCommand(this);
		
		printerCommands = q3PrinterCommand;

		// PrinterState is built from the command object and then handed back to it, so each refers
		// to the other and they share one settings state.
		CUSTOM_CurrentPrinterSetting = new PrinterState(q3PrinterCommand);
		q3PrinterCommand.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);

		// Only when CUSTOM_iFntDefCP is -1 are the character set, code page and code page mode set
		// here; any other value leaves all three as they were.
		if (CUSTOM_iFntDefCP == -1)
		{
			CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage(); 
			CUSTOM_iCodePage = 0; 
			CUSTOM_iCodePageMode = 1; 
		}
		
		// A value of -1 uses defaultColumns and leaves CUSTOM_bDefColumns unchanged. Values 0, 1 and
		// 2 pick the first, second and third entry of CUSTOM_strRecLineCharsList and also store it
		// as the default column count. Any other value leaves CUSTOM_iLineChars as it was.
		if (CUSTOM_iFntDefFromID == -1)
			CUSTOM_iLineChars = PrinterSettings.defaultColumns;
		else if (CUSTOM_iFntDefFromID == 0)
		{ 
			CUSTOM_iLineChars = PrinterSettings.font01Columns; 
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		}
		else if (CUSTOM_iFntDefFromID == 1)
		{
			CUSTOM_iLineChars = PrinterSettings.font02Columns;
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		}
		else if (CUSTOM_iFntDefFromID == 2)
		{ 
			CUSTOM_iLineChars = PrinterSettings.font03Columns; 
			CUSTOM_bDefColumns = CUSTOM_iLineChars;
		}

		CUSTOM_iLineHeight = 24;
		CUSTOM_iLineSpacing = 34;
		CUSTOM_iRecLineWidth = PrinterSettings.printableWidthDots;
		// The list joins the three font column counts with commas and no spaces; for example 42,
		// 56 and 32 give "42,56,32", which is the list the font selection comment above indexes
		// into.
		CUSTOM_strRecLineCharsList = Integer.toString(PrinterSettings.font01Columns)+","+Integer.toString(PrinterSettings.font02Columns)+","+Integer.toString(PrinterSettings.font03Columns);
		// setJposSetting sets this same field to 3, so whichever of the two methods runs last
		// decides the value.
		CUSTOM_iRecLinesToPaperCut = 0;
		CUSTOM_iRecSidewaysMaxChars = 24;
		CUSTOM_iRecSidewaysMaxLines = 78;

		CUSTOM_iMapMode = 1;

		CUSTOM_iNumColumnsFont01 	= PrinterSettings.font01Columns;
		CUSTOM_iNumColumnsFont02 	= PrinterSettings.font02Columns;
		CUSTOM_iNumColumnsFont03 	= PrinterSettings.font03Columns;

		// This unqualified PrinterCommands resolves to the class in this package, not to
		// custom.services.posprinter.PrinterCommands used as the field's type; each request field
		// is turned into the byte form stored in the CMD_ fields.
		PrinterCommands printerCommand = new PrinterCommands();
		CMD_GETSTATUS  					= printerCommand.toBytes(printerCommand.printerStatusRequest);

		CMD_GETPRNID  					= printerCommand.toBytes(printerCommand.printerIdRequest);

		CMD_GETPRNIDFF  				= printerCommand.toBytes(printerCommand.printerIdAll);

		CMD_GETCUSID  					= printerCommand.toBytes(printerCommand.printerIdFirmware);
		
		// LST_PRNID and LST_CUSID are filled through intArray.copy from the printerIds and
		// zeroValue arrays of this package's IntArrays.
		IntArrays intArray = new IntArrays();
		LST_PRNID 						= intArray.copy(intArray.printerIds);
		LST_CUSID 						= intArray.copy(intArray.zeroValue);

		LST_CODEPAGES = CodePageTable.getCodePageTable();
		CUSTOM_bCheckCustomerID 		= PrinterSettings.checkCustomerId; 
		CUSTOM_bPrnSuppStsTicketout 	= PrinterSettings.supportsTicketOutStatus; 
		CUSTOM_iPrnFlashLogoHMin 		= PrinterSettings.flashLogoHMin; 
		CUSTOM_iPrnFlashLogoHMax 		= PrinterSettings.flashLogoHMax; 
		CUSTOM_iPrnFlashLogoNMin 		= PrinterSettings.flashLogoNMin; 
		CUSTOM_iPrnFlashLogoNMax 		= PrinterSettings.flashLogoNMax; 
		// The paper width reuses printableWidthDots, the same value given to CUSTOM_iRecLineWidth
		// above.
		CUSTOM_iPrnPaperWidth 			= PrinterSettings.printableWidthDots; 
	}

	@Override
	protected void setJposSetting() 
	{
		CUSTOM_iOutputID = 0;
	    
		// Capabilities first: the journal and slip stations are reported absent with every journal
		// and slip feature off, while the receipt station is present.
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


		// Receipt capabilities: bar codes, bitmaps, paper cut, rotation and the listed text styles
		// are on; two-color, stamp and the near-end sensor are off.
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


		// Runtime state values follow, starting with the receipt paper flags and the rotation
		// lists, which are plain strings.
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

		// From here on the shared PrinterState is configured; it must already have been created by
		// setSpecificProperties.
		CUSTOM_CurrentPrinterSetting.setReverse(false);

		CUSTOM_CurrentPrinterSetting.setBounds(204, 204, 2, 1);

		CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);

		CUSTOM_CurrentPrinterSetting.setPending(false);

		CUSTOM_CurrentPrinterSetting.setSequence(0);

		// Page metrics take CUSTOM_iRecLineWidth, CUSTOM_iLineSpacing and
		// CUSTOM_iRecSidewaysMaxChars, which setSpecificProperties sets, so those values reach the
		// state only if that method ran first.
		CUSTOM_CurrentPrinterSetting.setPageMetrics(CUSTOM_iRecLineWidth, CUSTOM_iLineSpacing, CUSTOM_iRecSidewaysMaxChars);
		CUSTOM_CurrentPrinterSetting.setPrintFlags(true, true, true);

		CUSTOM_CurrentPrinterSetting.setFontStyle(true, true, true);

		CUSTOM_CurrentPrinterSetting.setIndents(0,0,0);

		CUSTOM_CurrentPrinterSetting.setWrapping(true);
	}

		 
	@Override
	protected CommandBuffer performDirectIO (int cmd, int[] data, Object obj, int[] iRetMode) throws JposException
    {
    	CommandBuffer commandBuffer = null;

    	// ValueChecker runs before the switch; a code it accepts but that is neither 0 nor 1001
    	// still ends in the default branch and throws JPOS_E_ILLEGAL.
    	if (!ValueChecker.isValid(cmd))
    		throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");   

    	switch (cmd)
    	{
    	case 0 :  	
    	{
    		// copy the caller's data and send it unchanged to the printer
    		int len = -16777215;
    		try{
    			// Reading the length of a null array throws, and that is reported to the caller as
    			// JPOS_E_ILLEGAL with a "data is null" message.
    			len = data.length;
    		} catch(Exception ne) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
    		int[] arrData = new int[len];
    		int index = 0;
    		// Copies each element into a new array of the same length, so data {27, 64} becomes
    		// arrData {27, 64} with len 2 before it is converted to printer bytes.
    		for (index = 0; index < len ; index++)
    			try{

    				arrData[index] = data[index];
    			} catch(Exception ne) { }

    		commandBuffer = new CommandBuffer();
    		commandBuffer.addBytes(q3PrinterCommand.getSendGenericBufferToPrinter(len, arrData));
    		// The caller must pass an iRetMode array of at least one element; a null or empty
    		// array fails here with a Java runtime exception rather than a JposException.
    		iRetMode[0] = 1;
    		break;
    	}
    	// Same copying steps as command 0, but the command object builds the bytes that forward
    	// the data to the customer display.
    	case 1001 :
    	{
    		// copy the caller's data and forward it to the customer display
    		int len = -16777215;
    		try{
    			len = data.length;
    		} catch(Exception ne) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
    		int[] arrData = new int[len];
    		int index = 0;
    		for (index = 0; index < len ; index++)
    			try{

    				arrData[index] = data[index];
    			} catch(Exception ne) { }

    		commandBuffer = new CommandBuffer();
    		commandBuffer.addBytes(q3PrinterCommand.getSendDataToCustomerDisplay(len, arrData));
    		iRetMode[0] = 1;

    		break;
    	}
    	default:
    		throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");   
    	}

    	// Every branch either assigns a new buffer or throws, so the returned buffer is never
    	// null.
    	return commandBuffer;
    }

	/**
	 * Statistics are reported as unsupported: both capability getters return false, and the three
	 * statistics methods below do nothing and throw nothing.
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
	public void retrieveStatistics(String[] statisticsBuffer)throws JposException {
	}

	@Override
	public void updateStatistics(String statisticsBuffer) throws JposException {
	}
}
