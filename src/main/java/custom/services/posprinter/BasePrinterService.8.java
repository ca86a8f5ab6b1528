package custom.services.posprinter;

import custom.services.TraceLog;
import custom.services.posprinterPortComm.interfaces.PortCommListener;
import custom.services.posprinterPortComm.interfaces.PortConfigurable;
import custom.services.posprinterPortComm.interfaces.PortReader;
import custom.services.posprinterPortComm.interfaces.PortWriter;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;
import jpos.JposException;
import jpos.services.POSPrinterService114;

/**
 * Holds the printer settings read by readJposEntry and the shared barcode printing path; many
 * settings are static, so reading them for one device changes them for every instance.
 */
public abstract class BasePrinterService extends AbstractPosDevice implements PortCommListener, PortReader, PortWriter, PortConfigurable, POSPrinterService114
{
	public static enum CustomizationMode
	{
		NONE, CUST_LV;
	}
	
	/**
	 * Static, so the last barcode alignment set by any instance is seen by all of them.
	 */
	public static int align = 0;
	protected int CUSTOM_iOutputID = 0;
	protected boolean CUSTOM_bAsyncMode = false;
	protected boolean CUSTOM_bCoverOpen = false;
	protected int CUSTOM_iMapMode = 0;
	protected int CUSTOM_iRotateSpecial = 0;
	protected boolean CUSTOM_bRecEmpty = false;
	protected int CUSTOM_iRotateMode = 1;
	protected int CUSTOM_iCharFontType = 0;
	protected String CUSTOM_strPortName = null;
	protected String CUSTOM_PID = null;
	protected int CUSTOM_iBaudRate = 0;
	/**
	 * 110 is outside the 0-2 range handled in printBarcode, so by default no Code128 subset prefix
	 * is added.
	 */
	protected int CUSTOM_iCode128Type = 110;
	
	protected PrinterState CUSTOM_CurrentPrinterSetting;

    // Flag se inviare LF dopo un normal printing (in alternativa...mettere \n nel testo...)
    public static boolean CUSTOM_bPrnSendLFAfterPNormal = true;

    // Flag se inviare segnale alla fine di ogni stampa
    public static boolean CUSTOM_bPrnToStsSignal = false;
    
    // Scalatura altezza/larghezza barcode
    public static double CUSTOM_dBrcScaleWidth = 0;
    public static double CUSTOM_dBrcScaleHeight = 0;
    
    public static double CUSTOM_dBrcScaleWidth_PDF417 = 0;
    public static double CUSTOM_dBrcScaleHeight_PDF417 = 0;

    public static double CUSTOM_dBrcScaleWidth_DATAMATRIX = 0;
    public static double CUSTOM_dBrcScaleHeight_DATAMATRIX = 0;
    
    public static double CUSTOM_dBrcScaleWidth_QRCODE = 0;
    public static double CUSTOM_dBrcScaleHeight_QRCODE = 0;

    public static double CUSTOM_dBrcScaleWidth_AZTEC = 0;
    public static double CUSTOM_dBrcScaleHeight_AZTEC = 0;
    
    public static double CUSTOM_dBrcScaleWidth_Code128 = 0;
    public static double CUSTOM_dBrcScaleHeight_Code128 = 0;
    
    public static double CUSTOM_dBrcScaleWidth_Codabar = 0;
    public static double CUSTOM_dBrcScaleHeight_Codabar = 0;
    
    public static double CUSTOM_dBrcScaleWidth_Code39 = 0;
    public static double CUSTOM_dBrcScaleHeight_Code39 = 0;
    
    public static double CUSTOM_dBrcScaleWidth_Code93 = 0;
    public static double CUSTOM_dBrcScaleHeight_Code93 = 0;

    public static double CUSTOM_dBrcScaleWidth_EAN13 = 0;
    public static double CUSTOM_dBrcScaleHeight_EAN13 = 0;

    public static double CUSTOM_dBrcScaleWidth_EAN8 = 0;
    public static double CUSTOM_dBrcScaleHeight_EAN8 = 0;

    public static double CUSTOM_dBrcScaleWidth_ITF = 0;
    public static double CUSTOM_dBrcScaleHeight_ITF = 0;

    public static double CUSTOM_dBrcScaleWidth_UPCA = 0;
    public static double CUSTOM_dBrcScaleHeight_UPCA = 0;

    public static double CUSTOM_dBrcScaleWidth_UPCE = 0;
    public static double CUSTOM_dBrcScaleHeight_UPCE = 0;

    // Definizioni di default fonts
    public static int CUSTOM_iFntDefFromID = -1;
    public static int CUSTOM_iFntDefCP = -1;
    public static int CUSTOM_iFntDefLS = -1;
	
	public static CustomizationMode CUSTOM_bCustomizationMode = 
			CustomizationMode.NONE;
	public static int CUSTOM_bDefColumns = 0;
	
	public int CUSTOM_iCurrentPrintMode = 0;

	/**
	 * Variabili per la modalita' di stampa "transazionale". 
	 */
	protected Vector transactionPrint = new Vector(); 
	protected boolean bTransactionPrint = false;
	
	@SuppressWarnings("rawtypes")
    private synchronized CommandBuffer renderBarcodeImage(int rotation, String graphicsFileName, int orientation, int brightness, int compress, int align, int symbology) throws JposException {
        BufferedImage imageToPrint = null;
        BarcodeImageEncoder barcodeImageEncoder = new BarcodeImageEncoder();

        byte[] convertedImage = null;

        imageToPrint = barcodeImageEncoder.encode(graphicsFileName, orientation, compress);

        if (imageToPrint == null) {
                TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Not all characters in data are supported by symbology"); //$NON-NLS-1$
                throw new JposException(106, "Not all characters in data are supported by symbology."); //$NON-NLS-1$
        }
        
        // Controllo se quello da stampare e' piu grande di quello consentito
        if (imageToPrint.getWidth() >= CUSTOM_CurrentPrinterSetting.getLineWidth())
        {
             TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Barcode Width is Invalid"); //$NON-NLS-1$
             throw new JposException(106, "Barcode Width is Invalid."); //$NON-NLS-1$        	
        }

        // Allineamento: -1 sinistra, -2 centro, -3 destra, altrimenti posizione
        if (align == -1)
            BasePrinterService.align = -1;
        else if (align == -2)
            BasePrinterService.align = -2;
        else if (align == -3)
            BasePrinterService.align = -3;
        else
            BasePrinterService.align = align;

        ImageRasterizer imageRasterizer = new ImageRasterizer();
        try {
                convertedImage = imageRasterizer.imageToBytes(imageToPrint, -11, CUSTOM_iMapMode, CUSTOM_iRotateMode);
        } 
        // Send the error upwards
        catch (JposException e) {
            TraceLog.traceMessage("[BasePrinterService] jpos.JposException:" + e.getMessage()); //$NON-NLS-1$
            throw e;
        } catch (Exception e) {
            TraceLog.traceMessage("[BasePrinterService] jpos.JposException : The specifed file is either not a bitmap file, or it is an unsupported format."); //$NON-NLS-1$
            throw new JposException(114, 207, "The specifed file is either not a bitmap file, or it is an unsupported format."); //$NON-NLS-1$
        }
        CommandBuffer printBuffer = new CommandBuffer();
        
        printBuffer.addBytes(convertedImage);

        return printBuffer;
	}
	
	@SuppressWarnings("rawtypes")
    private synchronized void printBarcode(int rotation, String data, int symbology, int height,
            int width, int alignment, int textPosition) throws JposException {

		// 110: Code128
		if (symbology == 110) {
			// Must run before the prefix is added, since a prefixed empty string would no longer
			// be empty and would pass the general check below.
			if (data.length() == 0) {
			    TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Not all characters in data are supported by symbology."); //$NON-NLS-1$
			    throw new JposException(106, "Not all characters in data are supported by symbology."); //$NON-NLS-1$
			}

			// When data already starts with a subset marker it is kept as given; otherwise the
			// configured default subset is prepended, e.g. type 1 turns "123" into "{B123".
			if (data.startsWith("{A") == false && data.startsWith("{B") == false && data.startsWith("{C") == false) {
				String fixed = new String(""); //$NON-NLS-1$

				// Subset Code128 di default
				switch (CUSTOM_iCode128Type) {
				case 0:
					fixed = "{A"; //$NON-NLS-1$
					break;

				case 1:
					fixed = "{B"; //$NON-NLS-1$
					break;

				case 2:
					fixed = "{C"; //$NON-NLS-1$
					break;
				}

				fixed += data;
				data = fixed;
			}
		}

		PosBarcodeEncoder barcodeEncoder = new PosBarcodeEncoder(2, CUSTOM_CurrentPrinterSetting);
		CommandBuffer printBuffer = new CommandBuffer();

		barcodeEncoder.setFillByte((byte)CUSTOM_iCharFontType);
		
		if (data.length() == 0) {
			TraceLog.traceMessage("[BasePrinterService] jpos.JposException : Not all characters in data are supported by symbology."); //$NON-NLS-1$
			throw new JposException(106, "Not all characters in data are supported by symbology."); //$NON-NLS-1$
		}
		
		// Remove inverted mode fron printing
		CUSTOM_iCurrentPrintMode &= ~0x80;
		// Remove barcode mode from printing
		CUSTOM_iCurrentPrintMode &= ~8;
		
		// Controllo frasformazione rotate90
		printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.port.getPrintModeCommand(CUSTOM_iCurrentPrintMode));
		printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.port.getRotateCommand(CUSTOM_iRotateSpecial));
		
		// Posizione testo: 0 non stampato, 1 sopra (-12), 2 sotto (-13)
		int iEncTxtPos = 0;
		
		if (textPosition == -12)		
			iEncTxtPos = 1;
		else if (textPosition == -13)
			iEncTxtPos = 2;
		
		// Any other alignment value sends no justification command.
		if (alignment == -1)
			printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.port.getLeftJustificationCommand());
		else if (alignment == -2)
			printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.port.getCenterJustificationCommand());
		else if (alignment == -3)
			printBuffer.addBytes(CUSTOM_CurrentPrinterSetting.port.getRightJustificationCommand());
		
		printBuffer.addBuffer(barcodeEncoder.buildBarcodeCommand(data, symbology, height, width, iEncTxtPos, CUSTOM_iCharFontType));
		printBuffer.toByteArray();
		
		// Transaction mode is checked before async mode: the bytes are only queued in
		// transactionPrint, nothing is written and no output ID is used.
		if (bTransactionPrint)
		{
			// Vado a salvare il buffer...nella notte del terrore per poi dopo stamparlo...
			byte[] toAdd = (byte[]) printBuffer.toByteArray();
			transactionPrint.add(toAdd);
			return;
		}		

		if (CUSTOM_bAsyncMode == true) {
			// Incremented before queueing, so the first asynchronous job gets ID 1 and every later
			// job a new ID.
			CUSTOM_iOutputID++;
			super.addAsyncObject(new AsyncPrintCommand(printBuffer.toByteArray(), CUSTOM_iOutputID));
			super.notifyJposAsync();
		} else {
			// A write failure is only logged and not rethrown, so a synchronous call still returns
			// normally.
			try {
				super.CUSTOM_BaseCommPort.write(this, printBuffer.toByteArray());
			} catch (Exception e) {
				TraceLog.traceMessage("[BasePrinterService] jpos.JposException :" + e.getMessage()); //$NON-NLS-1$
			}
		}		
	}
	
	// Tipo porta: 1 rs232, 2 usb/usblib, 3 net, 0 sconosciuta
	protected int getPortValue(String strVal)
	{
        // Matching ignores case; "usb" and "usblib" both map to 2, and any unknown name gives 0.
        String strUCVal = strVal.toLowerCase();
		
		if (strUCVal.equals("usblib"))
			return 2;
		
		if (strUCVal.equals("rs232"))
			return 1;
		
		if (strUCVal.equals("usb"))
			return 2;
		
		if (strUCVal.equals("net"))
			return 3;
		
		return 0;
	}
	
	protected boolean getBooleanValue(String strVal) 
	{
		// A null strVal throws NullPointerException here, so the caller decides the fallback; only
		// "true" in any case returns true.
		String lowerStr = strVal.toLowerCase();

		if (lowerStr.equals("true"))
			return true;
		
		return false;
	}


	protected int getIntValue(String strVal, int idef) 
	{
		// The conversion throws on null outside the try, so only a value that is present but not
		// numeric falls back to idef.
		String lowerStr = strVal.toLowerCase();
		
		int ires = idef;
		
		try
		{
			ires = Integer.parseInt(lowerStr);
		}
		catch (Exception e)
		{
			ires = idef;
		}
		
		return ires;
	}

	protected double getDoubleValue(String strVal, double fdef) 
	{
		// Rimozione caso in cui viene scritto il punto anziche' la virgola!!!
		String strValue = strVal.replace('.', ',');
		
		double dRes = fdef;
		
		try
		{
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.ITALY);
			
			// parse reads the longest numeric prefix and ignores trailing text, so "2,5mm" gives
			// 2.5; only text with no leading number falls back to fdef.
			Number numRes = nf.parse(strValue);
			dRes = numRes.doubleValue();
		}
		catch (Exception e)
		{
			dRes = fdef;
		}
		
		return dRes;
	}
	
	protected CustomizationMode getCustomizationValue(String strVal) 
	{
		// Only the exact string "1" selects CUST_LV; anything else, including " 1", gives NONE.
		if (strVal.equals("1"))
			return CustomizationMode.CUST_LV;
		
		return CustomizationMode.NONE;
	}
	
	protected void checkPrintOperationAvailable() throws JposException
	{
		// Cover and paper state are checked only in synchronous mode, and cover open is reported
		// first when both apply.
		if (CUSTOM_bAsyncMode == false)
		{
			if (CUSTOM_bCoverOpen == true)
				throw new JposException(114, 201, 
										"Printer Cover Open"); //$NON-NLS-1$
			
			if (CUSTOM_bRecEmpty == true)
				throw new JposException(114, 203, 
										"Printer No Paper"); //$NON-NLS-1$
		}
	}

	/**
	 * Reads every setting from the JPOS entry; the bus type must be read before the RS232 block at
	 * the end.
	 */
	protected void readJposEntry(String strPrinterSetting) {

		try {
			super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logicalDeviceKey);
		} catch (Exception e) {
		}

		// Each key is read in its own try, so one failing property never stops the others; a
		// failure either resets the value to its default or, where the catch is empty, leaves the
		// previous value.
		try {
			// Custom mode to be used
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.custModeKey);
			CUSTOM_bCustomizationMode = getCustomizationValue(strVal);
		} catch (Exception e) {
			CUSTOM_bCustomizationMode = CustomizationMode.NONE;
		}

		try {
			// Default number of columns
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.defColumnsKey);
			CUSTOM_bDefColumns = getIntValue(strVal, 0);
		} catch (Exception e) {
			CUSTOM_bDefColumns = 0;
		}

		try {
			// Flag se inviare LF dopo PTR_S_NORMAL
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.printTextAutoLfKey);
			// Any text other than "true" gives false, while a failed read gives true.
			CUSTOM_bPrnSendLFAfterPNormal = getBooleanValue(strVal);
		} catch (Exception e) {
			CUSTOM_bPrnSendLFAfterPNormal = true;
		}

		try {
			// Flag se inviare segnale alla fine della stampa
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.enableToStsSignalKey);
			CUSTOM_bPrnToStsSignal = getBooleanValue(strVal);
		} catch (Exception e) {
			CUSTOM_bPrnToStsSignal = false;
		}

		// On failure the scale keeps its previous value, not 0, because these statics survive from
		// any earlier device opened in the same JVM.
		try {
			// Larghezza barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWKey);
			CUSTOM_dBrcScaleWidth = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String) super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHKey);
			CUSTOM_dBrcScaleHeight = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza PDF417 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWPdf417Key);
			CUSTOM_dBrcScaleWidth_PDF417 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza PDF417 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHPdf417Key);
			CUSTOM_dBrcScaleHeight_PDF417 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza Datamatrix barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWDatamatrixKey);
			CUSTOM_dBrcScaleWidth_DATAMATRIX = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Datamatrix barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHDatamatrixKey);
			CUSTOM_dBrcScaleHeight_DATAMATRIX = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza QRCODE barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWQrcodeKey);
			CUSTOM_dBrcScaleWidth_QRCODE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza QRCODE barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHQrcodeKey);
			CUSTOM_dBrcScaleHeight_QRCODE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Larghezza AZTEC barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWAztecKey);
			CUSTOM_dBrcScaleWidth_AZTEC = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza AZTEC barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHAztecKey);
			CUSTOM_dBrcScaleHeight_AZTEC = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Code128 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCode128Key);
			CUSTOM_dBrcScaleWidth_Code128 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Code128 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCode128Key);
			CUSTOM_dBrcScaleHeight_Code128 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Codabar barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCodabarKey);
			CUSTOM_dBrcScaleWidth_Codabar = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Codabar barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCodabarKey);
			CUSTOM_dBrcScaleHeight_Codabar = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Code39 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCode39Key);
			CUSTOM_dBrcScaleWidth_Code39 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Code39 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCode39Key);
			CUSTOM_dBrcScaleHeight_Code39 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Code93 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWCode93Key);
			CUSTOM_dBrcScaleWidth_Code93 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Code93 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHCode93Key);
			CUSTOM_dBrcScaleHeight_Code93 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}
		
		/////
		try {
			// Larghezza Ean13 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWEan13Key);
			CUSTOM_dBrcScaleWidth_EAN13 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Ean13 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHEan13Key);
			CUSTOM_dBrcScaleHeight_EAN13 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Ean8 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWEan8Key);
			CUSTOM_dBrcScaleWidth_EAN8 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Ean8 barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHEan8Key);
			CUSTOM_dBrcScaleHeight_EAN8 = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Itf barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWItfKey);
			CUSTOM_dBrcScaleWidth_ITF = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Itf barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHItfKey);
			CUSTOM_dBrcScaleHeight_ITF = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Upca barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWUpcaKey);
			CUSTOM_dBrcScaleWidth_UPCA = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Upca barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHUpcaKey);
			CUSTOM_dBrcScaleHeight_UPCA = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		/////
		try {
			// Larghezza Upce barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleWUpceKey);
			CUSTOM_dBrcScaleWidth_UPCE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

		try {
			// Altezza Upce barcode
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.barcodeScaleHUpceKey);
			CUSTOM_dBrcScaleHeight_UPCE = getDoubleValue(strVal, 0);
		} catch (Exception e) {
		}

        // Definizioni di default fonts
		try {
			// Font di default: ID iniziale
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.fontDefaultFromIdKey);
			CUSTOM_iFntDefFromID = getIntValue(strVal, -1);
		} catch (Exception e) {
		}

		try {
			// Font di default: code page
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.fontDefaultCpKey);
			CUSTOM_iFntDefCP = getIntValue(strVal, -1);
		} catch (Exception e) {
		}

		try {
			// Font di default: LS
			String strVal = ""; //$NON-NLS-1$
			strVal =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.fontDefaultLsKey);
			CUSTOM_iFntDefLS = getIntValue(strVal, -1);
		} catch (Exception e) {
		}
		
		try {
			super.CUSTOM_iCommunicationPortType =
			getPortValue((String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.deviceBusKey));
		} catch (Exception e) {
		}
		
		// A failure reading the port name skips reading the PID as well.
		try
		{
			CUSTOM_strPortName = 
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.portNameKey);

			CUSTOM_PID = 
					(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.pidKey);
		} catch (Exception e) {
		}

		try
		{
			String logParam = ""; //$NON-NLS-1$
			boolean bVerbose = false;
			
			// Vado a vedere se devo attivare la modalita' log dati con o senza flag verbose
			{
				String logDataValue =
					(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logDataKey);
				
				if (logDataValue != null)
				{
					logParam = logDataValue;
					// Any value starting with "true" enables verbose output for the log configured
					// below.
					if (logParam.toLowerCase().startsWith("true"))	 //$NON-NLS-1$
						bVerbose = true;
				}
			}
			
			// Parametro relativo alla gestione del log interno sulle comunicazioni
			TraceLog.LogMode traceLogCommunicationMode = TraceLog.LogMode.NONE;
			{
				String logCommLibValue =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logCommLibKey);			

				if (logCommLibValue != null)
				{
					logParam = logCommLibValue;
					// The communication log accepts any value starting with "file", but "video"
					// must match exactly.
					if (logParam.toLowerCase().startsWith("file")) //$NON-NLS-1$
						traceLogCommunicationMode = TraceLog.LogMode.FILE;
					else if (logParam.toLowerCase().equals("video")) //$NON-NLS-1$
						traceLogCommunicationMode =	 TraceLog.LogMode.VIDEO;
				}				
			}

			// Applicazione regole in base al tipo di log
			String loggingValue =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.loggingKey);			

			// Without a logging key only the communication log is configured; a value that is
			// neither "file..." nor "video" leaves the log configuration unchanged.
			if (loggingValue == null)
			{
				TraceLog.configure(TraceLog.LogMode.NONE, traceLogCommunicationMode, false);
			}
			else
			{
				logParam = loggingValue;
				if (logParam.toLowerCase().startsWith("file")) //$NON-NLS-1$
					TraceLog.configure(TraceLog.LogMode.FILE, traceLogCommunicationMode, bVerbose);
				else if (logParam.toLowerCase().equals("video")) //$NON-NLS-1$
					TraceLog.configure(TraceLog.LogMode.VIDEO,
									   traceLogCommunicationMode,
									   bVerbose);
			}
			
			// Imposto l'eventuale path del log file
			if (TraceLog.logTarget == TraceLog.LogMode.FILE)
			{
				try
				{
					// Drops the first five characters, the word "file" and one separator, so
					// "file:trace.log" yields "trace.log"; a bare "file" throws
					// StringIndexOutOfBoundsException and leaves the path unset.
					String permFilePath = logParam.substring(5, logParam.length());
					if (permFilePath != null)
					{
						TraceLog.configure(TraceLog.LogMode.FILE, traceLogCommunicationMode, bVerbose);
					    TraceLog.setFilePath(permFilePath);										
					}
				}
				catch (Exception exLogPathSetting)
				{
				}
			}
			
			// Dimensione massima del log file
			{
				String strMaxLogFileSize =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logMaxFileSizeKey);
				
				if (strMaxLogFileSize != null)
				{
					try
					{
						TraceLog.setMaxFileSize(getIntValue(strMaxLogFileSize, 0));
					}
					catch (Exception exMaxFileSize)
					{						
					}				
				}	
			}

			// Backup del vecchio log file
			{
				String strBackupOld =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.logBackupOldKey);
				
				if (strBackupOld != null)
				{
					try
					{
						TraceLog.setBackupOld(getBooleanValue(strBackupOld));
					}
					catch (Exception exBackupOld)
					{						
					}
				}	
			}
			
		} catch (Exception exLoggingConfig) {
			// Any failure while reading the log settings switches both logs off.
			TraceLog.configure(TraceLog.LogMode.NONE, TraceLog.LogMode.NONE, false);
		}

		// 1: porta RS232
		if (super.CUSTOM_iCommunicationPortType == 1) {
			try {
				CUSTOM_iBaudRate =
				Integer.parseInt((String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.baudRateKey));
			} catch (Throwable e) {
				// Catching Throwable also covers a missing value, which sets the baud rate to -1.
				CUSTOM_iBaudRate = -1;
			}

			try {
				CUSTOM_strPortName =
				(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.portNameKey);
			} catch (Exception e) {
			}
		}

		try {
			super.CUSTOM_strPhysicalDeviceName =
			(String)super.CUSTOM_JposEntry.getPropertyValue(PosPrinterKeys.physicalDeviceKey);
		} catch (Exception e) {
		}
	}
}
