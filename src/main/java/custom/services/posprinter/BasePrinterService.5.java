package custom.services.posprinter;
import custom.services.TraceLog;
import custom.services.posprinterPortComm.port.PortConfigurable;
import custom.services.posprinterPortComm.port.PortDataListener;
import custom.services.posprinterPortComm.port.PortStatusListener;
import custom.services.posprinterPortComm.port.PortWriter;
import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSPrinterService114;

/**
 * Only a subclass can be instantiated because the class is abstract. The journal and slip members
 * below are inherited as they stand unless a subclass overrides them, so each of them always ends
 * in an exception and never returns a value.
 */
public abstract class BasePrinterService extends AbstractPosDevice implements
		PortDataListener, PortStatusListener, PortWriter,
		PortConfigurable, POSPrinterService114 {

	// Journal and slip stations are not supported: each of these members
	// checks the device state, logs the call and throws JPOS_E_ILLEGAL.

	public synchronized void setJrnLineChars(int jrnLineChars)
			throws JposException
	{
		// Index 0 of a freshly created exception's stack trace is the frame that created it, so
		// this logs the enclosing method's own name. Here it logs "setJrnLineChars" with the
		// argument array, for example {40} when called with 40.
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLineChars
		});
		// The Begin and End traces bracket only the state check. They do not bracket any property
		// change, since nothing is stored.
		TraceLog.traceMessage("[BasePrinterService] setJrnLineChars Begin");
		// The state check runs before the unsupported error. If it throws, the caller gets that
		// exception and JPOS_E_ILLEGAL is never reached, so a closed, unclaimed or disabled device
		// reports its state problem first.
		checkOpenClaimEnable();
		// End is written only when the check returned normally. It marks that the device state
		// passed, not that the call succeeded, because the throw below always follows.
		TraceLog.traceMessage("[BasePrinterService] setJrnLineChars End");
		// The unsupported entry is logged before the throw, so the trace records the refusal even
		// if the caller discards the exception. The logged text matches the exception message.
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		// The property is left untouched. A later getter call throws the same way, so no value set
		// here can be read back.
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getJrnLineCharsList() throws JposException
	{
		// Getters pass null as the argument list because they take no parameters. Setters pass a
		// one-element array holding the requested value.
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// List properties need only an open device. On an opened but unclaimed device this getter
		// already reaches JPOS_E_ILLEGAL, while the other journal getters stop earlier at the
		// claim or enable check.
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnLineHeight() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// From here on, most members require open, claimed and enabled. Calling them before enable
		// gives the state check's exception, not JPOS_E_ILLEGAL.
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnLineHeight(int jrnLineHeight)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLineHeight
		});
		TraceLog.traceMessage("[BasePrinterService] setJrnLineHeight Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setJrnLineHeight End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnLineSpacing() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnLineSpacing(int jrnLineSpacing)
			throws JposException
	{
		// Only the call is logged here, with no Begin or End trace. The trace for this setter
		// therefore shows the call entry followed directly by the unsupported entry.
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLineSpacing
		});
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnLineWidth() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getJrnLetterQuality() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnLetterQuality(boolean jrnLetterQuality)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnLetterQuality
		});
		TraceLog.traceMessage("[BasePrinterService] setJrnLetterQuality Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setJrnLetterQuality End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getJrnEmpty()
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getJrnNearEnd() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnCartridgeState() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// Cartridge state needs open and claimed but not enabled. A claimed but disabled device
		// therefore gets JPOS_E_ILLEGAL here, where the neighbouring cartridge getters would fail
		// the enable check first.
		checkOpenClaim();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getJrnCurrentCartridge() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setJrnCurrentCartridge(int jrnCurrentCartridge)
			throws JposException
	{
		// The requested cartridge value is logged but never compared against any list. Every
		// value, valid or not, ends in the same JPOS_E_ILLEGAL.
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			jrnCurrentCartridge
		});
		TraceLog.traceMessage("[BasePrinterService] setJrnCurrentCartridge Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setJrnCurrentCartridge End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	/**
	 * Slip members follow the same pattern as the journal ones, with the same three levels of
	 * check. Open only applies to list properties, open and claimed to cartridge state, and open,
	 * claimed and enabled to everything else.
	 */
	public int getSlpLineChars() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLineChars(int slpLineChars)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLineChars
		});
		// The requested line width is not range-checked. JPOS_E_ILLEGAL is thrown for every value,
		// including zero and negative numbers, once the device state passes.
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getSlpLineCharsList() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// Like the journal list getter, this needs only an open device. An empty or null list is
		// never returned; the call always throws instead.
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLineHeight() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLineHeight(int slpLineHeight)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLineHeight
		});
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLineSpacing() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLineSpacing(int slpLineSpacing)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLineSpacing
		});
		TraceLog.traceMessage("[BasePrinterService] setSlpLineSpacing Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setSlpLineSpacing End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLineWidth() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getSlpLetterQuality() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpLetterQuality(boolean slpLetterQuality)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpLetterQuality
		});
		// Begin is traced but no End follows. When the check passes, the next trace entry is the
		// unsupported one.
		TraceLog.traceMessage("[BasePrinterService] setSlpLetterQuality Begin");
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getSlpEmpty() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public boolean getSlpNearEnd() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpSidewaysMaxChars() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpSidewaysMaxLines() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpMaxLines() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpLinesNearEndToEnd() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getSlpBarCodeRotationList() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// Rotation lists are list properties, so only an open device is required before the
		// unsupported error.
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public String getSlpBitmapRotationList() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpened();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpPrintSide() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpCartridgeState() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		// As with the journal cartridge state, enable is not required here. Only open and claimed
		// are checked before JPOS_E_ILLEGAL.
		checkOpenClaim();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public int getSlpCurrentCartridge() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	public synchronized void setSlpCurrentCartridge(int slpCurrentCartridge)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slpCurrentCartridge
		});
		TraceLog.traceMessage("[BasePrinterService] setSlpCurrentCartridge Begin");
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setSlpCurrentCartridge End");
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	/**
	 * Ending slip insertion is refused in every state. If the device is open, claimed and enabled
	 * the caller gets JPOS_E_ILLEGAL, and otherwise the state check's exception.
	 */
	public synchronized void endInsertion() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	/**
	 * Removal is handled the same way as insertion. Neither one waits on the device or changes any
	 * state before throwing.
	 */
	public synchronized void endRemoval() throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	/**
	 * The requested side is logged but not validated. An out-of-range side and a valid side both
	 * produce JPOS_E_ILLEGAL, because the exception is not raised for the parameter.
	 */
	public synchronized void changePrintSide(int slipSlipPrintSide)
			throws JposException
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[]
		{
			slipSlipPrintSide
		});
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

}
