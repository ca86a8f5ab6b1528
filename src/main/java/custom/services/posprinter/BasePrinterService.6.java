package custom.services.posprinter;

import java.util.Vector;
import custom.services.ByteConverter;
import custom.services.TraceLog;
import custom.services.posprinterPortComm.BaseCommPort;
import custom.services.posprinterPortComm.CommPortFactory;
import custom.services.posprinterPortComm.PortException;
import custom.services.posprinterPortComm.listener.PortCommListener;
import custom.services.posprinterPortComm.listener.PortConfigurable;
import custom.services.posprinterPortComm.listener.PortReader;
import custom.services.posprinterPortComm.listener.PortWriter;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService114;
import jpos.services.POSPrinterService12;

public abstract class BasePrinterService extends AbstractPosDevice
		implements PortCommListener, PortReader, PortWriter, PortConfigurable, POSPrinterService114 {

	/**
	 * Logos are static, so they are shared across all service instances.
	 */
	static byte[] logoBitmap1 = null;
	static byte[] bottomLogo = null;
	public static int align = 0;
	public static boolean PortOpen = false;
	protected int CUSTOM_iOutputID = 0;
	protected boolean CUSTOM_bCapRecPapercut = false;
	protected boolean CUSTOM_bAsyncMode = false;
	protected int CUSTOM_iErrorLevel = 1;
	protected String CUSTOM_strErrorString = null;
	protected int CUSTOM_iRotateSpecial = 0;
	protected int CUSTOM_iRotateMode = 1;
	protected volatile boolean CUSTOM_bPowerOn = false;
	protected String CUSTOM_strPortName = null;

	protected PrinterState CUSTOM_CurrentPrinterSetting;
	protected PrinterCommands2 printerCommands = null;
	public long LastStatus;
	protected Vector transactionPrint = new Vector();
	protected boolean bTransactionPrint = false;
	protected boolean CUSTOM_bPrintNormalFlag = false;

	public synchronized void cutPaper(int percentage) throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { percentage });
		TraceLog.traceMessage("[BasePrinterService] cutPaper Begin");

		checkOpenClaimEnable();
		checkPrintOperationAvailable();

		if (!CUSTOM_bCapRecPapercut) {
			TraceLog.traceWarning("[BasePrinterService] " + JposConst.class.getName()
					+ " :The receipt printer does not have paper cutting ability");
			// 106 is JPOS_E_ILLEGAL, 111 is JPOS_E_FAILURE.
			throw new JposException(106, "The receipt printer does not have paper cutting ability");
		} else if (percentage != 100 && percentage != 50) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " :The invalid percentage was specified");
			throw new JposException(106, "The invalid percentage was specified");
		} else {
			byte bytes[] = printerCommands.getPaperCutCommand(percentage);
			try {
				// An open transaction buffers the cut. Async mode queues it under a new output ID,
				// and otherwise it is sent at once.
				if (bTransactionPrint) {
					transactionPrint.add(bytes);
				} else if (CUSTOM_bAsyncMode) {
					CUSTOM_iOutputID++;
					super.addAsyncObject(new AsyncPrintCommand(bytes, CUSTOM_iOutputID));
					super.notifyJposAsync();
				} else {
					super.CUSTOM_BaseCommPort.send(this, bytes);
				}
			} catch (PortException portexception) {
				TraceLog.traceWarning(
						"[BasePrinterService] " + JposException.class.getName() + " "
						+ ": The device can not perform the requested operation");
				throw new JposException(111, "The device can not perform the requested operation");
			}

			TraceLog.traceMessage("[BasePrinterService] cutPaper End");
			return;
		}
	}

	@Override
	public synchronized void open(String logicalName, EventCallbacks callbacks)
			throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { logicalName, callbacks });

		if (super.CUSTOM_bOpened) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " "
						+ ":Control already open");
			throw new JposException(106, "Control already open.");
		}
		// The entry for logicalName is read before any properties are applied.
		readJposEntry(logicalName);
		TraceLog.traceMessage("[BasePrinterService] open Begin");

		setCommonProperties();
		setSpecificProperties();
		setJposSetting();
		startJposEventThread(callbacks);
		startJposAsyncThread();
		// The opened flag is set last, so a failure in any earlier step leaves the service
		// unopened.
		super.CUSTOM_bOpened = true;

		TraceLog.traceMessage("[BasePrinterService] open End");
	}

	@Override
	public synchronized void close() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		TraceLog.traceMessage("[BasePrinterService] Close Begin");

		checkOpened();

		// A claimed device is released first so its port is closed before the base close runs.
		if (super.CUSTOM_bClaimed) {
			release();
		}

		super.close();
		super.CUSTOM_bOpened = false;
		TraceLog.traceMessage("[BasePrinterService] Close end");
	}

	@Override
	public synchronized void release() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		TraceLog.traceMessage("[BasePrinterService] release Begin");
		checkOpened();

		if (!super.CUSTOM_bClaimed) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " " + ": Device not claimed");
			throw new JposException(106, "Device not claimed");
		}

		// Disabling happens while the claim flag is still set. Then the claim is dropped, the port
		// closed, and queued events discarded undelivered.
		if (super.CUSTOM_bDeviceEnabled)
			setDeviceEnabled(false);
		super.CUSTOM_bClaimed = false;
		closePort();
		super.CUSTOM_JposEventQueue.clear();
		super.CUSTOM_iState = 2;

		TraceLog.traceMessage("[BasePrinterService] release End");
	}

	protected boolean openPort()throws JposException  {
		try {
			System.getProperty("os.name").toLowerCase();
			try {

				super.CUSTOM_BaseCommPort = (BaseCommPort) CommPortFactory.getInstance().createPort(
						super.CUSTOM_iCommunicationPortType, CUSTOM_strPortName, super.CUSTOM_JposEntry);

				Chk_ValidPI_Dummy();

				super.CUSTOM_BaseCommPort.attachListener((POSPrinterService12) this);
				super.CUSTOM_BaseCommPort.attachListener((PortWriter) this);
				super.CUSTOM_BaseCommPort.attachListener((PortReader) this);
				super.CUSTOM_BaseCommPort.attachListener((PortCommListener) this);
				super.CUSTOM_BaseCommPort.attachListener((PortConfigurable) this);

			} catch (PortException c) {
				PortOpen = false;
			}
		} catch (Exception e) {
			TraceLog.traceWarning("[BasePrinterService] " + JposConst.class.getName()
					+ " " + ":The physical device can not be claimed for exclusive access.");
			PortOpen = false;
		}

		// A port object that was created but did not open is discarded. Errors while closing it
		// are ignored so the method still reports failure.
		if (super.CUSTOM_BaseCommPort != null && !PortOpen) {
			try {
				close();
				super.CUSTOM_BaseCommPort = null;
			} catch (Exception e) {
			}
		}
		// PortOpen is static, so this result is shared by every instance of the service.
		return PortOpen;
	}

	@Override
	public synchronized void claim(int timeout) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { timeout });
		TraceLog.traceMessage("[BasePrinterService] claim Begin");
		if (super.CUSTOM_bClaimed) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " "
						+ ": Control already claimed");
			throw new JposException(106, "Control already claimed.");
		}
		checkOpened();
		if (timeout < -1) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposConst.class.getName() + " "
						+ ": Invalid timeout value specified");
			throw new JposException(106, "Invalid timeout value specified");
		}
		// A timeout of 0 makes a single attempt, and -1 retries until the static PortOpen is set.
		if (timeout == 0) {
			boolean result = false;
			if ((result = openPort()) == false) {
				TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName()
						+ " " + ": Device was not claimed / opened");
				throw new JposException(106,
						"Device was not claimed / opened");
			}
			super.CUSTOM_bClaimed = true;
			CUSTOM_bPowerOn = true;
			super.callNotify();
		} else if (timeout == -1) {
			boolean result = false;
			do {
				try {
					if ((result = openPort()) == true) {
						super.CUSTOM_bClaimed = true;
						CUSTOM_bPowerOn = true;
						super.callNotify();

						if (!super.CUSTOM_bClaimed) {
							TraceLog.traceWarning("[BasePrinterService] "
									+ JposException.class.getName() + " "
									+ ": Device was not claimed");
							throw new JposException(106, "Device was not claimed");
						}
					}

				} catch (Exception e) {
					TraceLog.traceMessage("Waiting");
					sleep(10);
				}
			} while (!PortOpen);
		} else {
			boolean result;
			long stime, etime, rtime;
			result = false;

			rtime = stime = System.currentTimeMillis();
			// A positive timeout is a deadline in milliseconds: timeout 500 with stime 1000 gives
			// etime 1500. Attempts repeat until success, a claim, or the clock passes etime.
			etime = stime + timeout;

			do {
				try {
					result = openPort();
					super.callNotify();
				} catch (Exception e) {
					TraceLog.traceMessage("Waiting");
					sleep(10);
				}

				if (result == true) {
					TraceLog.traceMessage("Succesfully Open");
					break;
				}

				TraceLog.traceMessage("Retry Open...");
				rtime = System.currentTimeMillis();

			} while (!result && !super.CUSTOM_bClaimed && rtime < etime);

			if (result == true) {
				super.CUSTOM_bClaimed = true;
				CUSTOM_bPowerOn = true;
			} else if (rtime > etime) {
				TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName()
						+ " " + ": Claim timeout Error");
				super.CUSTOM_bClaimed = false;
				throw new JposException(112, "Claim timeout Error");
			}
		}

		// Every timeout branch ends here, so the claim flag is the single success condition.
		if (!super.CUSTOM_bClaimed) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": Device was not claimed");
			throw new JposException(106, "Device was not claimed");
		}
		TraceLog.traceMessage("Claim...");
		Chk_ValidPI("CLAIM");
		TraceLog.traceMessage("[BasePrinterService] claim End");
	}

	@Override
	public synchronized void checkHealth(int level) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { level });
		TraceLog.traceMessage("[BasePrinterService] checkHealth Begin");

		checkOpenClaimEnable();
		switch (level) {
		case 1:
			// Levels 1 (internal) and 3 (interactive) always fail with JPOS_E_ILLEGAL after
			// recording the health text.
			CUSTOM_strCheckHealthText = "Internal HCheck: Not Responding";
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specified health check level is not supported by the Device Service");
			throw new JposException(
					106, "The specified health check level is not supported by the Device Service");

		case 2:
			try {
				// Level 2 reports only the cached power state (2001 is JPOS_PS_ONLINE); the device
				// is not queried. Levels other than 1, 2 and 3 pass without error and leave the
				// health text unchanged.
				if(super.CUSTOM_iPowerState == 2001){
					CUSTOM_strCheckHealthText = "External HCheck: Successful";
				}else{
					CUSTOM_strCheckHealthText = "External HCheck: Not Responding";
					TraceLog.traceWarning("[BasePrinterService] "
						+ JposException.class.getName() + " "
						+ ": The device can not perform the requested operation");
					throw new JposException(111,
						"The device can not perform the requested operation");
				}
			}catch (Exception e) {
				TraceLog.traceException(e);
				CUSTOM_strCheckHealthText = "External HCheck: Not Responding";
				TraceLog.traceWarning("[BasePrinterService] "
						+ JposException.class.getName() + " "
						+ ": The device can not perform the requested operation");
				throw new JposException(111,
						"The device can not perform the requested operation");
			}
			break;

		case 3:
			CUSTOM_strCheckHealthText = "Interactive HCheck: Not Responding";
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specified health check level is not supported by the Device Service");
			throw new JposException(
					106, "The specified health check level is not supported by the Device Service");
		}
		TraceLog.traceMessage("[BasePrinterService] checkHealth End");
	}

	public synchronized void clearOutput() throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
		TraceLog.traceMessage("[BasePrinterService] clearOutput Begin");

		checkOpenClaimEnable();

		try {
			byte bytes[] = { 27, 64, 24 };
			super.CUSTOM_BaseCommPort.send(this, bytes);
		} catch (Exception e) {
			TraceLog.traceException(e);
		}

		// The transaction buffer is replaced but bTransactionPrint is not reset. Errors from the
		// send above are only traced, and the state is still reset.
		transactionPrint = new Vector();
		super.CUSTOM_iState = 2;
		CUSTOM_iErrorLevel = 2;
		CUSTOM_strErrorString = "";
		CUSTOM_iRotateMode = 1;
		CUSTOM_iRotateSpecial = 1;

		TraceLog.traceMessage("[BasePrinterService] clearOutput End");

	}

	@Override
	public synchronized void directIO(int command, int data[], Object object) throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { command, data, object });
		TraceLog.traceMessage("[BasePrinterService] directIO begin");

		checkOpenClaimEnable();
		// Direct I/O is refused until a claim has marked the device as powered on.
		if (!CUSTOM_bPowerOn) {
			TraceLog.traceWarning("The device can not perform the requested operation");
			throw new JposException(111, "The device can not perform the requested operation");
		}

		// During async mode the state is JPOS_S_BUSY (3) until the end of the method resets it to
		// JPOS_S_IDLE (2). An exception thrown before the end leaves it busy.
		if (CUSTOM_bAsyncMode) {
			super.CUSTOM_iState = 3;
		}

		int[] dataFlag = new int[1];
		boolean eventFlag = false;

		// Command 1002 returns the last status word, one byte per element
		if (command == 1002) {
			if (!CUSTOM_bPowerOn) {
				TraceLog.traceWarning("The device can not perform the requested operation");
				throw new JposException(111, "The device can not perform the requested operation");
			}
			// Needs a data array of at least four elements. The least significant byte goes first:
			// a LastStatus of 0x0A0B0C0D gives 0x0D, 0x0C, 0x0B, 0x0A in data[0] to data[3].
			data[0] = ByteConverter.unsignedByte((int) (LastStatus & 0xFF));

			data[1] = ByteConverter.unsignedByte((int) (LastStatus >> 8 & 0xFF));

			data[2] = ByteConverter.unsignedByte((int) (LastStatus >> 16 & 0xFF));

			data[3] = ByteConverter.unsignedByte((int) (LastStatus >> 24 & 0xFF));

		} else {
			// Command 1 is run as command 0, with the device's answer delivered as a DirectIOEvent
			if (command == 1) {
				command = 0;
				eventFlag = true;
			}
			CommandBuffer commandbuffer = null;
			commandbuffer = performDirectIO(command, data, object, dataFlag);

			if (commandbuffer != null) {
				if (eventFlag) {
					try {
						byte[] sb = super.CUSTOM_BaseCommPort.translate(commandbuffer.toByteArray());
						this.addEventObject(new DirectIOEvent(super.CUSTOM_EventSource, 0, 0, sb));
					} catch (Exception e) {
						TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
								+ ": The device can not perform the requested operation");
						throw new JposException(111, "The device can not perform the requested operation");
					}
				} else {
					try {
						if (bTransactionPrint) {
							transactionPrint.add(commandbuffer.toByteArray());
						} else if (CUSTOM_bAsyncMode && dataFlag[0] == 1) {
							CUSTOM_iOutputID++;
							super.addAsyncObject(new AsyncPrintCommand(commandbuffer.toByteArray(), CUSTOM_iOutputID));
							super.notifyJposAsync();
						} else {
							try {
								super.CUSTOM_BaseCommPort.send(this, commandbuffer.toByteArray());
							} catch (Exception e) {
							}
						}
					} catch (Exception e) {
						TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
								+ ": The device can not perform the requested operation");
						throw new JposException(111, "The device can not perform the requested operation");
					}
				}
			}
		}
		TraceLog.traceMessage("[BasePrinterService] directIO End");
		super.CUSTOM_iState = 2;
	}

	public synchronized void beginInsertion(int timeout) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { timeout });
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
				+ ": The slip station does not exist.");
		throw new JposException(106, "The slip station does not exist.");
	}

	public synchronized void beginRemoval(int timeout) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { timeout });
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
				+ ": The slip station does not exist.");
		throw new JposException(106, "The slip station does not exist");
	}

	public synchronized void markFeed(int type) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { type });
		checkOpenClaimEnable();
		TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
				+ ": An attempt was made to perform an illegal or unsupported operation with "
				+ "the Device, or an invalid parameter value is used.");
		throw new JposException(
				106, "An attempt was made to perform an illegal or unsupported operation with "
				+ "the Device, or an invalid parameter value is used.");
	}

	public synchronized void printTwoNormal(int station, String data1, String data2) throws JposException {

		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { station, data1, data2 });
		TraceLog.traceMessage("[BasePrinterService] printTwoNormal Begin");

		checkOpenClaimEnable();
		checkPrintOperationAvailable();

		if (data1 == null) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
			throw new JposException(106, "An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
		}
		if (data2 == null) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
			throw new JposException(106, "An attempt was made to perform an illegal or unsupported operation with "
					+ "the Device, or an invalid parameter value is used.");
		}
		// Only the receipt station (2) is accepted.
		if (station != 2) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specified station does not exist");
			throw new JposException(106, "The specified station does not exist");
		}
		// The flag is set before both strings are printed, in order data1 then data2.
		CUSTOM_bPrintNormalFlag = true;
		printImmediate(station, data1);
		printImmediate(station, data2);
		TraceLog.traceMessage("[BasePrinterService] printTwoNormal End");
	}

	public synchronized void setLogo(int location, String data) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { location, data });
		TraceLog.traceWarning("[BasePrinterService] setLogo Begin");
		CommandBuffer cmdBuffer = null;
		checkOpenClaimEnable();
		checkPrintOperationAvailable();

		try {
			// The static align field is changed for every instance, not only this call. -2 is
			// PTR_BM_CENTER and -11 is PTR_BM_ASIS.
			align = -2;
			cmdBuffer = getBitmapData(2, data, -11, align);
		} catch (Exception e) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specifed file is either not a bitmap file, or it is an unsupported format.");
			throw new JposException(
					114, 207, "The specifed file is either not a bitmap file, or it is an unsupported format.");
		}
		// Location 1 is the top logo and 2 the bottom one (PTR_L_TOP and PTR_L_BOTTOM). The bitmap
		// is converted before the location is checked.
		if (location == 1) {
			logoBitmap1 = cmdBuffer.toByteArray();
		} else if (location == 2) {
			bottomLogo = cmdBuffer.toByteArray();

		} else {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The specifed file is either not a bitmap file, or it is an unsupported format.");
			throw new JposException(106, "An invalid location was specified");
		}
		TraceLog.traceMessage("[BasePrinterService] setLogo End");
	}

	public synchronized void transactionPrint(int station, int control) throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), new Object[] { station, control });
		byte bytes[] = null;
		TraceLog.traceMessage("[BasePrinterService] transactionPrint Begin");

		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		// Only the receipt station (2) is supported.
		if (station != 2) {
			throw new JposException(106);
		}
		if (control != 11 && control != 12) {
			throw new JposException(106);
		}
		if (control == 11) {
			// Control 11 (PTR_TP_TRANSACTION) starts buffering and drops anything buffered
			// earlier. Control 12 (PTR_TP_NORMAL) sends the buffer.
			bTransactionPrint = true;
			transactionPrint = new Vector();
			// Reserves the output ID for the whole transaction now, before any of its data is
			// buffered.
			CUSTOM_iOutputID++;
		} else if (control == 12) {
			int tempID = -1;
			bTransactionPrint = false;
			int size = transactionPrint.size();
			for (int i = 0; i < size; i++) {

				// Only the last piece carries the ID reserved when the transaction began; earlier
				// pieces are queued with -1. An empty buffer sends nothing and leaves that ID
				// unused.
				if (i == (size - 1)) {
					tempID = CUSTOM_iOutputID;
				} else {
					tempID = -1;
				}
				bytes = (byte[]) transactionPrint.firstElement();
				if (CUSTOM_bAsyncMode) {
					super.addAsyncObject(new AsyncPrintCommand(bytes, tempID));
					super.notifyJposAsync();
				} else {
					try {
						super.CUSTOM_BaseCommPort.send(this, bytes);
					} catch (Exception e) {
						TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
								+ ": The device can not perform the requested operation");
						throw new JposException(111, "The device can not perform the requested operation");
					}
				}
				// Pieces are taken from the front and removed only after they are handed on. If a
				// send fails, the failing piece and all later ones stay in the vector.
				transactionPrint.removeElementAt(0);
			}
		}
		TraceLog.traceMessage("[BasePrinterService] transactionPrint End");
	}

	public synchronized void setBitmap(int number, int station, String fileName, int width, int alignment)
			throws JposException {
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { number, station, fileName, width, alignment });
		TraceLog.traceMessage("[BasePrinterService] setBitmap Begin");

		checkOpenClaimEnable();
		checkPrintOperationAvailable();
		if (number <= 0 && number > 20) {
			TraceLog.traceWarning(
					"[BasePrinterService] " + JposException.class.getName() + " " + ": Bitmap number is invalid");
			throw new JposException(106, "Bitmap number is invalid");
		}
		try {
			CommandBuffer cmdBuffer = getBitmapData(station, fileName, width, alignment);
			// The converted bitmap is stored under its number for later printing.
			CUSTOM_CurrentPrinterSetting.putSegment(number, cmdBuffer);
		} catch (Exception e) {
			TraceLog.traceWarning("[BasePrinterService] " + JposException.class.getName() + " "
					+ ": The device can not perform the requested operation");
			throw new JposException(111, "The device can not perform the requested operation");
		}
		TraceLog.traceMessage("[BasePrinterService] setBitmap End");
	}
}
