package custom.services.posprinter;

import custom.services.BarcodeScale;
import custom.services.TraceLog;
import custom.services.posprinterPortComm.port.PortCommListener;
import custom.services.posprinterPortComm.port.PortConfigurable;
import custom.services.posprinterPortComm.port.PortReader;
import custom.services.posprinterPortComm.port.PortWriter;
import java.io.File;
import java.net.URI;
import java.util.Vector;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.services.POSPrinterService114;

/**
 * Base POSPrinter service that drives only the receipt station. Each print call goes to the
 * transaction buffer, the async queue or a direct port write.
 */
public abstract class BasePrinterService
	extends AbstractPosDevice
	implements PortCommListener, PortReader, PortWriter, PortConfigurable, POSPrinterService114
{

	protected int CUSTOM_iOutputID = 0;
	protected boolean CUSTOM_bAsyncMode = false;
	protected int CUSTOM_iCharacterSet = 0;
	protected int CUSTOM_iMapMode = 0;
	protected int CUSTOM_iRotateSpecial = 0;
	protected int CUSTOM_iRecLinesToPaperCut = 0;
	protected int CUSTOM_iCodePage = 0;
	protected int CUSTOM_iCodePageMode = 1;
	protected int CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_NORMAL;
	protected PrinterState CUSTOM_CurrentPrinterSetting;
	/**
	 * Static settings are shared by every printer service instance in the JVM.
	 */
	public static boolean CUSTOM_bPrnSendLFAfterPNormal = true;
	public static int CUSTOM_iFntDefLS = -1;
	public static CustomizationMode CUSTOM_bCustomizationMode = CustomizationMode.NONE;
	/**
	 * Holds one byte[] per print call while bTransactionPrint is set.
	 */
	protected Vector transactionPrint = new Vector();
	public static int align = 0;
	protected boolean bTransactionPrint = false;

	// checks if printNormal() is called
	protected boolean CUSTOM_bPrintNormalFlag = false;
    public boolean CUSTOM_bIsWindowsOS = false;	

	public enum CustomizationMode {
		NONE,
		CUST_LV
	}

	/**
	 * Only the receipt station can be rotated. A rejected rotation leaves the rotate mode
	 * unchanged.
	 */
	public synchronized void rotatePrint(int printerStation, int rotation) throws JposException {
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, rotation} );
		TraceLog.traceMessage("[BasePrinterService] rotatePrint Begin");
		checkOpenClaimEnable();
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		}

		// Rotation codes are raw values mapped onto the JavaPOS constants. Any code not listed
		// must carry bit 0x1000 or 0x2000, or it is rejected.
		switch (rotation) {
			case 0x0001:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_NORMAL;			
				break;
			}	
			case 0x0101:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_RIGHT90;			
				break;
			}
			case 0x0102:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_LEFT90;			
				break;
			}
			case 0x0103:
			{
				CUSTOM_iRotateMode = POSPrinterConst.PTR_RP_ROTATE180;
				break;
			}
			default:
				// Bit 0x1000 is tested before 0x2000, so a value with both bits takes this branch.
				// Special values set only CUSTOM_iRotateSpecial and leave CUSTOM_iRotateMode as it
				// was.
				if ((rotation & 0x1000) == 0x1000) {
					CUSTOM_iRotateSpecial = rotation & 0x000FFF;
					if (CUSTOM_iRotateSpecial == POSPrinterConst.PTR_RP_RIGHT90 || CUSTOM_iRotateSpecial == POSPrinterConst.PTR_RP_LEFT90) {
						TraceLog.traceError("[BasePrinterService] jpos.JposException : Invalid value specified for rotation");
						throw new JposException (JposConst.JPOS_E_ILLEGAL,("Invalid value specified for rotation"));
					} 
				} else if ((rotation & 0x2000) == 0x2000) {
					CUSTOM_iRotateSpecial = rotation & 0x000FFF;
					if (CUSTOM_iRotateSpecial == POSPrinterConst.PTR_RP_RIGHT90 || CUSTOM_iRotateSpecial == POSPrinterConst.PTR_RP_LEFT90
						 || CUSTOM_iRotateSpecial == POSPrinterConst.PTR_RP_ROTATE180) {
						TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
						throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
					}
				} else {
					TraceLog.traceError("[BasePrinterService] jpos.JposException : Invalid value specified for rotation");
					throw new JposException (JposConst.JPOS_E_ILLEGAL,("Invalid value specified for rotation"));
				}
				break;
		}
		TraceLog.traceMessage("[BasePrinterService] rotatePrint End");		
	}
	
	public synchronized void printNormal(int printerStation, String data) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data} );
		TraceLog.traceMessage("[BasePrinterService] printNormal Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}
		
		if (data == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist"));
		 }
		// marks that the following output comes from printNormal()
		CUSTOM_bPrintNormalFlag = true;

		// Empty data passes the null check above, but it is rejected here with JPOS_E_ILLEGAL
		// because the delegate also refuses a zero length.
		printImmediateWithoutLog(printerStation, data);

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printNormal End");
	}

	 public synchronized void printImmediate(int printerStation, String data) throws JposException
		{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data} );
		TraceLog.traceMessage("[BasePrinterService] printImmediate Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		super.CUSTOM_iState = JposConst.JPOS_S_BUSY;

		if (data == null || data.length() <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		 if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist.");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist."));
		 }

		// A new compiler is built on every call, so a change to the character set, code page, map
		// mode or rotation takes effect on the next print.
		PosTextCompiler compiler = new PosTextCompiler(CUSTOM_CurrentPrinterSetting.port, this);
		compiler.configure(	// prepare PosTextCompiler
			CUSTOM_iCharacterSet, CUSTOM_iCodePage, CUSTOM_iCodePageMode, CUSTOM_iMapMode,
			CUSTOM_iRecLinesToPaperCut, CUSTOM_iRotateMode,
			CUSTOM_CurrentPrinterSetting,
			CUSTOM_iFntDefLS );

		byte[] printBytes = compiler.encode(data, CUSTOM_bPrnSendLFAfterPNormal );

		// if transaction state is enabled then just print into vector else print through normal flow
		if (bTransactionPrint) {
			transactionPrint.add(printBytes);
		}
		else if (CUSTOM_bAsyncMode && CUSTOM_bPrintNormalFlag) {
				// The output ID is raised before use, so the first queued job gets 1. It is never
				// reset and would wrap to negative after Integer.MAX_VALUE.
				CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
				AsyncPrintCommand file = new AsyncPrintCommand(printBytes, CUSTOM_iOutputID);
				// reset flag
				CUSTOM_bPrintNormalFlag = false;
				super.addAsyncObject(file);
				super.notifyJposAsync();
		} else
			try {
				super.CUSTOM_BaseCommPort.write( this, printBytes );

			} catch (Exception e ) {
				TraceLog.traceError( "[BasePrinterService] jpos.JposException : The device can not perform the requested operation" );
				throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
			}

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printImmediate End");
	}
	
	/**
	 * Same rules as printNormal, but without the Begin and End trace lines.
	 */
	public synchronized void printNormalWithoutLog(int printerStation, String data) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data} );

		checkOpenClaimEnable();
		checkPrintOperationAvailable();

		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}
		if (data == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist"));
		 }

		// CUSTOM_bPrintNormalFlag flag is set here; denotes that printNormal() is called
		CUSTOM_bPrintNormalFlag = true;

		printImmediateWithoutLog(printerStation, data);
		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
	}

	 /**
	  * Does the same work as printImmediate without trace entry or Begin/End lines. This is the
	  * path printNormal and printNormalWithoutLog take.
	  */
	 public synchronized void printImmediateWithoutLog(int printerStation, String data) throws JposException
		{
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		super.CUSTOM_iState = JposConst.JPOS_S_BUSY;

		if (data == null || data.length() <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		 if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist."));
		 }

		PosTextCompiler compiler = new PosTextCompiler(CUSTOM_CurrentPrinterSetting.port, this);
		compiler.configure(	// prepare PosTextCompiler
			CUSTOM_iCharacterSet, CUSTOM_iCodePage, CUSTOM_iCodePageMode, CUSTOM_iMapMode,
			CUSTOM_iRecLinesToPaperCut, CUSTOM_iRotateMode,
			CUSTOM_CurrentPrinterSetting,
			CUSTOM_iFntDefLS );

		byte[] printBytes = compiler.encode(data, CUSTOM_bPrnSendLFAfterPNormal);

		// if transaction state is enabled then just print into vector else print through normal flow
		if (bTransactionPrint) {
                    transactionPrint.add(printBytes);
		}
		else if (CUSTOM_bAsyncMode && CUSTOM_bPrintNormalFlag) {
                    CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
                    AsyncPrintCommand file = new AsyncPrintCommand(printBytes, CUSTOM_iOutputID);
                    // set flag back to false
                    CUSTOM_bPrintNormalFlag = false;
                    super.addAsyncObject(file);
                    super.notifyJposAsync();
		} else
			try {
				super.CUSTOM_BaseCommPort.write( this, printBytes );

			} catch (Exception e ) {
				TraceLog.traceError( "[BasePrinterService] jpos.JposException : The device can not perform the requested operation" );
				throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
			}

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
	}

	public synchronized void printBitmap(int printerStation, String fileName, int width, int alignment) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, fileName, width, alignment} );
		TraceLog.traceMessage("[BasePrinterService] printBitmap Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}
		try {
			CommandBuffer cmdBuffer = getBitmapData(printerStation, fileName, width, alignment);
			if( bTransactionPrint )	{
				byte[] printBytes = (byte[]) cmdBuffer.toByteArray();
				transactionPrint.add(printBytes);
			} else if ( CUSTOM_bAsyncMode ) {
				CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
				AsyncPrintCommand file = new AsyncPrintCommand(cmdBuffer.toByteArray(), CUSTOM_iOutputID);
				super.addAsyncObject(file);
				super.notifyJposAsync();
			} else {
                                super.CUSTOM_BaseCommPort.write(this, cmdBuffer.toByteArray());
			}
		} catch ( JposException e ) {
                    TraceLog.traceError("[BasePrinterService] jpos.JposException " + e.getMessage());
                    throw e;
		} catch ( Exception ex ) {
                    TraceLog.traceException( ex );
                    TraceLog.traceError( "[BasePrinterService] jpos.JposException : The device can not perform the requested operation" );
                    throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
        }

		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printBitmap End");
	}

	/**
	 * Builds the raster bytes for a bitmap without sending them. The station, file and alignment
	 * are checked in this order.
	 */
	public CommandBuffer getBitmapData(int printerStation, String fileName, int width, int alignment) throws JposException
	{
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specified station does not exist.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist."));
		 }
		File file1ToPrint;
		if (fileName == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : File Name not found.");
		throw new JposException (JposConst.JPOS_E_ILLEGAL,("File name not found."));
	 }

		// align is static, so the last call on any instance sets it. It is assigned before the
		// alignment is validated below.
		align = alignment;
        if (fileName.startsWith("http:") || fileName.startsWith("ftp:") || fileName.startsWith("file:")) {
			if (!g_bWindows)
				fileName = fileName.replaceAll("file://", "file:///");
			// URI rejects raw spaces. For example, "file:/tmp/my logo.bmp" becomes
			// "file:/tmp/my%20logo.bmp".
			fileName = fileName.replaceAll(" ", "%20");
			URI fileURI = null;
			try {
				// A URI or server authority that cannot be parsed is reported as a missing file
				// with JPOS_E_NOEXIST.
				fileURI = (new URI(fileName)).parseServerAuthority();
			} catch(Exception e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : File Name not found.");

                throw new JposException (JposConst.JPOS_E_NOEXIST, "File name not found." );
			}
			if (CUSTOM_bIsWindowsOS)
		    {
			    // File(URI) accepts only an absolute "file" URI with no authority. An http or ftp
			    // URI throws IllegalArgumentException here, which printBitmap turns into
			    // JPOS_E_FAILURE.
			    file1ToPrint = new File(fileURI);
			}
			else
			{
		       file1ToPrint = new File(fileURI.toString()); 		
			}
		} else {
			try {
				file1ToPrint = new File(fileName);
			} catch (Exception e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : Open File Error.");
				throw new JposException (JposConst.JPOS_E_NOEXIST, "Open File Error.");
			}
		}

		// The existence check runs before the alignment check, so a missing file is reported as
		// NOEXIST even when the alignment is also invalid.
		if (!file1ToPrint.exists()) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : File Name not found.");

			throw new JposException (JposConst.JPOS_E_NOEXIST, "File name not found." );
		}

		CommandBuffer cmdBuffer = new CommandBuffer();
		if ((alignment != POSPrinterConst.PTR_BM_CENTER) && (alignment != POSPrinterConst.PTR_BM_LEFT) && (alignment != POSPrinterConst.PTR_BM_RIGHT))
		{
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Alignment is invalid or too long");
			throw new JposException (JposConst.JPOS_E_ILLEGAL, "Alignment is invalid or too long");
		}

			ImageRasterizer raster = new ImageRasterizer();
			byte[] cmdBuffer1;
			try {
				cmdBuffer1 = raster.imageFileToBytes(file1ToPrint, width, CUSTOM_iMapMode, CUSTOM_iRotateMode);
			} catch ( JposException e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException:"+e.getMessage());
				throw e;
			} catch (Exception e) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The specifed file is either not a bitmap file, or it is an unsupported format.");

				throw new JposException (JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_BADFORMAT,
					"The specifed file is either not a bitmap file, or it is an unsupported format.");
			}
			cmdBuffer.addBytes(cmdBuffer1);

		return cmdBuffer;
	}

	public synchronized void printBarCode(int printerStation, String data, int symbology, int height, int width, int alignment, int textPosition) throws JposException
	{
		TraceLog.traceEntry( new Exception().getStackTrace()[0].getMethodName(), new Object[]{printerStation, data, symbology, height, width, alignment, textPosition} );
		TraceLog.traceMessage("[BasePrinterService] printBarCode Begin");
		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		if ( CUSTOM_bAsyncMode ) {
			CUSTOM_iState = JposConst.JPOS_S_BUSY;
		}

		if (data == null) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used."));
		 }
		// only the receipt station is supported
		if (printerStation != POSPrinterConst.PTR_S_RECEIPT) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : The specifed station does not exist");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("The specified station does not exist"));
		 }

		int printMode = checkSymbology(symbology);
		TraceLog.traceMessage( symbology + " is a Barcode " + printMode + "D ");
		String newData = null;
		// Code128 data is used as given, without trim, so its leading and trailing characters stay
		// in the symbol. Every other symbology is trimmed.
		if (symbology == POSPrinterConst.PTR_BCS_Code128) {
			newData = data;

			// no code set given: choose C for an even count of digits, B for lowercase characters, else A
			if (newData.indexOf("{A") < 0 && newData.indexOf("{B") < 0 && newData.indexOf("{C") < 0) {
				boolean isUseC = false;
				boolean isUseB = false;
				boolean isCurrA = true;

				for (int i = 0; i < newData.length(); ++i) {
					char ch = newData.charAt(i);
					if (ch > '_') {
						isUseB = true;
						isCurrA = false;
					}

					if (ch < '0' || ch > '9') {
						isCurrA = false;
					}
				}

				if (isCurrA && (newData.length() % 2) == 0) {
					isUseC = true;
					newData = "{C" + newData;
				}

				if (!isUseC && isUseB) {
					isUseC = true;
					newData = "{B" + newData;
				}

				if (!isUseC) {
					isUseC = true;
					newData = "{A" + newData;
				}
			}
		}
		else {
			newData = data.trim();
		}

		// check Scaling factor
		double widthScaleFactor = 1.0;
		double heightScaleFactor = 1.0;
		BarcodeScale scaleFactor = GetBarcodeScale(symbology);
		widthScaleFactor = scaleFactor.widthScale;
		heightScaleFactor = scaleFactor.heightScale;
		if( widthScaleFactor != 1.0 || heightScaleFactor != 1.0 ) {
			TraceLog.traceMessage("[BasePrinterService] Set barcode scale of W:" + widthScaleFactor + " H:" + heightScaleFactor);
			TraceLog.traceMessage("[BasePrinterService] Barcode values W:" + width + " H:" + height);
			// The int cast truncates. For example, width 3 at scale 1.5 becomes 4, and a small
			// value at a scale below 1 can become 0, which the checks below reject.
			width = (int) (width * widthScaleFactor);
			height = (int) (height * heightScaleFactor);
			TraceLog.traceMessage("[BasePrinterService] New Barcode values W:" + width + " H:" + height);
		}

		if (height <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Height is Invalid");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Height is Invalid"));
		 }
		if (width <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Width is Invalid");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Width is Invalid"));
		 }
		// Negative alignments are accepted only from -3 to -1. Zero and positive values pass
		// unchecked.
		if (alignment < 0) {
			if (alignment < -3 || alignment >= 0) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Alignment is Invalid");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Alignment is Invalid"));
			}
		}

		width = changeDotMode(width, CUSTOM_CurrentPrinterSetting.getOriginX());
		height = changeDotMode(height, CUSTOM_CurrentPrinterSetting.getOriginY());

		// The line-width limit applies to the converted width, not the value the caller passed.
		if ( width > (CUSTOM_CurrentPrinterSetting.getLineWidth()) ) {
			TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Width is Invalid");
			throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Width is Invalid."));
		}

		int barcodeWidth = width;
		// A print mode other than 1 or 2 prints nothing, and the call still ends idle.
		if (printMode == 2) // 2D Barcode
		{
			CommandBuffer cmdBuffer = renderBarcodeImage(printerStation, newData, symbology, height, barcodeWidth, alignment, textPosition);
			try	{
				if( bTransactionPrint )
				{
					byte[] printBytes = (byte[]) cmdBuffer.toByteArray();
					transactionPrint.add(printBytes);
				}
				else if (CUSTOM_bAsyncMode)
				{
					CUSTOM_iOutputID = CUSTOM_iOutputID + 1;
					// Like bitmaps, 2D barcodes are queued in async mode without needing the
					// printNormal flag.
					AsyncPrintCommand file = new AsyncPrintCommand(cmdBuffer.toByteArray(), CUSTOM_iOutputID);
					super.addAsyncObject(file);
					super.notifyJposAsync();
				} else {
									super.CUSTOM_BaseCommPort.write(this, cmdBuffer.toByteArray());
				}
			} catch (Exception ex)
			{
				TraceLog.traceException( ex );
				TraceLog.traceError("[BasePrinterService] jpos.JposException : The device can not perform the requested operation");
				throw new JposException( JposConst.JPOS_E_FAILURE, "The device can not perform the requested operation"  );
			}
		} else if (printMode == 1) // 1D Barcode
		{
			BarcodeWidthCalculator calculator = new BarcodeWidthCalculator();
			int realWidth = 0;

			if (width < 10) {
				try {
					// The width calculation works on the bytes in the platform default charset. A
					// calculator exception counts as width 0 and is reported as JPOS_E_ILLEGAL.
					byte[] tmpBytes = newData.getBytes();
					realWidth = calculator.calculateWidth(tmpBytes, tmpBytes.length, symbology,width);
				} catch (Exception ex) {
					realWidth = 0;
				}

				if( realWidth == 0 ) {
					TraceLog.traceError("[BasePrinterService] jpos.JposException : Calc Barcode Width Error");
					throw new JposException (JposConst.JPOS_E_ILLEGAL,("Calc Barcode Width Error."));
				}
			} else {
				try {
					byte[] tmpBytes = newData.getBytes();
					realWidth = calculator.calculateWidth(tmpBytes, tmpBytes.length, symbology, 1);
				} catch (Exception ex) {
					realWidth = 0;
				}

				if( realWidth == 0 ) {
					TraceLog.traceError("[BasePrinterService] jpos.JposException : Calc Barcode Width Error");
					throw new JposException (JposConst.JPOS_E_ILLEGAL,("Calc Barcode Width Error."));
				}

				TraceLog.traceMessage("[BasePrinterService] Real Barcode Width = " + realWidth + " with param = 1");
				// Width from 10 up is read as a total dot width and divided by the width at module
				// 1. For example, 400 / 150 gives a module of 2. Widths under 10 are passed on
				// unchanged as the module.
				barcodeWidth = width / realWidth;
				// In CUST_LV mode the module is never below 2. Otherwise it is never below 1, even
				// when the total width is smaller than the symbol.
				if( CUSTOM_bCustomizationMode == CustomizationMode.CUST_LV ) {
					if (barcodeWidth <= 1)
						barcodeWidth = 2;
				} else {
					if (barcodeWidth <= 0)
						barcodeWidth = 1;
				}
				TraceLog.traceMessage("[BasePrinterService] New Barcode Width = " + barcodeWidth);
			}

			// The module must end up between 1 and 6. A direct width of 7 to 9, or a large total
			// over a short symbol, is rejected.
			if (barcodeWidth == 0 || barcodeWidth >= 7) {
				TraceLog.traceError("[BasePrinterService] jpos.JposException : Barcode Calc Width ("+barcodeWidth+") is Invalid");
				throw new JposException (JposConst.JPOS_E_ILLEGAL,("Barcode Calc Width ("+barcodeWidth+") is Invalid.") );
			}

			printBarcode(printerStation, newData, symbology, height, barcodeWidth, alignment, textPosition);
		}
		// set printer state
		super.CUSTOM_iState = JposConst.JPOS_S_IDLE;
		TraceLog.traceMessage("[BasePrinterService] printBarCode End");
	}
}
