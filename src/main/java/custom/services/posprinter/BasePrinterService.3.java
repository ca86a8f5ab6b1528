package custom.services.posprinter;
import custom.services.TraceLog;
import custom.services.posprinterPortComm.listener.PortCommDataListener;
import custom.services.posprinterPortComm.listener.PortCommErrorListener;
import custom.services.posprinterPortComm.listener.PortCommListener;
import custom.services.posprinterPortComm.listener.PortCommStatusListener;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.StatusUpdateEvent;
import jpos.services.POSPrinterService114;

/**
 * Holds the POSPrinter properties as protected fields. The capability getters only call
 * checkOpened and return their field, which is false, 0 or null until assigned elsewhere. Setters
 * are synchronized on the instance, while getters are not.
 */
public abstract class BasePrinterService extends AbstractPosDevice implements PortCommListener, PortCommStatusListener, PortCommDataListener,
		PortCommErrorListener, POSPrinterService114 {

	public int getCapJrnCartridgeSensor() throws JposException {
		// The top frame of a newly created exception is the current method, so this logs the name
		// "getCapJrnCartridgeSensor". Every logged call pays for building a stack trace, and each
		// method below repeats the pattern.
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapJrnCartridgeSensor;
	}

	protected int CUSTOM_iCapJrnCartridgeSensor = 0;

	public int getCapJrnColor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapJrnColor;
	}

	protected int CUSTOM_iCapJrnColor = 0;

	public boolean getCapJrnDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnDhigh;
	}

	protected boolean CUSTOM_bCapJrnDhigh = false;

	public boolean getCapJrnDwide() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnDwide;
	}

	protected boolean CUSTOM_bCapJrnDwide = false;

	public boolean getCapJrnDwideDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnDwideDhigh;
	}

	protected boolean CUSTOM_bCapJrnDwideDhigh = false;

	public boolean getCapJrnEmptySensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnEmptySensor;
	}

	protected boolean CUSTOM_bCapJrnEmptySensor = false;

	public boolean getCapJrnItalic() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnItalic;
	}

	protected boolean CUSTOM_bCapJrnItalic = false;

	public boolean getCapJrnNearEndSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnNearEndSensor;
	}

	protected boolean CUSTOM_bCapJrnNearEndSensor = false;

	public boolean getCapJrnUnderline() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapJrnUnderline;
	}

	protected boolean CUSTOM_bCapJrnUnderline = false;

	public boolean getCapRecPresent() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecPresent;
	}

	protected boolean CUSTOM_bCapRecPresent = false;

	public boolean getCapRec2Color() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRec2Color;
	}

	protected boolean CUSTOM_bCapRec2Color = false;

	public boolean getCapRecBarCode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecBarCode;
	}

	protected boolean CUSTOM_bCapRecBarCode = false;

	public boolean getCapRecBitmap() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecBitmap;
	}

	protected boolean CUSTOM_bCapRecBitmap = false;

	public boolean getCapRecBold() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecBold;
	}

	protected boolean CUSTOM_bCapRecBold = false;

	public int getCapRecCartridgeSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapRecCartridgeSensor;
	}

	protected int CUSTOM_iCapRecCartridgeSensor = 0;

	public int getCapRecColor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapRecColor;
	}

	protected int CUSTOM_iCapRecColor = 0;

	public boolean getCapRecDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecDhigh;
	}

	protected boolean CUSTOM_bCapRecDhigh = false;

	public boolean getCapRecDwide() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecDwide;
	}

	protected boolean CUSTOM_bCapRecDwide = false;

	public boolean getCapRecDwideDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecDwideDhigh;
	}

	protected boolean CUSTOM_bCapRecDwideDhigh = false;

	public boolean getCapRecEmptySensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecEmptySensor;
	}

	protected boolean CUSTOM_bCapRecEmptySensor = false;

	public boolean getCapRecItalic() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecItalic;
	}

	protected boolean CUSTOM_bCapRecItalic = false;

	public boolean getCapRecLeft90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecLeft90;
	}

	protected boolean CUSTOM_bCapRecLeft90 = false;

	public int getCapRecMarkFeed() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapRecMarkFeed;
	}

	protected int CUSTOM_iCapRecMarkFeed = 0;

	public boolean getCapRecNearEndSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecNearEndSensor;
	}

	protected boolean CUSTOM_bCapRecNearEndSensor = false;

	public boolean getCapRecPapercut() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecPapercut;
	}

	protected boolean CUSTOM_bCapRecPapercut = false;

	public boolean getCapRecRight90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecRight90;
	}

	protected boolean CUSTOM_bCapRecRight90 = false;

	public boolean getCapRecRotate180() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecRotate180;
	}

	protected boolean CUSTOM_bCapRecRotate180 = false;

	public boolean getCapRecStamp() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecStamp;
	}

	protected boolean CUSTOM_bCapRecStamp = false;

	public boolean getCapRecUnderline() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapRecUnderline;
	}

	protected boolean CUSTOM_bCapRecUnderline = false;

	public boolean getCapSlpPresent() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpPresent;
	}

	protected boolean CUSTOM_bCapSlpPresent = false;

	public boolean getCapSlpFullslip() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpFullslip;
	}

	protected boolean CUSTOM_bCapSlpFullslip = false;

	public boolean getCapSlp2Color() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlp2Color;
	}

	protected boolean CUSTOM_bCapSlp2Color = false;

	public boolean getCapSlpBarCode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBarCode;
	}

	protected boolean CUSTOM_bCapSlpBarCode = false;

	public boolean getCapSlpBitmap() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBitmap;
	}

	protected boolean CUSTOM_bCapSlpBitmap = false;

	public boolean getCapSlpBothSidesPrint() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBothSidesPrint;
	}

	protected boolean CUSTOM_bCapSlpBothSidesPrint = false;

	public int getCapSlpCartridgeSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapSlpCartridgeSensor;
	}

	protected int CUSTOM_iCapSlpCartridgeSensor = 0;

	public int getCapSlpColor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCapSlpColor;
	}

	protected int CUSTOM_iCapSlpColor = 0;

	public boolean getCapSlpBold() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpBold;
	}

	protected boolean CUSTOM_bCapSlpBold = false;

	public boolean getCapSlpDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpDhigh;
	}

	protected boolean CUSTOM_bCapSlpDhigh = false;

	public boolean getCapSlpDwide() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpDwide;
	}

	protected boolean CUSTOM_bCapSlpDwide = false;

	public boolean getCapSlpDwideDhigh() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpDwideDhigh;
	}

	protected boolean CUSTOM_bCapSlpDwideDhigh = false;

	public boolean getCapSlpEmptySensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpEmptySensor;
	}

	protected boolean CUSTOM_bCapSlpEmptySensor = false;

	public boolean getCapSlpItalic() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpItalic;
	}

	protected boolean CUSTOM_bCapSlpItalic = false;

	public boolean getCapSlpLeft90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpLeft90;
	}

	protected boolean CUSTOM_bCapSlpLeft90 = false;

	public boolean getCapSlpNearEndSensor() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpNearEndSensor;
	}

	protected boolean CUSTOM_bCapSlpNearEndSensor = false;

	public boolean getCapSlpRight90() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpRight90;
	}

	protected boolean CUSTOM_bCapSlpRight90 = false;

	public boolean getCapSlpRotate180() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpRotate180;
	}

	protected boolean CUSTOM_bCapSlpRotate180 = false;

	public boolean getCapSlpUnderline() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bCapSlpUnderline;
	}

	protected boolean CUSTOM_bCapSlpUnderline = false;

	public boolean getAsyncMode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bAsyncMode;
	}

	protected boolean CUSTOM_bAsyncMode = false;

	/**
	 * There is no enabled or claimed check here, so the mode can be changed whenever the service
	 * is open.
	 */
	public synchronized void setAsyncMode(boolean asyncMode) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(asyncMode) });
		TraceLog.traceMessage("[BasePrinterService] setAsyncMode Begin");
		checkOpened();
		CUSTOM_bAsyncMode = asyncMode;
		TraceLog.traceMessage("[BasePrinterService] setAsyncMode End");
	}

	public int getCartridgeNotify() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iCartridgeNotify;
	}

	/**
	 * setCartridgeNotify never writes this field, so it stays 0 unless assigned elsewhere.
	 */
	protected int CUSTOM_iCartridgeNotify = 0;

	// No cartridge sensor is supported, so this always fails.
	public synchronized void setCartridgeNotify(int cartridgeNotify) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(cartridgeNotify) });
		TraceLog.traceMessage("[BasePrinterService] setCartridgeNotify Begin");
		checkOpened();
		// The enabled check comes first, so a disabled device reports JPOS_E_DISABLED instead of
		// JPOS_E_NOEXIST.
		if (!super.CUSTOM_bDeviceEnabled) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :Device not enabled");
			throw new JposException(JposConst.JPOS_E_DISABLED,
					"Device not enabled");
		}

		TraceLog.traceError("[BasePrinterService] jpos.JposConst :Device does not have a cartridge sensor");
		throw new JposException(JposConst.JPOS_E_NOEXIST,
				"Device does not have a cartridge sensor");
	}

	public int getCharacterSet() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// Unlike the other getters here, this one uses checkOpenClaimEnable rather than
		// checkOpened.
		checkOpenClaimEnable();
		return CUSTOM_iCharacterSet;
	}

	protected int CUSTOM_iCharacterSet = 0;

	public boolean getCoverOpen() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// Uses checkOpenClaimEnable, as getCharacterSet does, rather than checkOpened.
		checkOpenClaimEnable();
		return CUSTOM_bCoverOpen;
	}

	protected boolean CUSTOM_bCoverOpen = false;

	public int getErrorLevel() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iErrorLevel;
	}

	/**
	 * Starts at PTR_EL_NONE, while the station and string error properties start at 0 and null.
	 */
	protected int CUSTOM_iErrorLevel = jpos.POSPrinterConst.PTR_EL_NONE;

	public int getErrorStation() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iErrorStation;
	}

	protected int CUSTOM_iErrorStation = 0;

	public String getErrorString() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_strErrorString;
	}

	/**
	 * Null until assigned elsewhere, so getErrorString can return null.
	 */
	protected String CUSTOM_strErrorString = null;

	public String getFontTypefaceList() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_strFontTypefaceList;
	}

	/**
	 * Null until assigned elsewhere, so getFontTypefaceList can return null.
	 */
	protected String CUSTOM_strFontTypefaceList = null;

	public boolean getFlagWhenIdle() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bFlagWhenIdle;
	}

	protected boolean CUSTOM_bFlagWhenIdle = false;

	public synchronized void setFlagWhenIdle(boolean flagWhenIdle) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(flagWhenIdle) });
		TraceLog.traceMessage("[BasePrinterService] setFlagWhenIdle Begin");

		checkOpened();
		// Only an actual change is acted on, so setting true again while already true does not
		// queue a second idle event.
		if (CUSTOM_bFlagWhenIdle != flagWhenIdle) {
			// The field is assigned before the test below, so the test reads the new value.
			// Turning the flag off queues nothing and leaves CUSTOM_bIdleEvent as it was.
			CUSTOM_bFlagWhenIdle = flagWhenIdle;
			// Already idle: fire the idle status event right away.
			if (super.CUSTOM_bDeviceEnabled && CUSTOM_bFlagWhenIdle
					&& super.CUSTOM_iState == JposConst.JPOS_S_IDLE) {
				// Set before the event is queued. This method never resets it.
				CUSTOM_bIdleEvent = true;
				addEventObject(new StatusUpdateEvent(super.CUSTOM_EventSource,
						POSPrinterConst.PTR_SUE_IDLE));
			}
		}

		TraceLog.traceMessage("[BasePrinterService] setFlagWhenIdle End");
	}

	public boolean getMapCharacterSet() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_bMapCharacterSet;
	}

	protected boolean CUSTOM_bMapCharacterSet = false;

	public synchronized void setMapCharacterSet(boolean mapCharacterSet)
			throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(mapCharacterSet) });
		TraceLog.traceMessage("[BasePrinterService] setMapCharacterSet Begin");

		checkOpened();
		// Only enabling is refused when the capability is false. Setting false is always accepted.
		if (!CUSTOM_bCapMapCharacterSet && mapCharacterSet) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		CUSTOM_bMapCharacterSet = mapCharacterSet;
		TraceLog.traceMessage("[BasePrinterService] setMapCharacterSet End");
	}

	/**
	 * Defaults to false, so setMapCharacterSet(true) throws unless this is assigned elsewhere.
	 */
	protected boolean CUSTOM_bCapMapCharacterSet = false;

	public int getMapMode() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iMapMode;
	}

	public synchronized void setMapMode(int mapMode) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(mapMode) });
		TraceLog.traceMessage("[BasePrinterService] setMapMode Begin");
		checkOpened();
		// Only 1 to 4 inclusive are stored. For example, 4 is accepted, while 0 or 5 throws
		// JPOS_E_ILLEGAL and leaves the current mode unchanged.
		if ((mapMode > 0) && (mapMode <= 4)) {
			CUSTOM_iMapMode = mapMode;
			TraceLog.traceMessage("[BasePrinterService] setMapMode End");
			return;
		}

		TraceLog.traceError("[BasePrinterService] jpos.JposConst : Invalid Map Value");
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "Invalid Map Value");
	}

	/**
	 * Starts at 0, which setMapMode rejects, so getMapMode returns 0 until the first successful
	 * set.
	 */
	protected int CUSTOM_iMapMode = 0;

	public int getRotateSpecial() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		return CUSTOM_iRotateSpecial;
	}

	// Accepts 1, 257, 258 and 259, but only 1 and 259 are supported.
	public synchronized void setRotateSpecial(int rotateSpecial) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(rotateSpecial) });
		TraceLog.traceMessage("[BasePrinterService] setRotateSpecial Begin");
		checkOpened();
		// Anything outside the four listed values fails here. 257 and 258 pass this test and are
		// refused by the separate checks below, so both paths end in the same JPOS_E_ILLEGAL
		// error.
		if ((rotateSpecial != 1) && (rotateSpecial != 257) && (rotateSpecial != 258) && (rotateSpecial != 259)) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		if (rotateSpecial == 257) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		if (rotateSpecial == 258) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"An attempt was made to perform an illegal or unsupported operation "
							+ "with the Device, or an invalid parameter value is used.");
		}

		// Only 1 or 259 can reach this point, so exactly one of the two assignments runs and a
		// successful call never leaves the field at its initial 0.
		if (rotateSpecial == 259) {
			CUSTOM_iRotateSpecial = 259;
		}

		if (rotateSpecial == 1) {
			CUSTOM_iRotateSpecial = 1;
		}
		TraceLog.traceMessage("[BasePrinterService] setRotateSpecial End");
	}

	protected int CUSTOM_iRotateSpecial = 0;

	protected boolean CUSTOM_bIdleEvent = false;

}
