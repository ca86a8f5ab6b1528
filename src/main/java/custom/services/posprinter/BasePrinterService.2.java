package custom.services.posprinter;

import custom.services.TraceLog;
import custom.services.posprinterPortComm.port.PortCommListener;
import custom.services.posprinterPortComm.port.PortConfigurable;
import custom.services.posprinterPortComm.port.PortReader;
import custom.services.posprinterPortComm.port.PortWriter;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.POSPrinterService114;

/**
 * Base JavaPOS printer service that checks receipt print data and escape sequences, and switches
 * the device on and off with power reporting. Only the receipt station is accepted.
 */
public abstract class BasePrinterService extends AbstractPosDevice
	implements	PortCommListener, PortReader, PortWriter, PortConfigurable, POSPrinterService114	
{
	/**
	 * Static, so every instance shares these logos. ESC|tL and ESC|bL are rejected while the
	 * matching field is null.
	 */
	static byte[] logoBitmap1 = null;
	static byte[] bottomLogo = null;
	
	/**
	 * Static and never cleared here, so once any instance has been enabled it stays true for all
	 * instances.
	 */
	public static boolean Intializeenable = false;
    public boolean state = false;


	//Capabilities
	protected int		CUSTOM_iOutputID	= 0;
	protected int		CUSTOM_iCapCharacterSet	= 0;
	protected boolean	CUSTOM_bCapConcurrentJrnRec	= false;
	protected boolean	CUSTOM_bCapConcurrentJrnSlp	= false;
	protected boolean	CUSTOM_bCapConcurrentRecSlp	= false;
	protected boolean	CUSTOM_bCapCoverSensor		= false;
	protected boolean	CUSTOM_bCapMapCharacterSet	= false;
	protected boolean	CUSTOM_bCapTransaction		= false;
	protected boolean	CUSTOM_bCapJrnPresent		= false;
	protected boolean	CUSTOM_bCapJrn2Color		= false;
	protected boolean	CUSTOM_bCapJrnBold			= false;

	protected boolean CUSTOM_bCapRecBitmap			= false;
	protected boolean CUSTOM_bCapRecBold			= false;
	protected boolean CUSTOM_bCapRecItalic			= false;
	protected boolean CUSTOM_bCapRecPapercut		= false;
	protected boolean CUSTOM_bCapRecStamp			= false;
	protected boolean CUSTOM_bCapRecUnderline		= false;

	protected String  CUSTOM_strErrorString		= null;

	protected boolean CUSTOM_bFlagWhenIdle			= false;


	protected int CUSTOM_iLineChars				= 0;
	

	/**
	 * Volatile so a write on one thread is seen by other threads without locking.
	 */
	protected volatile boolean CUSTOM_bPowerOn 		= false;
	protected volatile boolean CUSTOM_bFireEvent 	= false;
	protected 			boolean CUSTOM_bIdleEvent 	= false;
	protected int CUSTOM_iCharFontType = 0;
	protected PrinterState CUSTOM_CurrentPrinterSetting;
	

	@Override
	protected void fireErrorEvent(ErrorEvent e) {
		super.cb.fireErrorEvent(e);
	}
	
	@Override
	protected void fireOutputCompleteEvent(OutputCompleteEvent e) {
		super.cb.fireOutputCompleteEvent(e);
	}
	
	@Override
	protected void fireStatusUpdateEvent(StatusUpdateEvent e) {
		
		// An idle status clears both idle flags before the event is forwarded, so later idle
		// checks start fresh.
		if(e.getStatus() == POSPrinterConst.PTR_SUE_IDLE) { // 1001
			CUSTOM_bIdleEvent = false;
			CUSTOM_bFlagWhenIdle = false;
		} 
		
		super.cb.fireStatusUpdateEvent(e);
	}	

 

	
	
	public static int CUSTOM_iNumColumnsFont01 = 0;
	public static int CUSTOM_iNumColumnsFont02 = 0;
	public static int CUSTOM_iNumColumnsFont03 = 0;
	public static int CUSTOM_iNumColumnsFont04 = 0;
	
	public static int CUSTOM_bDefColumns = 0;
	public int CUSTOM_iCurrentPrintMode		= 0;
	public int CUSTOM_iCurrentFont = 0;
	
	/**
	 * Rejects any station but the receipt, then scans the data. The first unsupported escape
	 * sequence throws JPOS_E_ILLEGAL.
	 */
	public synchronized void validateData(int iStation, String strBuffer) throws JposException 	{

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] {iStation, strBuffer});
        TraceLog.traceMessage("[BasePrinterService] validateData Begin");
        checkOpenClaimEnable();

        if(iStation != POSPrinterConst.PTR_S_RECEIPT) {
                TraceLog.traceError("[BasePrinterService] jpos.JposConst : The specified station does not exist.");
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified station does not exist.");
        }

        checkData(strBuffer);

        TraceLog.traceMessage("[BasePrinterService] validateData End");
	}


	/**
	 * iLine counts the characters since the last newline. An escape sequence adds nothing to it
	 * and may reset it to 0.
	 */
	protected void checkData(String strBuffer) throws JposException	{

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]{strBuffer});
		int i=0;
		int iLine=0;
		for (i=0; i<strBuffer.length(); i++)	{
			char c;
			if ((c=strBuffer.charAt(i))=='\n')
				iLine=0;
			else if (strBuffer.startsWith("\u001B|", i))	{

				// One-element array used both ways. In, it holds the current column count. Out, it
				// holds how far to advance i.
				int iIndex[] = new int[1];
				iIndex[0] = iLine;

				iLine = checkESC(strBuffer, i+2, iIndex);
				i += iIndex[0];
			}
			else
				iLine++;
		}

	}

	protected int checkESC(String str, int iIndex, int iWidthParam[]) throws JposException	{

		int iWidth = 0;

		char c;
		boolean boolValidWidth=false;

		int iWidthParamString = (iWidthParam[0]);

		if (iIndex>str.length()-1) {
			iWidthParam[0]=1;
			return iWidthParamString;
		}

		if ((c=str.charAt(iIndex))>='0'
			&& c<='9')	{
			boolValidWidth = true;
			iWidth=0;
			int i;
			// At most 9 digits, so the width stays below 1,000,000,000 and cannot overflow an int.
			for (i=iIndex; i<iIndex+9 && i<str.length(); i++) {
				if (!((c=str.charAt(i))>='0' && c<='9'))
					break;
				iWidth = iWidth*10+(c-'0');
			}
			iIndex = i;
		}


		// -1 marks "no width given". Only then are the fixed codes in the first group tried.
		if (!boolValidWidth)
			iWidth = -1;

		return checkReceiptESC(str, iWidth, iIndex, iWidthParam);
	}

	
	/**
	 * Returns the new column count and sets iWidthParam[0] to the characters to skip after the
	 * ESC. The caller's loop increment covers the ESC itself.
	 */
	protected int checkReceiptESC(String str, int iWidth, int iStartIndex, int iWidthParam[]) throws JposException {
		
		// Starts at 1 for the '|', plus the number of width digits. Example: "100P" gives 1 + 3 +
		// 1 = 5.
		int iEndIndex=1;
		if (iWidth!=-1)
			iEndIndex+=Integer.toString(iWidth).length();

		int iWidthParamString = (iWidthParam[0]);
		boolean boolFlag=true;
		// These codes take no width. A match clears boolFlag, so the width-taking codes below are
		// not checked.
		if (iWidth==-1)	{

			if (str.startsWith("cA", iStartIndex))	{
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("rA", iStartIndex))	{
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("tL", iStartIndex))	{
				iEndIndex+=2;
				if (logoBitmap1==null)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Top logo does not exist");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Top logo does not exist");
				}
					
				
				
				boolFlag = false;
			}
			else if (str.startsWith("bL", iStartIndex))	{
				iEndIndex+=2;
				if (bottomLogo==null)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Bottom logo does not exist");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Bottom logo does not exist");
				}
					
				
				boolFlag = false;
			}
			else if (str.startsWith("sL", iStartIndex))	{
				if (!CUSTOM_bCapRecStamp)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Stamp is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Stamp is not supported.");
				}
					
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("bC", iStartIndex))	{
				if (!CUSTOM_bCapRecBold)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Bold is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Bold is not supported.");
				}
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("iC", iStartIndex))	{
				if (!CUSTOM_bCapRecItalic)
				{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Italic is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Italic is not supported.");
				}
					
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("rvC", iStartIndex))	{
				iEndIndex+=2;
				boolFlag = false;
			}
			else if (str.startsWith("tbC", iStartIndex))	{
				iEndIndex+=3;
				boolFlag = false;
			}
			else if (str.startsWith("tpC", iStartIndex))	{
				iEndIndex+=3;
				boolFlag = false;
			}
			else if (str.startsWith("N", iStartIndex))	{
				iEndIndex++;
				boolFlag = false;
			}
		}


		// Reached when a width was given, or when no code in the first group matched. Any code not
		// listed here throws.
		if (boolFlag)	{
			if (str.startsWith("P", iStartIndex))	{
				if (!CUSTOM_bCapRecPapercut)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Paper cut is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Paper cut is not supported.");
				}
				// A plain cut only accepts a width of exactly 100.
				if (iWidth!=100)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Paper cut value is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Paper cut value is not supported.");
				}

				iEndIndex++;
				iWidthParamString=0;
			}
			else if (str.startsWith("fP", iStartIndex))	{
				if (!CUSTOM_bCapRecPapercut)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Feed and cut is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Feed and cut is not supported.");
				}
				// Feed-and-cut accepts any width up to 100, including no width (-1).
				if (iWidth>100)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Paper cut is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Paper cut value is not supported.");
				}

				iEndIndex+=2;
				iWidthParamString=0;
			}
			else if (str.startsWith("sP", iStartIndex))	{
				if (!CUSTOM_bCapRecPapercut || !CUSTOM_bCapRecStamp || iWidth>100)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Feed,cut and stamp is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Feed, cut and stamp is not supported.");
				}

				iEndIndex+=2;
				iWidthParamString=0;
			}
			else if (str.startsWith("B", iStartIndex))	{
				// Bitmap number must lie in 1..highestKey of the current printer setting, and the
				// printer must support bitmaps.
				if (iWidth<=0 || iWidth>CUSTOM_CurrentPrinterSetting.highestKey || !CUSTOM_bCapRecBitmap)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Bitmap number is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Bitmap number is not supported.");
				}

				iEndIndex++;
				iWidthParamString=0;
			}
			else if (str.startsWith("lF", iStartIndex))	{
				iEndIndex+=2;
				// A line feed with width 0 keeps the column count. Any other width, including
				// none, resets it.
				if (iWidth!=0)
					iWidthParamString=0;
			}
			else if (str.startsWith("uF", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst :Unit feed is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unit feed is not supported.");
			}
			else if (str.startsWith("rF", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst : Reverse feed is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Reverse feed is not supported.");
			}
			else if (str.startsWith("E", iStartIndex))	{
				// Embedded data length defaults to 1 and is capped at 999.
				if (iWidth==-1)
					iWidth=1;
				else if (iWidth>999)
					iWidth=999;

				// The embedded bytes start after the 'E', so the last one sits at
				// iStartIndex+iWidth. Example: width 3 with 'E' at 10 needs length above 13.
				if (str.length()<=iStartIndex+iWidth)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Embedded data length is shorter than specified length.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Embedded data length is shorter than specified length.");
				}

				// Skips the 'E' and the embedded bytes, so they are not parsed as text or escapes.
				iEndIndex+=iWidth+1;

			}
			else if (str.startsWith("fT", iStartIndex))	{
				if (iWidth!=0 & iWidth!=1 & iWidth!=2)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : FontTypeFace value is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "FontTypeFace value is not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("uC", iStartIndex))	{
				if (!CUSTOM_bCapRecUnderline || (iWidth<0 || iWidth>2))	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Underline is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Underline is not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("rC", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst : Alternate color is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Alternate color not supported.");
			}
			else if (str.startsWith("sC", iStartIndex))	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst : Shadow is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "shadow is not supported.");
			}
			else if (str.startsWith("C", iStartIndex))	{
				if ((iWidth<=0 || iWidth>4))	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Fontsize is not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "fontsize is not supported.");
				}

				iEndIndex++;
			}
			else if (str.startsWith("hC", iStartIndex))	{
				if (iWidth<=0 || iWidth>8)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Horizontal scaling value "+iWidth+" not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Horizontal scaling value "+iWidth+" not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("vC", iStartIndex))	{
				if (iWidth<=0 || iWidth>8)	{
					TraceLog.traceError("[BasePrinterService] jpos.JposConst :Vertical scaling value "+iWidth+" not supported.");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Vertical scaling value "+iWidth+" not supported.");
				}

				iEndIndex+=2;
			}
			else if (str.startsWith("fC", iStartIndex)) {
				TraceLog.traceError("[BasePrinterService] jpos.JposConst :Full color is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Full color is not supported.");
			}
			else	{
				TraceLog.traceError("[BasePrinterService] jpos.JposConst :Escape sequence is not supported.");
				throw new JposException(JposConst.JPOS_E_ILLEGAL, "Escape sequence is not supported.");
			}
		}

		// Width-taking codes that do not zero iWidthParamString leave the caller's column count
		// unchanged.
		iWidthParam[0] = iEndIndex;

		return iWidthParamString;
	}






	@Override
	public boolean getDeviceEnabled() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		checkOpenClaim();
		
		return super.CUSTOM_bDeviceEnabled;
	}


	/**
	 * The enabled flag is set before the power check, so the status event reflects the newly
	 * enabled device.
	 */
	@Override
	public synchronized void setDeviceEnabled(boolean boolEnable) throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]{Boolean.valueOf(boolEnable)});
        TraceLog.traceMessage("[BasePrinterService] setDeviceEnabled Begin");

		try {

			checkOpenClaim();		

			if (super.CUSTOM_bDeviceEnabled == boolEnable) {

				if (boolEnable) {
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Control already enabled"); 
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Control already enabled."); 
				}
				else if (!boolEnable) {
					TraceLog.traceError("[BasePrinterService] jpos.JposConst : Control already enabled");
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Control already disabled."); 
				}
				else
					return;			
			}

			
			// Event firing is held off while the enabled and power state change. It is turned back
			// on below, before notifyJposEvent.
			CUSTOM_bFireEvent = false;
			if (boolEnable)	{
				// Enabling also requires the state flag. Without it the enable fails with
				// JPOS_E_DISABLED.
				Chk_ValidPI("ENABLE");
                if(!state){
                    TraceLog.traceError("[BasePrinterService] jpos.JposConst :The physical device is not enabled");
                    throw new JposException(JposConst.JPOS_E_DISABLED,"The physical device is not Enabled");
                }
			}

				
			super.CUSTOM_bDeviceEnabled = boolEnable;
			
			
			
			int iPreviousPowerState;
			int iCurrentPowerState = JposConst.JPOS_PS_ONLINE;

			if (boolEnable)	{

				// Power state is probed and reported only when power notification is enabled.
				if (super.CUSTOM_iPowerNotify == JposConst.JPOS_PN_ENABLED)	{

					iPreviousPowerState = super.CUSTOM_iPowerState;

				
					
					try	{					

						if (super.CUSTOM_BaseCommPort.isOnline(0x4))
						{
							super.CUSTOM_iPowerState = JposConst.JPOS_PS_ONLINE; //2001;
							iCurrentPowerState = JposConst.JPOS_PS_ONLINE;
							CUSTOM_strErrorString = "Printer ONLINE";
						}
						else	{

							// Standard reporting cannot tell off from offline, so it reports the
							// combined JPOS_PS_OFF_OFFLINE.
							if (super.CUSTOM_iCapPowerReporting == JposConst.JPOS_PR_STANDARD)	{

								super.CUSTOM_iPowerState = JposConst.JPOS_PS_OFF_OFFLINE;
								iCurrentPowerState = JposConst.JPOS_PS_OFF_OFFLINE;//2004;
								CUSTOM_strErrorString = "Printer OFFLINE";
							}
							else if (super.CUSTOM_iCapPowerReporting == JposConst.JPOS_PR_ADVANCED)	{

								// Advanced reporting uses CUSTOM_bPowerOn to tell offline
								// (powered) from off.
								if (CUSTOM_bPowerOn)	{
									super.CUSTOM_iPowerState = JposConst.JPOS_PS_OFFLINE;
									iCurrentPowerState = JposConst.JPOS_PS_OFFLINE; //2003
									CUSTOM_strErrorString = "Printer OFFLINE";
								}
								else	{
									super.CUSTOM_iPowerState = JposConst.JPOS_PS_OFF; //2002;
									iCurrentPowerState = JposConst.JPOS_PS_OFF;	// 2002
									CUSTOM_strErrorString = "Printer OFF";
								}
							}
						}
					}
					catch (Exception e)	{
						// Any failure while probing the port reports JPOS_PS_UNKNOWN rather than
						// propagating.
						TraceLog.traceError("[BasePrinterService] "+e.getMessage());
						super.CUSTOM_iPowerState = JposConst.JPOS_PS_UNKNOWN;
						iCurrentPowerState = JposConst.JPOS_PS_UNKNOWN; //2000;
						CUSTOM_strErrorString = "Printer UNKNOWN Status";
					}
					
					StatusUpdateEvent e;
					addEventObject(e=new StatusUpdateEvent(super.CUSTOM_EventSource, iCurrentPowerState));
					TraceLog.traceMessage(CUSTOM_strErrorString);
				}
			}
			else 
				super.CUSTOM_iPowerState = JposConst.JPOS_PS_UNKNOWN; //2000;	
			
			CUSTOM_bFireEvent = true;
			notifyJposEvent();

			if (boolEnable)
			Intializeenable = true;
			
		} catch (Exception e) {
			TraceLog.traceException(e);
			TraceLog.traceError("[BasePrinterService] Exception :"+e.getMessage());
		}

		// Runs after the try block whether or not it completed. A value of 0 means no default
		// column setting.
		if (CUSTOM_bDefColumns != 0)
		{
			// Fonts are matched in order 0 to 3, so if two fonts have the same column count, the
			// lower font wins. A value that matches no font is only logged.
			if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont01)
			{
				CUSTOM_iCharFontType = 0;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont01;
				CUSTOM_CurrentPrinterSetting.setSequence(0);
				// Bit 0 of the print mode is cleared for font 0 and set for fonts 1 to 3.
				CUSTOM_iCurrentPrintMode &= ~1;
				CUSTOM_iCurrentFont = 0;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont02)
			{
				CUSTOM_iCharFontType = 1;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont02;
				CUSTOM_CurrentPrinterSetting.setSequence(1);
				CUSTOM_iCurrentPrintMode |= 1;
				CUSTOM_iCurrentFont = 1;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont03)
			{
				CUSTOM_iCharFontType = 2;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont03;
				CUSTOM_CurrentPrinterSetting.setSequence(2);
				CUSTOM_iCurrentPrintMode |= 1;
				CUSTOM_iCurrentFont = 2;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else if (CUSTOM_bDefColumns == CUSTOM_iNumColumnsFont04)
			{
				CUSTOM_iCharFontType = 3;
				CUSTOM_iLineChars = CUSTOM_iNumColumnsFont04;
				CUSTOM_CurrentPrinterSetting.setSequence(3);
				CUSTOM_iCurrentPrintMode |= 1;
				CUSTOM_iCurrentFont = 3;
				setRecCharacterFontInfo();
				TraceLog.traceMessage("[BasePrinterService] Set Font Default with " + CUSTOM_bDefColumns + " columns");
			}
			else 
			{
				TraceLog.traceError("[BasePrinterService] Error Set Font Default with " + CUSTOM_bDefColumns + " columns: not supported value");
			}
		}

        TraceLog.traceMessage("[BasePrinterService] setDeviceEnabled End");
	}


	@Override
	public synchronized void setFreezeEvents (boolean boolFreezeEvents) throws JposException {
		
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]{Boolean.valueOf(boolFreezeEvents)});
        TraceLog.traceMessage("[BasePrinterService] setFreezeEvents Begin");

		checkOpened();

		// Only a real change calls notifyJposEvent. Setting the same value again does nothing.
		if(super.CUSTOM_bFreezeEvents != boolFreezeEvents) {
			super.CUSTOM_bFreezeEvents = boolFreezeEvents;
			notifyJposEvent();
		}

        TraceLog.traceMessage("[BasePrinterService] setFreezeEvents End");

	}


	/**
	 * These capability getters require only an open device, not a claim.
	 */
	public int getOutputID() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_iOutputID;
	}

	public int getCapCharacterSet() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_iCapCharacterSet;
	}

	public boolean getCapConcurrentJrnRec() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapConcurrentJrnRec;
	}

	public boolean getCapConcurrentJrnSlp() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapConcurrentJrnSlp;
	}

	public boolean getCapConcurrentRecSlp() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapConcurrentRecSlp;
	}

	public boolean getCapCoverSensor() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapCoverSensor;
	}

	public boolean getCapMapCharacterSet() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapMapCharacterSet;
	}

	public boolean getCapTransaction() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapTransaction;
	}

	public boolean getCapJrnPresent() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapJrnPresent;
	}

	public boolean getCapJrn2Color() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapJrn2Color;
	}

	public boolean getCapJrnBold() throws JposException	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);

		checkOpened();

		return CUSTOM_bCapJrnBold;
	}

}
