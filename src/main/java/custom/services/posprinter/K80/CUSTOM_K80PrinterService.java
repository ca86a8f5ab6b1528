/*
 * Configures a JavaPOS printer service for the K80 model, where only the receipt station is
 * reported as present, on top of BasePrinterService. The constructor builds the device
 * descriptions. setSpecificProperties creates the K80 command builder and the shared PrinterState
 * and links them, then fills in the model's font, width and identification constants.
 * setJposSetting fills in the capability and status properties and the starting printer state,
 * reading values that setSpecificProperties assigns, so it expects to run after it.
 * performDirectIO turns its one supported command into a raw CommandBuffer, and the statistics
 * entry points report no support.
 */
package custom.services.posprinter.K80;

import custom.DeviceInfo;
import custom.services.TraceLog;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.CommandBuffer;
import custom.services.posprinter.PrinterServiceContract;
import custom.services.posprinter.PrinterState;
import custom.services.posprinter.CodePageTable;

import jpos.JposConst;
import jpos.JposException;

public class CUSTOM_K80PrinterService extends BasePrinterService implements PrinterServiceContract
{
  /**
   * Command builder for this model; it stays null until setSpecificProperties runs, and
   * performDirectIO calls it, so direct I/O needs that setup first.
   */
  custom.services.posprinter.PrinterCommands k80PrinterCommand = null;

  public CUSTOM_K80PrinterService()
  {
    // The physical description starts as the plain device name and gets the DeviceInfo description
    // appended after a single space only when that description is non-empty, so "name" plus "X"
    // reads "name X".
    CUSTOM_strPhysicalDeviceDescription = PrinterInfo.deviceName;
    CUSTOM_strDeviceServiceDescription = PrinterInfo.serviceName;

    DeviceInfo info = new DeviceInfo();
    CUSTOM_iDeviceServiceVersion = info.getVersion();
    if (info.getDescription().length() != 0) {
      CUSTOM_strPhysicalDeviceDescription =
        (CUSTOM_strPhysicalDeviceDescription + " " + info.getDescription());
    }
    TraceLog.traceMessage("CUSTOM_K80PrinterService");
  }

  @Override
  protected void setSpecificProperties()
  {
    // The same object serves as the K80-specific builder and the inherited printerCommands, so
    // both paths emit the same byte sequences.
    k80PrinterCommand = new K80PrinterCommand(this);
    printerCommands = k80PrinterCommand;
    // PrinterState and the command builder hold references to each other: the state is built from
    // the builder, then handed back to it, so the builder must exist before this line.
    CUSTOM_CurrentPrinterSetting = new PrinterState(k80PrinterCommand);
    k80PrinterCommand.setCurrentPrinterSettings(CUSTOM_CurrentPrinterSetting);

    // Only the value -1 is handled here; any other value leaves the character set, code page and
    // code page mode as they already are.
    if (CUSTOM_iFntDefCP == -1) {
      CUSTOM_iCharacterSet = CodePageTable.getCurrentCodePage();
      CUSTOM_iCodePage = 0;
      CUSTOM_iCodePageMode = 1;
    }

    // -1 picks the default column count without touching CUSTOM_bDefColumns; font ids 0, 1 and 2
    // pick that font's columns and also record them as the default; any other id leaves
    // CUSTOM_iLineChars unchanged.
    if (CUSTOM_iFntDefFromID == -1) {
      CUSTOM_iLineChars = PrinterConstants.defaultColumns;
    }
    else if (CUSTOM_iFntDefFromID == 0) {
      CUSTOM_iLineChars = PrinterConstants.font01Columns;
      CUSTOM_bDefColumns = CUSTOM_iLineChars;
    }
    else if (CUSTOM_iFntDefFromID == 1) {
      CUSTOM_iLineChars = PrinterConstants.font02Columns;
      CUSTOM_bDefColumns = CUSTOM_iLineChars;
    }
    else if (CUSTOM_iFntDefFromID == 2) {
      CUSTOM_iLineChars = PrinterConstants.font03Columns;
      CUSTOM_bDefColumns = CUSTOM_iLineChars;
    }

    CUSTOM_iLineHeight = 24;
    // The line spacing set here is later passed to setPageMetrics in setJposSetting.
    CUSTOM_iLineSpacing = 34;

    CUSTOM_iRecLineWidth = PrinterConstants.printWidthDots;
    // The list joins the three font column counts with commas in font order 0, 1, 2, matching
    // CUSTOM_strFontTypefaceList; were the counts 42, 56 and 64, it would read "42,56,64".
    CUSTOM_strRecLineCharsList = (Integer.toString(PrinterConstants.font01Columns) + "," + 
      Integer.toString(PrinterConstants.font02Columns) + "," + 
      Integer.toString(PrinterConstants.font03Columns));

    CUSTOM_iRecLinesToPaperCut = 0;
    CUSTOM_iRecSidewaysMaxChars = 24;
    CUSTOM_iRecSidewaysMaxLines = 78;
    CUSTOM_iMapMode = 1;

    CUSTOM_iNumColumnsFont01 = PrinterConstants.font01Columns;
    CUSTOM_iNumColumnsFont02 = PrinterConstants.font02Columns;
    CUSTOM_iNumColumnsFont03 = PrinterConstants.font03Columns;

    // The command constants are converted to byte arrays once at setup and kept in inherited
    // fields.
    CMD_GETSTATUS = PrinterCommands.toBytes(PrinterCommands.realtimeStatusRequest);
    CMD_GETPRNID = PrinterCommands.toBytes(PrinterCommands.printerIdInfo);
    CMD_GETPRNIDFF = PrinterCommands.toBytes(PrinterCommands.printerIdMax);
    CMD_GETCUSID = PrinterCommands.toBytes(PrinterCommands.printerIdTypeFlag);

    LST_PRNID = IntArrays.copyArray(IntArrays.printerIds);
    LST_CUSID = IntArrays.copyArray(IntArrays.zero);
    LST_CODEPAGES = CodePageTable.getCodePageTable();

    CUSTOM_bCheckCustomerID = PrinterConstants.defaultDisabled;
    CUSTOM_bPrnSuppStsTicketout = PrinterConstants.defaultEnabled;

    CUSTOM_iPrnFlashLogoHMin = PrinterConstants.initialOffset;
    CUSTOM_iPrnFlashLogoHMax = PrinterConstants.flashLogoHMax;
    CUSTOM_iPrnFlashLogoNMin = PrinterConstants.modeOne;
    CUSTOM_iPrnFlashLogoNMax = PrinterConstants.modeTwo;

    CUSTOM_iPrnPaperWidth = PrinterConstants.printWidthDots;
  }

  @Override
  protected void setJposSetting() 
  {
    // Journal and slip stations are reported absent, with all their capabilities false or zero and
    // empty character lists, while the receipt station advertises bold, double size, rotation, bar
    // code, bitmap and paper cut support.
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
    CUSTOM_iRecCartridgeState = 268435456;
    CUSTOM_iRecCurrentCartridge = 268435456;
    CUSTOM_bAsyncMode = false;
    CUSTOM_iCartridgeNotify = 0;
    // The character set list comes from the same CodePageTable that supplied LST_CODEPAGES, so
    // both describe one table.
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

    // Starting printer state; setPageMetrics reuses the receipt line width, line spacing and
    // sideways character limit assigned in setSpecificProperties.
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
   * Only command 0 is handled. Any other command fails with 106 (JposConst.JPOS_E_ILLEGAL),
   * whether it is rejected by ModeValues.isValidCommand or reaches the default branch.
   */
  @Override
  protected CommandBuffer performDirectIO(int command, int[] data, Object str, int[] resultData)
    throws JposException
  {
    CommandBuffer cBuffer = null;

    int[] printerData = null;

    // Unsupported command numbers are rejected before the switch runs.
    if (!ModeValues.isValidCommand(command)) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
    }

    switch (command)
    {
    case 0:
      // Forwards the caller's raw data to the printer as a generic buffer
      int dataLength = -16777215;
      try {
        dataLength = data.length;
      }
      catch (Exception e) {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "DirectIO data is null");
      }
      // The caller's values are copied into a new array of the same length, and the copy, not data
      // itself, goes to the command builder.
      printerData = new int[dataLength];

      for (int i = 0; i < dataLength; i++) {
        try {
          printerData[i] = data[i];
        }
        catch (Exception e) {
        }
      }
      cBuffer = new CommandBuffer();
      // The builder receives both the length and the copied values and returns the bytes that are
      // queued in the new buffer.
      cBuffer.addBytes(k80PrinterCommand.getSendGenericBufferToPrinter(dataLength, printerData));
      // resultData must be non-null with at least one element, otherwise this write throws; 1 is
      // written only after the buffer has been built.
      resultData[0] = 1;

      break;
    default:
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong Paramethers (DirectIO Command Not Supported)");
    }

    return cBuffer;
  }

  /**
   * Statistics are not supported: both capability getters return false, and the three statistics
   * methods below return without reading or changing their arguments.
   */
  public boolean getCapStatisticsReporting()
    throws JposException
  {
    return false;
  }

  public boolean getCapUpdateStatistics()
    throws JposException
  {
    return false;
  }

  public void resetStatistics(String statsBuffer)
    throws JposException
  {
  }

  public void retrieveStatistics(String[] statsBuffer)
    throws JposException
  {
  }

  public void updateStatistics(String statsBuffer)
    throws JposException
  {
  }
}
