/*
 * Base for a JavaPOS device service: holds the shared open, claim, enable, freeze and power state,
 * guards property reads with the checkOpened family of checks, and owns two daemon worker threads.
 * Events go through addEventObject into an EventQueue drained by an EventThread. That thread gets
 * the current claim, enable, freeze and data-event flags when started and again through
 * notifyJposEvent, and the fire methods hand events to the EventCallbacks stored at start. Print
 * commands go through addAsyncObject into an AsyncQueue served by an AsyncThread. The event thread
 * must be started before events are queued or fired, and close stops both threads.
 */
package custom.services.posprinter;

import jpos.BaseControl;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.simple.SimpleServiceInstance;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

import custom.services.posprinterPortComm.BaseCommPort;

public abstract class AbstractPosDevice implements SimpleServiceInstance, BaseService {

    protected EventCallbacks cb = null;
    protected BaseControl CUSTOM_EventSource = null;
    protected EventQueue CUSTOM_JposEventQueue = null;
    protected EventThread CUSTOM_JposEventThread = null;
    protected AsyncThread CUSTOM_JposAsyncThread = null;
    protected AsyncQueue CUSTOM_JposAsyncQueue = null;
    protected boolean CUSTOM_bOpened = false;
    /**
     * Claim, enable, data-event, freeze, state and power values are volatile so the event and
     * async worker threads see changes made on the caller's thread.
     */
    protected volatile boolean CUSTOM_bClaimed = false;
    protected volatile boolean CUSTOM_bDeviceEnabled = false;
    protected String CUSTOM_strCheckHealthText = null;
    protected volatile boolean CUSTOM_bDataEventEnabled = false;
    protected volatile boolean CUSTOM_bFreezeEvents = false;
    protected String CUSTOM_strDeviceServiceDescription = null;
    protected int CUSTOM_iDeviceServiceVersion = 0;
    protected String CUSTOM_strPhysicalDeviceDescription = null;
    protected String CUSTOM_strPhysicalDeviceName = null;
    protected volatile int CUSTOM_iState = 1;
    protected int CUSTOM_iCapPowerReporting = 0;
    protected volatile int CUSTOM_iPowerNotify = 1;
    protected volatile int CUSTOM_iPowerState = 108;
    /**
     * Handed to the event thread through setCheckedState when it starts; the constructor sets the
     * claimed and enabled flags to true and the data-event flag to false.
     */
    protected boolean CUSTOM_bCheckedClaimed = false;
    protected boolean CUSTOM_bCheckedDeviceEnabled = false;
    protected boolean CUSTOM_bCheckedDataEventEnabled = false;
    protected int CUSTOM_iCommunicationPortType = 0;
    public final static int DEVICE_SERVICE_VERSION = 18;
    /**
     * The <code>JPOS</code> entry currently used by this instance.
     */
    protected JposEntry CUSTOM_JposEntry = null;
    /**
     * Static, so shared by every instance; any constructor sets it to true when the lower-cased
     * os.name property contains "window", and nothing here sets it back to false.
     */
    public static boolean g_bWindows = false;
    protected BaseCommPort CUSTOM_BaseCommPort = null;

    public AbstractPosDevice() {
        super();
        CUSTOM_JposEntry = null;
        cb = null;
        CUSTOM_EventSource = null;
        CUSTOM_JposEventThread = null;
        CUSTOM_JposEventQueue = null;

        CUSTOM_JposAsyncThread = null;
        CUSTOM_JposAsyncQueue = null;

        CUSTOM_bOpened = false;
        CUSTOM_strCheckHealthText = "";
        CUSTOM_bClaimed = false;
        CUSTOM_bDeviceEnabled = false;
        // Starts true, unlike the field's default, so data events are enabled from construction.
        CUSTOM_bDataEventEnabled = true;
        CUSTOM_bFreezeEvents = false;
        CUSTOM_strDeviceServiceDescription = "";
        CUSTOM_iDeviceServiceVersion = 0;
        CUSTOM_strPhysicalDeviceDescription = "";
        CUSTOM_strPhysicalDeviceName = "";
        CUSTOM_iState = 1;
        CUSTOM_iCapPowerReporting = 0;
        CUSTOM_iPowerNotify = 1;
        // Overrides the field's initial 108, so every instance starts with this value.
        CUSTOM_iPowerState = 2000;
        CUSTOM_bCheckedClaimed = true;
        CUSTOM_bCheckedDeviceEnabled = true;
        CUSTOM_bCheckedDataEventEnabled = false;
        CUSTOM_iCommunicationPortType = 0;

        String osName = System.getProperty("os.name");
        String osNameLower = osName.toLowerCase();
        if (osNameLower.indexOf("window") != -1) {
            g_bWindows = true;
        }
    }

    @Override
    public void deleteInstance() throws JposException {
        // Closes only an opened service, so deleting a never-opened instance does nothing.
        if (CUSTOM_bOpened == true) {
            this.close();
        }
    }

    /**
     * This method is part of the jpos.loader callback mechanism. It stores
     * the JposEntry object that holds the configuration properties for this
     * service.
     *
     * @param jposentry A JposEntry object instance that contains the
     * configuration properties for this service.
     */
    public void setEntry(JposEntry jposentry) {
        CUSTOM_JposEntry = jposentry;
    }

    public String getCheckHealthText() throws JposException {
        checkOpened();
        return CUSTOM_strCheckHealthText;
    }

    public boolean getClaimed() throws JposException {
        checkOpened();
        return CUSTOM_bClaimed;
    }

    public boolean getDeviceEnabled() throws JposException {
        checkOpened();
        return CUSTOM_bDeviceEnabled;
    }

    /**
     * Wakes every thread waiting on this object's monitor; synchronized because notifyAll requires
     * the caller to hold that monitor.
     */
    public synchronized void callNotify() {
        this.notifyAll();
    }

    public String getDeviceServiceDescription() throws JposException {
        checkOpened();
        return CUSTOM_strDeviceServiceDescription;
    }

    /**
     * Unlike the other getters this one skips checkOpened, so it can be read before open.
     */
    public int getDeviceServiceVersion() throws JposException {
        return CUSTOM_iDeviceServiceVersion;
    }

    public String getPhysicalDeviceDescription() throws JposException {
        checkOpened();
        return CUSTOM_strPhysicalDeviceDescription;
    }

    public String getPhysicalDeviceName() throws JposException {
        checkOpened();
        return CUSTOM_strPhysicalDeviceName;
    }

    public boolean getFreezeEvents() throws JposException {
        checkOpened();
        return CUSTOM_bFreezeEvents;
    }

    /**
     * Pushes the flag to the event thread only when it actually changes, so repeating the same
     * value is a no-op; a change needs the event thread to be running.
     */
    public synchronized void setFreezeEvents(boolean freezeevents) throws JposException {
        checkOpened();
        if (CUSTOM_bFreezeEvents != freezeevents) {
            CUSTOM_bFreezeEvents = freezeevents;

            notifyJposEvent();
        }
    }

    public int getState() {
        // Never throws: reports 1 (closed) while not opened, otherwise the stored state.
        if (CUSTOM_bOpened == false) {
            return 1;
        }
        return CUSTOM_iState;
    }

    public int getCapPowerReporting() throws JposException {
        checkOpened();
        return CUSTOM_iCapPowerReporting;
    }

    public int getPowerNotify() throws JposException {
        checkOpened();
        return CUSTOM_iPowerNotify;
    }

    /**
     * Checks run in order: an enabled device rejects any change with 105, a device with
     * power-reporting capability 0 rejects 1 with 104, and only 0 or 1 are stored. For example 2
     * on a disabled device fails with 106 whatever the capability.
     */
    public void setPowerNotify(int power) throws JposException {
        checkOpened();

        if (CUSTOM_bDeviceEnabled == true) {
            throw new JposException(105, "Device is Enabled");
        } else if (CUSTOM_iCapPowerReporting == 0 && power == 1) {
            throw new JposException(104, "Device does not support power reporting");
        } else if (power == 1 || power == 0) {
            CUSTOM_iPowerNotify = power;
        } else {
            throw new JposException(106, "The parameter passed is invalid");
        }
    }

    public int getPowerState() throws JposException {
        checkOpened();
        return CUSTOM_iPowerState;
    }

    /**
     * Every guard below starts here, so a closed service reports 7200 before any claim or enable
     * check.
     */
    protected void checkOpened() throws JposException {
        if (CUSTOM_bOpened != true) {
            throw new JposException(7200, "Device not opened..");
        }
    }

    protected void checkOpenClaim() throws JposException {
        checkOpened();
        if (CUSTOM_bClaimed != true) {
            throw new JposException(103, "Device not claimed..");
        }
    }

    protected void checkOpenEnable() throws JposException {
        checkOpened();
        if (CUSTOM_bDeviceEnabled != true) {
            throw new JposException(105, "Device not enabled");
        }
    }

    /**
     * Claim is checked before enable, so an unclaimed and disabled device reports 103 rather than
     * 105.
     */
    protected void checkOpenClaimEnable() throws JposException {
        checkOpened();
        if (CUSTOM_bClaimed != true) {
            throw new JposException(103, "Device not claimed");
        }

        if (CUSTOM_bDeviceEnabled != true) {
            throw new JposException(105, "Device not enabled");
        }
    }

    /**
     * Status updates are dropped while the device is disabled; every other event is queued
     * whatever the state. The queue exists only after startJposEventThread.
     */
    protected void addEventObject(JposEvent jposevent) {
        if (jposevent instanceof StatusUpdateEvent) {
            if (CUSTOM_bDeviceEnabled == false) {
                return;
            }
        }
        CUSTOM_JposEventQueue.enqueue(jposevent);
    }

    /**
     * Queues any event, including status updates while the device is disabled.
     */
    protected void addEventObjectSpecial(JposEvent jposevent) {
        CUSTOM_JposEventQueue.enqueue(jposevent);
    }

    /**
     * Rejects callbacks without an event source with 106. The thread and queue are built only on
     * the first call and get a snapshot of the current flags; later calls only replace the stored
     * callbacks.
     */
    protected void startJposEventThread(EventCallbacks eventcallbacks) throws JposException {
        CUSTOM_EventSource = eventcallbacks.getEventSource();
        if (CUSTOM_EventSource == null) {
            throw new JposException(106, "Invalid property value");
        }
        if (CUSTOM_JposEventThread == null) {
            CUSTOM_JposEventThread = new EventThread();
            CUSTOM_JposEventThread.setDaemon(true);

            CUSTOM_JposEventQueue = new EventQueue();
            CUSTOM_JposEventQueue.setStopped(false);

            CUSTOM_JposEventThread.setup(this, CUSTOM_JposEventQueue);
            CUSTOM_JposEventThread.setCheckedState(CUSTOM_bCheckedClaimed, CUSTOM_bCheckedDeviceEnabled, CUSTOM_bCheckedDataEventEnabled);

            CUSTOM_JposEventThread.updateState(CUSTOM_bClaimed, CUSTOM_bDeviceEnabled, CUSTOM_bFreezeEvents, CUSTOM_bDataEventEnabled);
            CUSTOM_JposEventThread.start();
        }

        cb = eventcallbacks;
    }

    /**
     * Marks the queue stopped, asks the thread to stop and interrupts it, then blocks, checking
     * every 10 ms, until the thread has ended; only then are both references cleared, and a second
     * call finds nothing to stop.
     */
    protected void stopJposEventThread() {
        if (CUSTOM_JposEventThread != null) {
            CUSTOM_JposEventQueue.setStopped(true);
            CUSTOM_JposEventThread.requestStop();
            CUSTOM_JposEventThread.interrupt();
            while (CUSTOM_JposEventThread.isAlive()) {
                sleep(10L);
            }
            CUSTOM_JposEventThread = null;
            CUSTOM_JposEventQueue = null;
        }
    }

    /**
     * Re-sends the current flags to the event thread, so startJposEventThread must have run first.
     */
    protected void notifyJposEvent() {
        CUSTOM_JposEventThread.updateState(CUSTOM_bClaimed, CUSTOM_bDeviceEnabled, CUSTOM_bFreezeEvents, CUSTOM_bDataEventEnabled);
    }

    /**
     * Sleeps at least timeout milliseconds in total: an early or interrupted wake-up sleeps again
     * for the remainder and the interruption is swallowed, so a 10 ms sleep woken after 4 ms
     * sleeps about 6 more. A zero or negative timeout returns after one pass.
     */
    public static void sleep(long timeout) {
        long remain = 0L;
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        do {
            remain = timeout - (end - start);
            try {
                Thread.sleep(remain);
            } catch (Exception ie) {
            }
            end = System.currentTimeMillis();

            if ((end - start) >= timeout) {
                break;
            }
        } while (true);
    }

    /**
     * Commands are silently discarded while the device is disabled; otherwise the async queue must
     * already exist.
     */
    protected void addAsyncObject(AsyncPrintCommand asyncprintcommand) {
        if (CUSTOM_bDeviceEnabled == false) {
            return;
        }
        CUSTOM_JposAsyncQueue.enqueue(asyncprintcommand);
    }

    /**
     * Needs startJposAsyncThread to have created the thread.
     */
    protected void notifyJposAsync() {
        CUSTOM_JposAsyncThread.wakeUp();
    }

    /**
     * Created only once; the cast means only a BasePrinterService subclass can start it, any other
     * class gets a ClassCastException.
     */
    protected void startJposAsyncThread() throws JposException {
        if (CUSTOM_JposAsyncThread == null) {
            CUSTOM_JposAsyncThread = new AsyncThread((BasePrinterService) this);

            CUSTOM_JposAsyncQueue = new AsyncQueue();
            CUSTOM_JposAsyncQueue.setStopped(false);

            CUSTOM_JposAsyncThread.setDaemon(true);
            CUSTOM_JposAsyncThread.start();
        }
    }

    /**
     * Same stop order as the event thread: mark the queue stopped, request stop, interrupt, then
     * poll until the thread ends before dropping both references.
     */
    protected void stopJposAsyncThread() {
        if (CUSTOM_JposAsyncThread != null) {
            CUSTOM_JposAsyncQueue.setStopped(true);
            CUSTOM_JposAsyncThread.requestStop();
            CUSTOM_JposAsyncThread.interrupt();
            while (CUSTOM_JposAsyncThread.isAlive()) {
                sleep(10L);
            }

            CUSTOM_JposAsyncQueue = null;
            CUSTOM_JposAsyncThread = null;
        }
    }

    /**
     * Stops the event thread and then the async thread, either of which may already be stopped;
     * the opened flag is left unchanged here.
     */
    @Override
    public void close() throws JposException {
        this.stopJposEventThread();
        this.stopJposAsyncThread();
    }

    /**
     * Each fire method passes straight to the callbacks stored by startJposEventThread, so that
     * call must come first.
     */
    protected void fireDataEvent(DataEvent dataevent) {
        cb.fireDataEvent(dataevent);
    }

    protected void fireDirectIOEvent(DirectIOEvent directioevent) {
        cb.fireDirectIOEvent(directioevent);
    }

    protected void fireErrorEvent(ErrorEvent errorevent) {
        cb.fireErrorEvent(errorevent);
    }

    protected void fireOutputCompleteEvent(OutputCompleteEvent outputcompleteevent) {
        cb.fireOutputCompleteEvent(outputcompleteevent);
    }

    protected void fireStatusUpdateEvent(StatusUpdateEvent statusupdateevent) {
        cb.fireStatusUpdateEvent(statusupdateevent);
    }

    // BaseService Interface
    @Override
    public abstract void release() throws JposException;

    @Override
    public abstract void open(String logicalDeviceName, EventCallbacks eventcallbacks) throws JposException;

    @Override
    public abstract void directIO(int command, int[] data, Object obj) throws JposException;

    @Override
    public abstract void checkHealth(int level) throws JposException;

    @Override
    public abstract void claim(int iTimeOut) throws JposException;

    @Override
    public abstract void setDeviceEnabled(boolean enable) throws JposException;

}
