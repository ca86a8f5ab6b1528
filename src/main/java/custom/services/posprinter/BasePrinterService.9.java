package custom.services.posprinter;

import custom.services.BarcodeScale;
import custom.services.TraceLog;
import custom.services.posprinterPortComm.events.PortCommListener;
import custom.services.posprinterPortComm.events.PortConfigurable;
import custom.services.posprinterPortComm.events.PortInputErrorEvent;
import custom.services.posprinterPortComm.events.PortOutputEmptyEvent;
import custom.services.posprinterPortComm.events.PortOutputErrorEvent;
import custom.services.posprinterPortComm.events.PortReader;
import custom.services.posprinterPortComm.events.PortStatusEvent;
import custom.services.posprinterPortComm.events.PortWriter;
import java.util.StringTokenizer;
import jpos.JposException;
import jpos.events.ErrorEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.POSPrinterService114;

public abstract class BasePrinterService extends JposServiceBase implements  PortCommListener,
		PortReader, PortWriter, PortConfigurable, 
		POSPrinterService114
{
	protected int CUSTOM_iOutputID = 0;
	protected boolean CUSTOM_bAsyncMode = false;
	protected int CUSTOM_iCharacterSet = 0;
	protected boolean CUSTOM_bCoverOpen = false;
	protected int CUSTOM_iErrorLevel = 1;
	protected int CUSTOM_iErrorStation = 0;
	protected String CUSTOM_strErrorString = null;
	protected boolean CUSTOM_bFlagWhenIdle = false;
	protected int CUSTOM_iMapMode = 0;
	protected int CUSTOM_iRotateSpecial = 0;
	protected int CUSTOM_iLineChars = 0;
	protected int CUSTOM_iLineHeight = 0;
	protected int CUSTOM_iLineSpacing = 0;
	protected boolean CUSTOM_bLetterQuality = false;
	protected String CUSTOM_strJrnLineCharsList = null;
	protected int CUSTOM_iJrnLineWidth = 0; 
	protected boolean CUSTOM_bJrnEmpty = false;
	protected boolean CUSTOM_bJrnNearEnd = false;
	protected boolean CUSTOM_bRecEmpty = false;
	protected boolean CUSTOM_bRecNearEnd = false;
	protected boolean CUSTOM_bRecTicketOut = false;
	protected boolean CUSTOM_bSlpEmpty = false;
	protected boolean CUSTOM_bSlpNearEnd = false;
	protected int CUSTOM_iSlpSidewaysMaxLines = 0;
	protected int CUSTOM_iSlpSidewaysMaxChars = 0;
	protected int CUSTOM_iSlpMaxLines = 0;
	protected int CUSTOM_iCodePage = 0;
	protected int CUSTOM_iCodePageMode = 1;
	/**
	 * Volatile so that writes made in threadStatusUpdateAvailable are visible to other threads.
	 */
	protected volatile boolean CUSTOM_bPowerOn = false;
	protected volatile boolean CUSTOM_bFireEvent = false;

	protected int CUSTOM_iCharFontType=0;
	protected String CUSTOM_strSupportSymbology = null;
	protected PrinterSettings CUSTOM_CurrentPrinterSetting;
	
	public static boolean CUSTOM_bPrnToStsSignal = false;
	
	//----------BarcodeScale
	public static double CUSTOM_dBrcScaleWidth =0.0;
	/**
	 * These scales are static, so one setting applies to every printer instance. Zero means unset,
	 * as GetBarcodeScale shows.
	 */
	public static double CUSTOM_dBrcScaleHeight= 0.0;
	public static double CUSTOM_dBrcScaleWidth_PDF417=0.0;
	public static double CUSTOM_dBrcScaleHeight_PDF417 = 0.0;
	public static double CUSTOM_dBrcScaleWidth_DATAMATRIX = 0.0;
	public static double CUSTOM_dBrcScaleHeight_DATAMATRIX = 0.0;
	public static double CUSTOM_dBrcScaleWidth_QRCODE = 0.0;
	public static double CUSTOM_dBrcScaleHeight_QRCODE=0.0;
	public static double CUSTOM_dBrcScaleWidth_AZTEC=0.0;
	public static double CUSTOM_dBrcScaleHeight_AZTEC=0.0;
	public static double CUSTOM_dBrcScaleWidth_Code128=0.0;
	public static double CUSTOM_dBrcScaleHeight_Code128=0.0;
	public static double CUSTOM_dBrcScaleWidth_Codabar=0.0;
	public static double CUSTOM_dBrcScaleHeight_Codabar=0.0;
	public static double CUSTOM_dBrcScaleWidth_Code39=0.0;
	public static double CUSTOM_dBrcScaleHeight_Code39=0.0;
	public static double CUSTOM_dBrcScaleWidth_Code93=0.0;
	public static double CUSTOM_dBrcScaleHeight_Code93=0.0;
	public static double CUSTOM_dBrcScaleWidth_EAN13=0.0;
	public static double CUSTOM_dBrcScaleHeight_EAN13=0.0;
	public static double CUSTOM_dBrcScaleWidth_EAN8=0.0;
	public static double CUSTOM_dBrcScaleHeight_EAN8=0.0;
	public static double CUSTOM_dBrcScaleWidth_ITF=0.0;
	public static double CUSTOM_dBrcScaleHeight_ITF=0.0;
	public static double CUSTOM_dBrcScaleWidth_UPCA=0.0;
	public static double CUSTOM_dBrcScaleHeight_UPCA=0.0;
	public static double CUSTOM_dBrcScaleWidth_UPCE=0.0;
	public static double CUSTOM_dBrcScaleHeight_UPCE=0.0;
	
	//----------Font defaults
	public static int CUSTOM_iFntDefFromID = -1;
	public static int CUSTOM_iFntDefCP = -1;

	public long LastStatus;
	public int counterNumCommError = 0;

	protected ErrorEvent CUSTOM_eErrorEvent = null;
	protected boolean CUSTOM_bOutputPending = false;

	//***********************************************************	
	protected void setCommonProperties()
	{
		// Resets to the idle, unclaimed, disabled state with map mode 1 and character set 437. It
		// then applies the static font defaults: the code page when CUSTOM_iFntDefCP is positive,
		// and the font type when CUSTOM_iFntDefFromID is 1 to 3. This must run before
		// checkSymbology, which tokenizes the list built here.
		super.CUSTOM_strCheckHealthText = "";
		super.CUSTOM_bClaimed = false;
		super.CUSTOM_bDeviceEnabled = false;
		super.CUSTOM_bFreezeEvents = false;
		super.CUSTOM_iState = 2;

		this.CUSTOM_iOutputID = 0;
		this.CUSTOM_iErrorLevel = 1;
		this.CUSTOM_iErrorStation = 0;
		this.CUSTOM_strErrorString = "";
		this.CUSTOM_bAsyncMode = false;
		this.CUSTOM_bCoverOpen = false;
		this.CUSTOM_bFlagWhenIdle = false;
		this.CUSTOM_iMapMode = 1;
		this.CUSTOM_iRotateSpecial = 1;
		this.CUSTOM_iCharacterSet = 437;
		this.CUSTOM_bLetterQuality = false;
		this.CUSTOM_iLineChars = 0;
		this.CUSTOM_iLineHeight = 0;
		this.CUSTOM_iLineSpacing = 0;

		//----------Journal
		this.CUSTOM_bJrnEmpty = false;
		this.CUSTOM_strJrnLineCharsList = "";
		this.CUSTOM_iJrnLineWidth = 0;
		this.CUSTOM_bJrnNearEnd = false;
		
		//-----------Receipt Station
		this.CUSTOM_bRecEmpty = false;
		this.CUSTOM_bRecNearEnd = false;
		this.CUSTOM_bRecTicketOut = false;
		
		//----------Slip Station
		this.CUSTOM_bSlpEmpty= false;
		this.CUSTOM_iSlpMaxLines = 0;
		this.CUSTOM_bSlpNearEnd  = false;
		this.CUSTOM_iSlpSidewaysMaxChars = 0;
		this.CUSTOM_iSlpSidewaysMaxLines = 0;
		
		// Comma-separated list of supported symbology codes, one char per code
		char[] charSymbology = {'e', ',', 'f', ',', 'g', ',', 'h', ',', 'l', ',', 'j', ',', 'k', ',', 'm', ',', 'n', ',',	'{', ',', 'x', ',','\u00cc',',','\u00cb', ',','\u00c9', ',','\u00ce'};
		this.CUSTOM_strSupportSymbology = new String(charSymbology);

		super.CUSTOM_iCapPowerReporting = 1;
		// Port types 2 and 3 get power reporting level 2; every other type keeps level 1.
		if((super.CUSTOM_iCommunicationPortType == 2) || (super.CUSTOM_iCommunicationPortType == 3))
			super.CUSTOM_iCapPowerReporting = 2; 

		//----------Code page from the font definition
		if(CUSTOM_iFntDefCP > 0)
		{
			int miCodPage = CUSTOM_iFntDefCP;
			// Rows are read as {character set, code page, code page mode}. When no row matches,
			// code page and character set stay 0 and the mode stays 1.
			int[][] _Table = CodePageTable.getCodePageTable();
			int CP_Size = _Table.length;

			this.CUSTOM_iCodePage = 0;
			this.CUSTOM_iCharacterSet = 0;
			this.CUSTOM_iCodePageMode = 1;
			for(int iIndex = 0; iIndex < CP_Size; iIndex++)
			{
				if(miCodPage == _Table[iIndex][0])
				{
					this.CUSTOM_iCodePageMode = _Table[iIndex][2];
					this.CUSTOM_iCodePage  =   _Table[iIndex][1];
					this.CUSTOM_iCharacterSet =  _Table[iIndex][0];
					break;
				}	
			}			
		}
		
		//----------checking character font type
		if( (CUSTOM_iFntDefFromID > 0) && (CUSTOM_iFntDefFromID >= 0) && (CUSTOM_iFntDefFromID <= 3) ) 
			CUSTOM_iCharFontType = CUSTOM_iFntDefFromID;


	}
	//************************************************************
	protected int changeMapMode(int position, int maxPosition)
	{
		// Mode 1 passes through unchanged; the other modes scale by 203 over the mode's
		// coefficient.
		int coefficient = 0;
		switch (this.CUSTOM_iMapMode)
		{
		case 1:
			return position;
		case 2:	// Twips
			coefficient = 40;
			break;
		case 3:	// English
			coefficient =1000;
			break;
		case 4:	// Metric
			coefficient = 2560;
			break;
		default:
			break;
		}
		// Multiplying before dividing keeps precision, but the result is still truncated: in
		// English mode 500 becomes 500 * 203 / 1000 = 101. The product overflows int once position
		// passes about 10.5 million.
		return position * 203/coefficient;
	}
	//************************************************************
	protected int changeDotMode(int DotPos, int MaxPos)
	{
		int coefficient = 203;
		switch (this.CUSTOM_iMapMode)
		{
		case 1:
			return DotPos;
		case 2:	// Twips
			coefficient = 1440;
			break;
		case 3:	// English
			coefficient = 1000;
			break;
		case 4:	// Metric
			coefficient = 2560;
			break;
		default:
			break;
		}
		// Same arithmetic as changeMapMode with its own coefficients. For twips, 1440 gives 1440 *
		// 203 / 1440 = 203 dots.
		return DotPos * 203/coefficient;
	}
	//***********************************************************			
	protected void clearOutputEvent() throws JposException 
	{
		// Discards every queued event, including ones not yet delivered.
		super.CUSTOM_JposEventQueue.clear();
	}
	//************************************************************
	protected int checkSymbology(int symbology) throws JposException 
	{
		// Returns 1 for codes 101 to 110 and 2 for 201 to 206 as listed. Any other code, or one
		// whose character is absent from the list, throws 106.
		StringTokenizer tokenfields = new StringTokenizer("");
		int iType = 0;

		switch(symbology)
		{
		case 101:
		case 102:
		case 103:
		case 104:
		case 106: 
		case 107:
		case 108:
		case 109:
		case 110:
			iType = 1;
			tokenfields = new StringTokenizer(CUSTOM_strSupportSymbology, ",");
			break;
		case 201:
		case 203:
		case 204:
		case 206:
			iType = 2;
			tokenfields = new StringTokenizer(CUSTOM_strSupportSymbology, ",");
			break;	
		default:
			TraceLog.traceError("[BasePrinterService] jpos.JposException :Symbology not supported" );
			throw new JposException(106, "Symbology not supported");	
		}

		String value;
		boolean bCheck = false;

		do 
		{
			// The do-while reads a token before it tests hasMoreElements, so
			// CUSTOM_strSupportSymbology must hold at least one token. That holds once
			// setCommonProperties has run.
			value = (String)tokenfields.nextElement();

			// Each token is one character. A symbology counts as supported only when the character
			// whose code equals the symbology number appears in the list.
			if(value.equals((new String(new char[] {(char)symbology}))))
			{
				bCheck = true;
				break;
			}

		}while (tokenfields.hasMoreElements());

		if(bCheck == false)
		{
			TraceLog.traceError("[BasePrinterService] jpos.JposException :Symbology not supported" );
			throw new JposException(106, "Symbology not supported");	
		}

		return iType;

	}
	//*************************************************************
	protected BarcodeScale  GetBarcodeScale(int symbology) throws JposException
	{
		// Width and height are resolved separately, so one can come from the symbology and the
		// other from the global or default value.
		double dWidth = 0;
		double dHeight = 0;
		
		switch(symbology)
		{
		case 101:			
			if( CUSTOM_dBrcScaleWidth_UPCA > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_UPCA;
			if( CUSTOM_dBrcScaleHeight_UPCA > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_UPCA;
			break;
		case 102:
			if( CUSTOM_dBrcScaleWidth_UPCE > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_UPCE;
			if( CUSTOM_dBrcScaleHeight_UPCE > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_UPCE;
			break;
		case 103: 
			if( CUSTOM_dBrcScaleWidth_EAN8 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_EAN8;
			if( CUSTOM_dBrcScaleHeight_EAN8 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_EAN8;
			break;
		case 104:
			if( CUSTOM_dBrcScaleWidth_EAN13 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_EAN13;
			if( CUSTOM_dBrcScaleHeight_EAN13 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_EAN13;
			break;
		case 106:
			if( CUSTOM_dBrcScaleWidth_ITF > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_ITF;
			if( CUSTOM_dBrcScaleHeight_ITF > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_ITF;
			break;
		case 107:
			if( CUSTOM_dBrcScaleWidth_Codabar > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Codabar;
			if( CUSTOM_dBrcScaleHeight_Codabar > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Codabar;
			break;
		case 108:
			if( CUSTOM_dBrcScaleWidth_Code39 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Code39;
			if( CUSTOM_dBrcScaleHeight_Code39 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Code39;
			break;
		case 109:
			if( CUSTOM_dBrcScaleWidth_Code93 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Code93;
			if( CUSTOM_dBrcScaleHeight_Code93 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Code93;
			break;
		case 110:
			if( CUSTOM_dBrcScaleWidth_Code128 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_Code128;
			if( CUSTOM_dBrcScaleHeight_Code128 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_Code128;
			break;
		case 201:
			if( CUSTOM_dBrcScaleWidth_PDF417 > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_PDF417;
			if(CUSTOM_dBrcScaleHeight_PDF417 > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_PDF417;
			break;
		case 203:
			if( CUSTOM_dBrcScaleWidth_DATAMATRIX > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_DATAMATRIX;
			if( CUSTOM_dBrcScaleHeight_DATAMATRIX > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_DATAMATRIX;
			break;
		case 204:
			if( CUSTOM_dBrcScaleWidth_QRCODE > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_QRCODE;
			if( CUSTOM_dBrcScaleHeight_QRCODE > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_QRCODE;
			break;
		case 206:
			if( CUSTOM_dBrcScaleWidth_AZTEC > 0.0 )
				dWidth = CUSTOM_dBrcScaleWidth_AZTEC;
			if( CUSTOM_dBrcScaleHeight_AZTEC > 0.0)
				dHeight = CUSTOM_dBrcScaleHeight_AZTEC;
			break;
		default:			
			TraceLog.traceError("[BasePrinterService] jpos.JposException :Symbology not supported" );
			throw new JposException(106, "Symbology not supported");	
		}
		
		// Fallback order is a positive per-symbology scale, then a positive global scale, then
		// 1.0. Zero or negative configured values count as unset.
		if(dWidth == 0.0 && CUSTOM_dBrcScaleWidth > 0.0)
			dWidth =  CUSTOM_dBrcScaleWidth;
		if(dHeight ==0.0 && CUSTOM_dBrcScaleHeight > 0.0)
			dHeight = CUSTOM_dBrcScaleHeight;
		
		if(dWidth == 0 )
			dWidth = 1.0;
		if(dHeight == 0)
			dHeight = 1.0;
		
		BarcodeScale _BarcodeScale = new BarcodeScale(dWidth,dHeight);
		
		return _BarcodeScale;
		
	}
	//****************************************************************
	protected abstract void setSpecificProperties();
	
	protected abstract CommandBuffer performDirectIO(int cmd, int[] data, Object obj, int[] datakind) throws JposException; 
	
	/****************************************************************************/
	protected void closePort()
	{
		// Listeners are detached first, then the port is closed. Close failures are ignored and
		// the reference is nulled either way, so a second call finds a null port.
		super.CUSTOM_BaseCommPort.removeListener((PortConfigurable)this);
		super.CUSTOM_BaseCommPort.removeListener((PortWriter)this);
		super.CUSTOM_BaseCommPort.removeListener((PortReader)this);
		try
		{

			super.CUSTOM_BaseCommPort.close();
		}
		catch(Exception e)
		{}
		super.CUSTOM_BaseCommPort = null;
	}

	/********************************************************************************************/

	public void outputEmptyAvailable(PortOutputEmptyEvent outputEmpty)
	{

	}
	
	public void outputErrorAvailable(PortOutputErrorEvent outputErrorEvent)
	{
		// Port errors are dropped while events are off or the device is disabled. The event is
		// kept in CUSTOM_eErrorEvent as well as queued, and in async mode output is also marked
		// pending.
		if((this.CUSTOM_bFireEvent) && (super.CUSTOM_bDeviceEnabled) ) 
		{
			ErrorEvent event = new ErrorEvent(super.CUSTOM_EventSource, 111, 201, 1, 11);
			this.CUSTOM_eErrorEvent = event;
			addEventObject(event);
			if(CUSTOM_bAsyncMode)
				this.CUSTOM_bOutputPending = true;
		}
	}

	public void inputErrorAvailable(PortInputErrorEvent inputErrorEvent)
	{
		
	}
	

	
	protected void setRecCharacterFontInfo()
	{
		TraceLog.traceMessage("setRecCharacterFontInfo Begin");
		// Only font types 0 and 1 have metrics; any other type leaves line height and printer
		// settings untouched. CUSTOM_CurrentPrinterSetting must already be set.
		switch(CUSTOM_iCharFontType)
		{
			case 0:
				CUSTOM_iLineHeight = 24;
				this.CUSTOM_CurrentPrinterSetting.setFontMetrics(12, 24, 21);
				break;
			case 1:
				CUSTOM_iLineHeight = 17;
				this.CUSTOM_CurrentPrinterSetting.setFontMetrics(9, 17, 16);
				break;
			default:			
				break;
		}
		TraceLog.traceMessage("setRecCharacterFontInfo end");
	}
	
	public void threadStatusUpdateAvailable(PortStatusEvent statusEvent)
	{
		if((this.CUSTOM_bFireEvent) && (super.CUSTOM_bDeviceEnabled) ) 
		{
			long lDiff = 0L;
			//----------On Line??
			Boolean bOnLine = statusEvent.isOnline();
			if(bOnLine)
			{
				counterNumCommError = 0;
				this.CUSTOM_bPowerOn = true;
				long iPrinterStatus = statusEvent.getStatus();

				// 2004 and 2001 are the JavaPOS offline and online power states. Only a transition
				// queues a power event, and only while power notification is 1.
				if(this.CUSTOM_iPowerState == 2004)
				{
					lDiff = 1L;
					this.CUSTOM_iPowerState = 2001;
				}

				// Coming back online with power notification on returns right here. The status
				// bits of this report are not examined and LastStatus keeps its old value, so
				// cover and paper changes show up on the next report.
				if (lDiff != 0L && this.CUSTOM_iPowerNotify == 1 && super.CUSTOM_bDeviceEnabled)
				{						
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, this.CUSTOM_iPowerState));
					this.CUSTOM_strErrorString = "Printer ONLINE";
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					return;
				}

				// Holds the raw status only of reports that reach the bit checks.
				LastStatus = iPrinterStatus;

				//=========================================================Cover Open
				if(((iPrinterStatus & 0x00000200)!= 0x00000000)  &&  this.CUSTOM_bCoverOpen == false)		 				
				{	
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 11));
					this.CUSTOM_strErrorString = "Printer Cover Open";
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					this.CUSTOM_bCoverOpen = true;
				}
				else if(((iPrinterStatus & 0x00000200) == 0x00000000) && (this.CUSTOM_bCoverOpen))		 				
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 12));
					this.CUSTOM_strErrorString = " ";
					this.CUSTOM_bCoverOpen  = false;
				}		
				//--------------------------------------------------------------Paper Empty 
				if(((iPrinterStatus & 0x00000001) == 0x00000000) && this.CUSTOM_bRecEmpty)
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 26));
					this.CUSTOM_strErrorString = " ";	
					this.CUSTOM_bRecEmpty = false;
				}
				else if(  ((iPrinterStatus & 0x00000001) != 0x00000000)  &&  (this.CUSTOM_bRecEmpty == false))
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 24));
					this.CUSTOM_strErrorString = "Printer Out of Paper";	
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					this.CUSTOM_bRecEmpty = true;
				}	

				//------------------------------------------------------------Paper Near End
				if(((iPrinterStatus & 0x00000004) == 0x00000000) && (this.CUSTOM_bRecNearEnd))
				{
					// The same code 26 clears both the paper-empty and the near-end state.
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 26));	
					this.CUSTOM_bRecNearEnd = false;
					this.CUSTOM_strErrorString = " ";
				}
				else if(((iPrinterStatus & 0x00000004) != 0x00000000) && (this.CUSTOM_bRecNearEnd == false))
				{
					addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 25));
					this.CUSTOM_strErrorString = "Printer Near Paper End";
					TraceLog.traceMessage(this.CUSTOM_strErrorString);
					this.CUSTOM_bRecNearEnd = true;
				}

				//------------------------------------------------------------Ticket Out
				if(CUSTOM_bPrnToStsSignal)
				{
					if(((iPrinterStatus & 0x00000020) == 0x00000000) && (this.CUSTOM_bRecTicketOut))
					{
						addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 48));	
						this.CUSTOM_bRecTicketOut = false;
						this.CUSTOM_strErrorString = " ";
					}
					else if(((iPrinterStatus & 0x00000020) != 0x00000000) && (this.CUSTOM_bRecTicketOut == false))
					{
						addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, 45));
						this.CUSTOM_strErrorString = "Printer Ticket Out";
						TraceLog.traceMessage(this.CUSTOM_strErrorString);
						this.CUSTOM_bRecTicketOut = true;
					}
				}
			}
			else
			{
				// The counter is cleared right after the increment, so a single offline report is
				// enough to switch the power state to offline.
				counterNumCommError++;
				if(counterNumCommError > 0)
				{
					counterNumCommError = 0;
					if(this.CUSTOM_iPowerState == 2001)
					{
						lDiff = 1L;
						this.CUSTOM_iPowerState = 2004;
					}
					if ((lDiff != 0L) && (this.CUSTOM_iPowerNotify == 1) && super.CUSTOM_bDeviceEnabled)
					{
						addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource, this.CUSTOM_iPowerState));
						this.CUSTOM_strErrorString = "Printer OFFLINE";
						TraceLog.traceMessage(this.CUSTOM_strErrorString);
					}

					this.CUSTOM_bPowerOn = false;
				}	
			}
		}

		// The error level is recomputed on every report, even when events are off or the device is
		// disabled. It uses the remembered cover and paper flags.
		if((this.CUSTOM_bRecEmpty  ) || (this.CUSTOM_bCoverOpen))		
			this.CUSTOM_iErrorLevel = 2;
		else
			this.CUSTOM_iErrorLevel = 1;
	}
}
