/*
 * Describes one receipt-only printer model to the JPOS service base class. The constructor fills
 * in the device and service descriptions. setSpecificProperties builds the command handler and the
 * printer state, sets the column and width metrics, and fills static command tables.
 * setJposSetting then publishes capability and status properties and seeds the printer state,
 * reading the state object and metrics that setSpecificProperties created, so that method must run
 * first. performDirectIO accepts only command 0, which turns the caller's data into a
 * generic-buffer command through the handler, and the statistics calls do nothing.
 */
package custom.services.posprinter.KPM180H;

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

// ******************************************************************
//
//  Printer service capabilities for the KPM180H 200 model.
//
// ******************************************************************
public class CUSTOM_KPM180H200PrinterService extends BasePrinterService implements PrinterServiceContract {

  /**
   * Holds the same object as the inherited printerCommands; it stays null until
   * setSpecificProperties runs, so performDirectIO depends on that call having happened.
   */
  PrinterCommands commandHandler = null;

  // ------------------------------------------------------------------
  //  Constructor.
  //  Set physical device description and run-time modifications.
  // ------------------------------------------------------------------
  public CUSTOM_KPM180H200PrinterService() {
    // Physical device description and run-time modifications.
    CUSTOM_strPhysicalDeviceDescription = PrinterInfo200.printerName;
    CUSTOM_strDeviceServiceDescription = PrinterInfo200.serviceName;

    // DeviceInfo supplies both the service version, used as-is, and an optional extra description
    // for the physical device.
    DeviceInfo deviceInfo = new DeviceInfo();

    CUSTOM_iDeviceServiceVersion = deviceInfo.getVersion();
    // The extra text is appended after one space only when non-empty: with printerName "P" and
    // description "rev" the result is "P rev", while an empty description leaves "P" with no
    // trailing space.
    if(deviceInfo.getDescription().length() != 0){
      CUSTOM_strPhysicalDeviceDescription += " " + deviceInfo.getDescription();
    }
    
    TraceLog.traceMessage("CUSTOM_KPM180H200PrinterService");
  }
  
  // ------------------------------------------------------------------
  //  Set printer specific properties, use like constructor.
  // ------------------------------------------------------------------
  @Override
  protected void setSpecificProperties() {
    // set values to use in class
    PrinterSettings200 PrinterSettings = new PrinterSettings200();
    // The handler gets a reference to this service and is stored in both the local field and the
    // inherited printerCommands, so both names reach one object.
    this.commandHandler = new KPM180H200PrinterCommand(this);
    printerCommands = this.commandHandler;
    
    // initialize printer state
    CUSTOM_CurrentPrinterSetting = new PrinterState(this.commandHandler);
    // The state is built around the handler and then handed back to it, so the two refer to each
    // other; the handler must exist before the state is created.
    this.commandHandler.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);
    
    // Code-page defaults apply only when CUSTOM_iFntDefCP is -1; any other value keeps the
    // character set, code page and mode already held.
    if(CUSTOM_iFntDefCP == -1) {
      CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage(); // get device code page id
      CUSTOM_iCodePage = 0;
      CUSTOM_iCodePageMode = 1;
    }
    // CUSTOM_iFntDefFromID picks the starting column count: -1 takes defaultColumns and leaves
    // CUSTOM_bDefColumns alone, 0 to 2 take the matching font and also record it in
    // CUSTOM_bDefColumns, and any other value changes neither field.
    if(CUSTOM_iFntDefFromID == -1) {
      CUSTOM_iLineChars = PrinterSettings.defaultColumns;
    } else if (CUSTOM_iFntDefFromID == 0) {
      CUSTOM_iLineChars = PrinterSettings.font01Columns;
      CUSTOM_bDefColumns = CUSTOM_iLineChars;
    } else if (CUSTOM_iFntDefFromID == 1) {
      CUSTOM_iLineChars = PrinterSettings.font02Columns;
      CUSTOM_bDefColumns = CUSTOM_iLineChars;
    } else if (CUSTOM_iFntDefFromID == 2) {
      CUSTOM_iLineChars = PrinterSettings.font03Columns;
      CUSTOM_bDefColumns = CUSTOM_iLineChars;
    }
    CUSTOM_iLineHeight = 24; // pixels, currently fixed
    CUSTOM_iLineSpacing = 34; // pixels, currently fixed
    CUSTOM_iRecLineWidth = PrinterSettings.printWidth;
    // Builds a comma list with no spaces, in font order; for example, font columns 48, 64 and 32
    // give "48,64,32".
    CUSTOM_strRecLineCharsList = Integer.toString(PrinterSettings.font01Columns) + "," + Integer.toString(PrinterSettings.font02Columns) + "," + Integer.toString(PrinterSettings.font03Columns);
    // setJposSetting assigns 0 to this property again, so the two assignments must be kept in
    // step.
    CUSTOM_iRecLinesToPaperCut= 0; // number of lines needed to cut the paper
    
    // device related values
    CUSTOM_iRecSidewaysMaxChars = 24;
    // The sideways character limit set just above is later passed to setPageMetrics in
    // setJposSetting, together with the line width and spacing.
    CUSTOM_iRecSidewaysMaxLines = 78;

    CUSTOM_iMapMode = 1;

    // These assignments, and those below that go through BasePrinterService, write static fields
    // shared by every service built on that class, so whichever instance last ran this method
    // decides the values all instances see.
    BasePrinterService.CUSTOM_iNumColumnsFont01 = PrinterSettings.font01Columns;
    BasePrinterService.CUSTOM_iNumColumnsFont02 = PrinterSettings.font02Columns;
    BasePrinterService.CUSTOM_iNumColumnsFont03 = PrinterSettings.font03Columns;
    
    // Required properties
	  BasePrinterService.CMD_GETSTATUS = EscPosCommandTable.toBytes(EscPosCommandTable.DLE_EOT_DC4); // Status Request Command
	  // Each request command is converted to bytes by EscPosCommandTable and stored in a static
	  // command field.
	  BasePrinterService.CMD_GETPRNID = EscPosCommandTable.toBytes(EscPosCommandTable.GS_I_1); // Get Printer ID
	  BasePrinterService.CMD_GETPRNIDFF = EscPosCommandTable.toBytes(EscPosCommandTable.GS_I_255); // New Get Printer ID
	  BasePrinterService.CMD_GETCUSID = EscPosCommandTable.toBytes(EscPosCommandTable.GS_I_252); // New Get Customer ID

	  // Initialize command Id lists
    BasePrinterService.LST_PRNID = IntArrayCopier.copyOf(IntArrayCopier.printerIds);
    // The printer and customer ID lists come from IntArrayCopier through copyOf, while the
    // code-page list comes straight from CodePageTable.
    BasePrinterService.LST_CUSID = IntArrayCopier.copyOf(IntArrayCopier.zeroValues);
    BasePrinterService.LST_CODEPAGES = CodePageTable.getCodePageTable();
    
    // The flags and flash logo limits come from PrinterSettings200 defaults; the paper width
    // reuses printWidth, the same value given to CUSTOM_iRecLineWidth.
    BasePrinterService.CUSTOM_bCheckCustomerID = PrinterSettings.disabledByDefault;
    BasePrinterService.CUSTOM_bPrnSuppStsTicketout = PrinterSettings.enabledByDefault;
    BasePrinterService.CUSTOM_iPrnFlashLogoHMin = PrinterSettings.defaultModeZero;
    BasePrinterService.CUSTOM_iPrnFlashLogoHMax = PrinterSettings.flashLogoHMax;
    BasePrinterService.CUSTOM_iPrnFlashLogoNMin = PrinterSettings.defaultModeOne;
    BasePrinterService.CUSTOM_iPrnFlashLogoNMax = PrinterSettings.defaultModeTwo;
    BasePrinterService.CUSTOM_iPrnPaperWidth = PrinterSettings.printWidth;
  }
  
  // ------------------------------------------------------------------
  //  Set JPOS properties
  // ------------------------------------------------------------------
  @Override
  protected void setJposSetting() {
    // jpos property values for this printer.
    CUSTOM_iOutputID = 0;
    // Relies on CUSTOM_CurrentPrinterSetting and the receipt metrics set by setSpecificProperties;
    // if called before it, the state calls at the end would dereference a null reference.
    CUSTOM_iCapCharacterSet = 998;
    CUSTOM_bCapConcurrentJrnRec = false;
    CUSTOM_bCapConcurrentJrnSlp = false;
    CUSTOM_bCapConcurrentRecSlp = false;
    CUSTOM_bCapCoverSensor = true;
    CUSTOM_bCapMapCharacterSet = true;
    CUSTOM_bCapTransaction = true;

    // Journal
    CUSTOM_bCapJrnPresent = false;
    // The journal station is reported absent, so every journal boolean capability is false.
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

    // Receipt
    CUSTOM_bCapRecPresent = true;
    // The receipt is the only station reported present, and its style, rotation, barcode, bitmap
    // and cut capabilities are enabled.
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

    // Slip
    CUSTOM_bCapSlpPresent = false;
    // The slip station is absent, so all its boolean capabilities are false and its numeric ones
    // zero.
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
    CUSTOM_iRecLinesToPaperCut = 0;
    // Rotation lists are comma-separated degree values: barcodes may use 0 or 180, bitmaps only 0.
    CUSTOM_strRecBarCodeRotationList = "0, 180";
    CUSTOM_strRecBitmapRotationList = "0";
    CUSTOM_iRecCartridgeState = 268435456;
    CUSTOM_iRecCurrentCartridge = 268435456;

    // Other
    CUSTOM_bAsyncMode = false;
    CUSTOM_iCartridgeNotify = 0;

    // The supported character set list comes from the same CodePageTable that supplied the default
    // character set and LST_CODEPAGES.
    CUSTOM_strCharacterSetList = CodePageTable.getCodePageList();
    CUSTOM_bCoverOpen = false;
    CUSTOM_iErrorLevel = 1;
    CUSTOM_iErrorStation = 2;
    CUSTOM_strErrorString = " ";

    // The typeface indices 0 to 2 match the three font choices handled by CUSTOM_iFntDefFromID in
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

    // initialize current printer state
    CUSTOM_CurrentPrinterSetting.setReverse(false);
    // Seeds the state created in setSpecificProperties; setPageMetrics below takes the receipt
    // width, the line spacing of 34 and the sideways limit of 24 computed there.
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

  // ------------------------------------------------------------------
  //  DirectIO: command 0 sends the given data to the printer as a
  //  generic buffer. Any other command is rejected.
  // ------------------------------------------------------------------
  @Override
  protected CommandBuffer performDirectIO(int command, int[] data, Object object, int[] iResult) throws JposException {
    CommandBuffer directIOOutput = null;
    // The command is screened by ValueRangeCheck before the switch, and the switch accepts only 0,
    // so a value must pass both to be handled.
    if (!ValueRangeCheck.isValid(command)) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
    }
    switch (command) {
      case 0: // Send Generic Buffer
        {
          // A null data array makes data.length throw; the catch turns that into JPOS_E_ILLEGAL,
          // so no buffer is built or returned.
          int dataLength = -16777215; //invalid length
          int [] dataBuffer;
          try {
            dataLength = data.length;
          } catch(Exception e) {
            dataLength = -16777215;
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null");
          }
          // Copies the caller's values into a new array of the same length: data {1, 2, 3} gives
          // dataLength 3 and dataBuffer {1, 2, 3}, and an empty array passes on a length of 0 with
          // an empty buffer.
          dataBuffer = new int[dataLength];
          for(int i=0;i<dataLength;i++) {
            try {
              dataBuffer[i] = data[i];
            } catch(Exception e) {
            }
          }
          directIOOutput = new CommandBuffer();
          // The handler turns the length and values into printer command bytes, which are wrapped
          // in a new CommandBuffer that this method returns.
          directIOOutput.addBytes(this.commandHandler.getSendGenericBufferToPrinter(dataLength, dataBuffer));
          // The result slot is written only after the bytes are built, so the caller must pass an
          // array with at least one element.
          iResult[0] = 1;
          break;
        }
      default:
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
    }
    return directIOOutput;

  }

  // Statistics reporting is Not Supported on this device
 
  public void retrieveStatistics(String[] strings) throws JposException {/* not supported */}

  /**
   * The statistics methods return without doing anything instead of throwing, and both capability
   * getters report false so callers can detect the lack of support.
   */
  public void updateStatistics(String string) throws JposException {/* not supported */}
  
  public void resetStatistics(String string) throws JposException {/* not supported */}

  public boolean getCapStatisticsReporting() throws JposException {return false;} // not supported

  public boolean getCapUpdateStatistics() throws JposException {return false;} // not supported

}
