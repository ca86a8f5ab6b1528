/*
 * Abstract base for a printer port that tracks which caller owns the port, keeps listener lists
 * and device settings, and leaves the actual I/O to subclasses. Ownership takes two steps:
 * claimPort records a pending owner, openPortFor promotes that pending owner to claimOwner, and
 * releasePort clears both. sendData and sendDataFrom check the owner and then pass the bytes to
 * the subclass's sendToDevice while holding this object's monitor. closePort stops the subclass's
 * status thread, unregisters the port from CommPortFactory and updates the StateMachine.
 */
package custom.services.posprinterPortComm;

import custom.services.posprinterPortComm.p001.PortCommListener;
import custom.services.posprinterPortComm.p001.PortConfigurable;
import custom.services.posprinterPortComm.p001.PortReader;
import custom.services.posprinterPortComm.p001.PortResultListener;
import custom.services.posprinterPortComm.p001.PortResultNotifier;
import custom.services.posprinterPortComm.p001.PortWriter;

import java.util.Vector;

import jpos.config.JposEntry;
import jpos.services.POSPrinterService12;

public abstract class BasePortComm
        implements PortConstants, BaseCommPort {

    protected StateMachine stateMachine = null;
    /**
     * Each listener list stays null until its first add; each remove method returns early while
     * its list is still null.
     */
    protected Vector statusListeners = null;

    protected Vector errorListeners = null;

    protected Vector dataListeners = null;
    protected Vector eventListeners = null;
    protected Vector resultListeners = null;

    /**
     * claimOwner is set only by openPortFor and pendingOwner only by claimPort; both are compared
     * by identity, and releasePort clears both.
     */
    protected Object claimOwner = null;
    protected Object pendingOwner = null;
    
    protected boolean claimed = false;
    protected boolean opened = false;

    protected Object lastData = null;

	/**
	 * The constructor sets this to 1000 and sets retryCount to RETRY_DEFAULT, which is 10.
	 */
	protected int timeoutMs = 0;
    protected int retryCount = 0;
    protected int lastResultCode = RESULT_OK;

    protected POSPrinterService12 printerService = null;

    protected JposEntry jposEntry = null;
    protected String deviceName = null;
    protected boolean enabled = false;

    /**
     * Resets the fields to their start values, then keeps the JposEntry and the port name; enabled
     * starts true and the owner fields start null. No device is opened here; that is left to the
     * subclass constructor.
     */
    public BasePortComm(String portName, JposEntry jposentry) throws PortException {
        stateMachine = new StateMachine();
        statusListeners = null;
        errorListeners = null;
        dataListeners = null;
        eventListeners = null;
        resultListeners = null;
        claimOwner = null;
        pendingOwner = null;
        claimed = false;
        opened = false;
        lastData = null;
        timeoutMs = 1000;
        retryCount = RETRY_DEFAULT;
        jposEntry = null;
        enabled = true;
        jposEntry = jposentry;
        deviceName = portName;
        claimOwner = null;
        pendingOwner = null;
        claimed = false;
        printerService = null;
    }

	/**
	 * Called first by closePort; any Throwable it throws is turned into PortException(10000), and
	 * the factory unregister step is then skipped.
	 */
	abstract void stopStatusThread();

	@Override
	public synchronized void sendData(byte[] data)
            throws PortException {
        // With a null owner, the check in sendDataFrom passes only while neither claimOwner nor
        // pendingOwner is set.
        sendDataFrom(null, data);
    }

	/**
	 * This is synchronized on this object, the same monitor that the busy wait in sendToDevice uses.
	 * wait() releases the monitor, so the status thread can still take the lock.
	 */
	@Override
	public synchronized void sendDataFrom(Object owner, byte[] data)
            throws PortException {
        // Throws when a different caller holds either the claim or the pending claim. Example:
        // pendingOwner is A and claimOwner is null; a send from A passes, while a send from B
        // throws ERR_ALREADY_CLAIMED (1005).
        if (((claimOwner != null) && (claimOwner != owner))
                || ((pendingOwner != null) && (pendingOwner != owner))) {
            throw new PortException(ERR_ALREADY_CLAIMED);
        }
        sendToDevice(data);
    }

	/**
	 * Subclass hook that writes the bytes; sendDataFrom calls it with this object's monitor held.
	 */
	abstract void sendToDevice(byte[] data)
            throws PortException;

	@Override
	public void claimPort(Object owner)
            throws PortException {
        // Succeeds when nobody holds or awaits the port, or when the pending owner claims again.
        // It only records the pending owner, and openPortFor must follow before that owner becomes
        // claimOwner. Example: with A pending, claimPort(A) passes and claimPort(B) throws
        // ERR_CLAIM_FAILED.
        if ((claimOwner == null && pendingOwner == null) || pendingOwner == owner) {
            pendingOwner = owner;
			// When the port is marked opened or the state machine still has pending entries, only
			// the claimed flag is set and the result-listener step is skipped.
			if (opened || stateMachine.pendingCount() != 0) {
				claimed = true;
				return;
			}
			// Reached only when the port is not opened and nothing is pending. A
			// PortResultNotifier is built for this port only if the owner is itself a registered
			// result listener.
			if ((resultListeners != null) && resultListeners.contains(owner)) {
                new PortResultNotifier(this);
            }
			return;
		}
		throw new PortException(ERR_CLAIM_FAILED);
    }

	@Override
	public void openPortFor(Object owner)
            throws PortException {
        // A repeat call by the current claimOwner does nothing. Otherwise the caller must be the
        // pending owner while no claimOwner is set; claimed is reset as it is promoted, and
        // pendingOwner is left set.
        if (claimOwner == owner) {
            // ignore
        } else if ((claimOwner == null) && pendingOwner == owner) {
            claimed = false;
			claimOwner = owner;
		} else {
			throw new PortException(ERR_CLAIM_FAILED);
        }
    }

	@Override
	public void releasePort(Object owner)
            throws PortException {
        // Either the current owner or the pending owner may release; afterwards any caller can
        // claim again.
        if (claimOwner != owner && pendingOwner != owner) {
			throw new PortException(ERR_CLAIM_FAILED);
        }
        claimed = false;
		claimOwner = null;
		pendingOwner = null;
	}

	@Override
	public abstract boolean checkStatus(int level)
			throws PortException;

	@Override
	public synchronized void setLastData(Object o)
            throws PortException {
        // Every value is recorded in the state machine, but lastData changes only while opened is
        // true.
        stateMachine.record(o);
        if (opened) {
            lastData = o;
        }
    }

	@Override
	public synchronized void prepare()
            throws PortException {
    }

	@Override
	public synchronized void closePort()
            throws PortException {
        try {
            // The status thread is stopped before the port is unregistered under lastResultCode
            // and the device name.
            stopStatusThread();
        } catch (Throwable t) {
            throw new PortException(10000);
        }
        CommPortFactory.getInstance().unregister(lastResultCode, deviceName);
        stateMachine.update(null, false);
    }

    /**
     * Each add method here follows one pattern: it creates the Vector on first use and skips an
     * element that is already present, as judged by equals.
     */
    @Override
    public void addResultListener(PortResultListener portresultlistener) {
        if (resultListeners == null) {
            resultListeners = new Vector();
        }
        if (!resultListeners.contains(portresultlistener)) {
            resultListeners.addElement(portresultlistener);
        }
    }

    @Override
    public void removeResultListener(PortResultListener portresultlistener) {
        // After a removal, trimToSize shrinks the Vector's capacity down to its size.
        if (resultListeners == null) {
            return;
        }
        if (resultListeners.contains(portresultlistener)) {
            resultListeners.removeElement(portresultlistener);
            resultListeners.trimToSize();
        }
    }

    @Override
	public void addStatusListener(PortConfigurable portstatuslistener) {
		if (statusListeners == null)
			statusListeners = new Vector();
		if (!statusListeners.contains(portstatuslistener))
			statusListeners.addElement(portstatuslistener);
	}

	@Override
	public void removeStatusListener(PortConfigurable portstatuslistener) {
		if (statusListeners == null) {
			return;
		}
		if (statusListeners.contains(portstatuslistener)) {
			statusListeners.removeElement(portstatuslistener);
			statusListeners.trimToSize();
		}
	}

	@Override
	public void addErrorListener(PortCommListener porterrorlistener) {
        if (errorListeners == null)
            errorListeners = new Vector();
        if (!errorListeners.contains(porterrorlistener)) {
            errorListeners.addElement(porterrorlistener);
        }
    }

    @Override
    public void removeErrorListener(PortCommListener portcommlistener) {
        if (errorListeners == null) {
            return;
        }
        if (errorListeners.contains(portcommlistener)) {
            errorListeners.removeElement(portcommlistener);
            errorListeners.trimToSize();
        }
    }

    @Override
    public void addEventListener(PortWriter portwriter) {
        if (eventListeners == null) {
            eventListeners = new Vector();
        }
        if (!eventListeners.contains(portwriter)) {
            eventListeners.addElement(portwriter);
        }
    }

    @Override
    public void removeEventListener(PortWriter portwriter) {
        if (eventListeners == null) {
            return;
        }
        if (eventListeners.contains(portwriter)) {
            eventListeners.removeElement(portwriter);
            eventListeners.trimToSize();
        }
    }

    @Override
	public void addDataListener(PortReader portreader) {
		if (dataListeners == null)
			dataListeners = new Vector();
		if (!dataListeners.contains(portreader))
			dataListeners.addElement(portreader);
	}

	@Override
	public void removeDataListener(PortReader portreader) {
		if (dataListeners == null) {
			return;
		}
		if (dataListeners.contains(portreader)) {
			dataListeners.removeElement(portreader);
			dataListeners.trimToSize();
		}
	}

    @Override
    public void setPrinterService(POSPrinterService12 pps) {
        printerService = pps;
    }

    @Override
    public POSPrinterService12 getPrinterService() {
        return printerService;
    }

    /**
     * The constructor sets this to true, and no method in this class changes it.
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Hooks for printer and customer identification and for raw command exchange; CommonComPort
     * implements them over its native port calls.
     */
    abstract public int readPrinterId() throws PortException;

    abstract public Boolean isKnownPrinterId(int id) throws PortException;

    abstract public int readCustomerId() throws PortException;

    abstract public Boolean isKnownCustomerId(int id) throws PortException;

    abstract public byte[] directIO(byte[] cmd) throws PortException;

    abstract public void reset();
}
