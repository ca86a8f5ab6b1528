/*
 * Implements the JavaPOS printer service for the P3 model on top of BasePrinterService, which
 * calls setSpecificProperties and setJposSetting as hooks to fill its shared CUSTOM_ fields.
 * setSpecificProperties builds the command object and the PrinterState, then derives column
 * counts, page metrics, status-request byte arrays and logo limits from PrinterConstants.
 * setJposSetting publishes the capability and status values and configures the PrinterState, so it
 * needs CUSTOM_CurrentPrinterSetting to exist already. performDirectIO turns two direct-IO
 * commands into a CommandBuffer, and the statistics methods report no support.
 */
package custom.services.posprinter.P3;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CodePageTable;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;

import jpos.JposConst;
import jpos.JposException;

public class CUSTOM_P3PrinterService extends BasePrinterService  implements PrinterServiceContract {
    
    /**
     * Holds the P3 command object, which setSpecificProperties creates; it stays null until then,
     * and performDirectIO relies on it to build its byte sequences.
     */
    custom.services.posprinter.PrinterCommands p3Commands = null;

    	public CUSTOM_P3PrinterService() {
		super();
                // The model name is the starting point; the constructor may extend it below with
                // the DeviceInfo description.
                CUSTOM_strPhysicalDeviceDescription = PrinterDescriptions.printerModelName;
                CUSTOM_strDeviceServiceDescription = PrinterDescriptions.serviceName;
                
		// Get DeviceInfo
		DeviceInfo oInfo = new DeviceInfo();
		CUSTOM_iDeviceServiceVersion = oInfo.getVersion();
		// The DeviceInfo description is appended after a single space only when it is non-empty,
		// so a model name "M" with description "D" becomes "M D", and with no description it stays
		// "M".
		if(oInfo.getDescription().length()!=0) CUSTOM_strPhysicalDeviceDescription = CUSTOM_strPhysicalDeviceDescription + " " + oInfo.getDescription();
		TraceLog.traceMessage("CUSTOM_P3PrinterService");
	} // END CUSTOM_P3PrinterService

    @Override
    protected void setSpecificProperties()
    {

        // The same command object is stored both here and in the inherited printerCommands, so the
        // base class and this class issue commands through one instance.
        p3Commands = new P3PrinterCommand(this);
        printerCommands = p3Commands;

        // PrinterState is built around the command object, and the next line hands that state back
        // to the command object, so each can reach the other; both calls are needed before either
        // is used.
        CUSTOM_CurrentPrinterSetting = new PrinterState(p3Commands);
        p3Commands.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);
        // A font-default code page of -1 means the character set comes from CodePageTable's
        // current code page, with code page 0 and mode 1; any other value leaves these three
        // fields as they were.
        if (CUSTOM_iFntDefCP == -1)
        {
            CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
            CUSTOM_iCodePage = 0;
            CUSTOM_iCodePageMode = 1;
        }
        
                
        // The font ID picks the receipt column count: -1 uses the default column count and leaves
        // CUSTOM_bDefColumns unchanged, 0 to 2 select font 1 to 3 and also record that count as
        // the default columns, and any other value changes neither field.
        if (CUSTOM_iFntDefFromID == -1) {
            CUSTOM_iLineChars = PrinterConstants.defaultColumns;
        }
        else if (CUSTOM_iFntDefFromID == 0)
        {
            CUSTOM_iLineChars = PrinterConstants.font01Columns;
            CUSTOM_bDefColumns = CUSTOM_iLineChars;
        }
        else if (CUSTOM_iFntDefFromID == 1)
        {
            CUSTOM_iLineChars = PrinterConstants.font02Columns;
            CUSTOM_bDefColumns = CUSTOM_iLineChars;
        }
        else if (CUSTOM_iFntDefFromID == 2)
        {
            CUSTOM_iLineChars = PrinterConstants.font03Columns;
            CUSTOM_bDefColumns = CUSTOM_iLineChars;
        }

        
        CUSTOM_iLineHeight = 24;
        CUSTOM_iLineSpacing = 34;
        CUSTOM_iRecLineWidth = PrinterConstants.printWidthDots;
        // The supported line-character list is the three font column counts joined by commas, so
        // counts of 48, 64 and 42 would give "48,64,42".
        CUSTOM_strRecLineCharsList = Integer.toString(PrinterConstants.font01Columns) + "," + Integer.toString(PrinterConstants.font02Columns) + "," + Integer.toString(PrinterConstants.font03Columns);
        // setJposSetting later assigns 4 to this same field, so the value that remains depends on
        // which of the two hooks runs last.
        CUSTOM_iRecLinesToPaperCut = 0;
        CUSTOM_iRecSidewaysMaxChars = 24;
        CUSTOM_iRecSidewaysMaxLines = 78;
        CUSTOM_iMapMode = 1;

        CUSTOM_iNumColumnsFont01 = PrinterConstants.font01Columns;
        CUSTOM_iNumColumnsFont02 = PrinterConstants.font02Columns;
        CUSTOM_iNumColumnsFont03 = PrinterConstants.font03Columns;
        
        // Each command definition from PrinterCommands is converted into the byte array that the
        // inherited status and identification fields hold.
        CMD_GETSTATUS = PrinterCommands.toBytes(PrinterCommands.realTimeStatusRequest);
        CMD_GETPRNID = PrinterCommands.toBytes(PrinterCommands.printerIdType1);
        CMD_GETPRNIDFF = PrinterCommands.toBytes(PrinterCommands.printerId255);
        CMD_GETCUSID = PrinterCommands.toBytes(PrinterCommands.printerId252);
        
        // The printer-ID and customer-ID lists are assigned through IntArrays.copyArray rather
        // than by referring to the IntArrays arrays directly.
        LST_PRNID = IntArrays.copyArray(IntArrays.printerIds);
        LST_CUSID = IntArrays.copyArray(IntArrays.zeroValues);
        LST_CODEPAGES = CodePageTable.getCodePageTable();
        CUSTOM_bCheckCustomerID = PrinterConstants.checkCustomerId;
        CUSTOM_bPrnSuppStsTicketout = PrinterConstants.supportsTicketOutStatus;

        // The flash-logo height and count limits, together with the paper width in dots, come
        // straight from PrinterConstants.
        CUSTOM_iPrnFlashLogoHMin = PrinterConstants.flashLogoHMin;
        CUSTOM_iPrnFlashLogoHMax = PrinterConstants.flashLogoHMax;
        CUSTOM_iPrnFlashLogoNMin = PrinterConstants.flashLogoNMin;
        CUSTOM_iPrnFlashLogoNMax = PrinterConstants.flashLogoNMax;
        CUSTOM_iPrnPaperWidth = PrinterConstants.printWidthDots;
    }

    
    
    
    /**
     * Fills the JavaPOS capability and status fields for a receipt-only printer: the journal and
     * slip stations are reported absent with empty line lists and zero widths, while the receipt
     * station advertises bar codes, bitmaps, rotation, text styles and paper cut. It then
     * configures CUSTOM_CurrentPrinterSetting, which setSpecificProperties creates, so that object
     * must exist before this method runs.
     */
    @Override
    protected void setJposSetting() {
                
                
                // Output ID...
		CUSTOM_iOutputID = 0;
		// Character Set Capability (see JavaPOS documentation)
                CUSTOM_iCapCharacterSet = 998;
		CUSTOM_bCapConcurrentJrnRec = false;
		CUSTOM_bCapConcurrentJrnSlp = false;
		CUSTOM_bCapConcurrentRecSlp = false;
		CUSTOM_bCapCoverSensor = true;
		CUSTOM_bCapMapCharacterSet = true;
		CUSTOM_bCapTransaction = true;

    		// ********************************************************************
		// ********************************************************************
		// *****                                                          *****
		// *****                  JOURNAL CAPABILITIES                    *****
		// *****                                                          *****
		// ********************************************************************
		// ********************************************************************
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
		// With no journal station, the line-character list is empty and the line width is zero.
		CUSTOM_strJrnLineCharsList = "";
		CUSTOM_iJrnLineWidth = 0;
		CUSTOM_bJrnEmpty = false;
		CUSTOM_bJrnNearEnd = true;
		CUSTOM_iJrnCartridgeState = 268435456;
		CUSTOM_iJrnCurrentCartridge = 268435456;

		// ********************************************************************
		// ********************************************************************
		// *****                                                          *****
		// *****                    RECEIPT CAPABILITIES                  *****
		// *****                                                          *****
		// ********************************************************************
		// ********************************************************************
		CUSTOM_bCapRecPresent = true;
		CUSTOM_bCapRec2Color = false;
		CUSTOM_bCapRecBarCode = true;
		CUSTOM_bCapRecBitmap = true;
		CUSTOM_bCapRecBold = true;
		CUSTOM_iCapRecCartridgeSensor = 0;
		CUSTOM_iCapRecColor = 1; //jpos.POSPrinterConst.PTR_COLOR_PRIMARY;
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
    
		// ********************************************************************
		// ********************************************************************
		// *****                                                          *****
		// *****                    SLIP CAPABILITIES                     *****
		// *****                                                          *****
		// ********************************************************************
		// ********************************************************************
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

		// ********************************************************************
		// ********************************************************************
		// *****                                                          *****
		// *****                        CONTROL DATA                      *****
		// *****                                                          *****
		// ********************************************************************
		// ********************************************************************
		CUSTOM_bRecEmpty = false;
		CUSTOM_bRecNearEnd = true;
		CUSTOM_bRecTicketOut = true;
		CUSTOM_iRecLinesToPaperCut = 4;
		// Receipt bar codes may be rotated by 0 or 180 degrees, whereas bitmaps are listed for 0
		// only.
		CUSTOM_strRecBarCodeRotationList = "0, 180";
		CUSTOM_strRecBitmapRotationList = "0";
                CUSTOM_iRecCartridgeState = 268435456;
                CUSTOM_iRecCurrentCartridge = 268435456;
                CUSTOM_bAsyncMode = false;
		CUSTOM_iCartridgeNotify = 0; // POSPrinterConst.PTR_CN_DISABLED;
		// The character-set list is taken from CodePageTable so that it matches the table
		// setSpecificProperties loads into LST_CODEPAGES.
		CUSTOM_strCharacterSetList = CodePageTable.getCodePageList();
		CUSTOM_bCoverOpen = false;
		CUSTOM_iErrorLevel = 1; //jpos.POSPrinterConst.PTR_EL_NONE;
		CUSTOM_iErrorStation = 2; //jpos.POSPrinterConst.PTR_S_RECEIPT;
		CUSTOM_strErrorString = " ";
		// The three typeface IDs match the three font column counts set in setSpecificProperties.
		CUSTOM_strFontTypefaceList = "0,1,2";
		CUSTOM_bFlagWhenIdle = false;
		CUSTOM_bMapCharacterSet = true;
		CUSTOM_iRotateSpecial = 1; //jpos.POSPrinterConst.PTR_RP_NORMAL;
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
                
                
                // Set reverse mode to non-reverse...
                CUSTOM_CurrentPrinterSetting.setReverse(false);
                CUSTOM_CurrentPrinterSetting.setBounds(204, 204, 2, 1);
                CUSTOM_CurrentPrinterSetting.setCursorWithSpacing(12, 24, 21);
                CUSTOM_CurrentPrinterSetting.setPending(false);
                CUSTOM_CurrentPrinterSetting.setSequence(0);
                // The page metrics reuse the receipt line width, line spacing and sideways
                // character limit that setSpecificProperties assigned, so they reflect whatever
                // those fields hold when this call runs.
                CUSTOM_CurrentPrinterSetting.setPageMetrics(CUSTOM_iRecLineWidth, CUSTOM_iLineSpacing, CUSTOM_iRecSidewaysMaxChars);
                CUSTOM_CurrentPrinterSetting.setPrintFlags(true, true, true);
                CUSTOM_CurrentPrinterSetting.setFontStyle(true, true, true);
                CUSTOM_CurrentPrinterSetting.setIndents(0, 0, 0);
                CUSTOM_CurrentPrinterSetting.setWrapping(true);
            
    }
    
    
    
    
    /**
     * Copies the caller's ints and asks the P3 command object for the matching byte sequence,
     * returning it in a new CommandBuffer rather than sending it. Command 1001 targets the
     * customer display and command 0 sends a generic buffer to the printer. On success
     * pReturnData[0] is set to 1, so pReturnData must have at least one element.
     */
    @Override
    protected CommandBuffer performDirectIO(int command, int[] pData, Object pString, int[] pReturnData)
        throws jpos.JposException
    {
        int xCount;
        CommandBuffer xBufferReference;

        // Commands rejected by ValidModes fail here, and the default branch below also rejects any
        // validated command other than 0 or 1001.
        if(!ValidModes.isValidCommand(command))
           throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
        
        switch (command)
        {
        // Send data to the customer display
        case 1001:
            {
               // xCount starts at a large negative value and is replaced by pData.length; a null
               // pData throws on that read, and the catch turns it into a JposException with
               // JPOS_E_ILLEGAL.
               xCount = -16777215;
               try
                {
               xCount = pData.length;
                }catch (Exception e) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
                
               // The copy keeps the caller's array length, so pData {1, 2, 3} gives xCount 3 and
               // xBytes {1, 2, 3}, and both are passed to getSendDataToCustomerDisplay.
               int[] xBytes = new int[xCount];
               for (int i = 0; i < xCount; i++)
               {
            	   try
                   {
            		   xBytes[i] = pData[i];
                   }catch (Exception e) {;}
               }
               xBufferReference= new CommandBuffer();

               xBufferReference.addBytes(p3Commands.getSendDataToCustomerDisplay(xCount,xBytes));
               pReturnData[0] = 1;
               break;
            }

        // Send Byte Buffer to Printer
        case 0:
            {
               // Handles null pData the same way as command 1001 before any array is allocated.
               xCount = -16777215;
               try
                {
               xCount = pData.length;
                }catch (Exception e) { throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null"); }
                
               int[] xBytes = new int[xCount];
               for (int i = 0; i < xCount; i++)
               {
            	   try
                   {
            		   xBytes[i] = pData[i];
                   }catch (Exception e) {;}
               }
               xBufferReference= new CommandBuffer();

               // The generic-buffer call receives the copied ints and their count in the same way
               // as the customer-display case, for example 3 and {1, 2, 3}.
               xBufferReference.addBytes(p3Commands.getSendGenericBufferToPrinter(xCount,xBytes));
               pReturnData[0] = 1;
               break;
            }
	 default:
           throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");

               
        }
        return xBufferReference;
    }
    
    
    /**
     * Reports that statistics reporting is not supported, which the no-op statistics methods below
     * are consistent with.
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
     * Accepts the call and returns without doing anything, whatever buffer is passed.
     */
    public void resetStatistics(String statisticsBuffer) throws JposException
    {
    	return;
    }




    /**
     * Leaves the caller's array untouched and returns without filling in any statistics.
     */
    public void retrieveStatistics(String[] statisticsBuffer) throws JposException
    {
    	return;
    }


    public void updateStatistics(String statisticsBuffer) throws JposException
    {
    	return;
    }
}
