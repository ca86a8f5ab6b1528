/*
 * Concrete printer port that talks to the device through a native library loaded at class init,
 * over USB, RS232 or Ethernet as chosen by the JposEntry's bus property. The constructor opens the
 * device, clears both pipes and starts a StatusThread. That thread polls the printer status about
 * once a second and passes each result, or a failure, to the listeners in threadStatusListeners.
 * Each native exchange runs inside synchronized(this), and the busy flag with waitForIdle and
 * signalIdle keeps a status poll from starting while a send is under way. stopStatusThread asks
 * the thread to end, and the thread closes the native device on its way out.
 */
package custom.services.posprinterPortComm;

import custom.services.ByteConverter;
import custom.services.TraceLog;
import custom.services.posprinter.AbstractPosDevice;
import custom.services.posprinter.BasePrinterService;
import custom.services.posprinter.PosPrinterKeys;
import custom.services.posprinterPortComm.p001.PortConfigurable;
import custom.services.posprinterPortComm.p001.PortStatusEvent;

import java.util.Enumeration;
import java.util.Vector;

import jpos.config.JposEntry;

public class CommonComPort extends BasePortComm {

    protected JposEntry deviceEntry = null;
    protected long lastStatusTime = 0;
    protected long lastWriteTime = 0;
    /**
     * Controls the StatusThread loop; it is volatile so that a change made by stopStatusThread is
     * seen by the polling thread.
     */
    volatile boolean running = true;
    /**
     * Read by the status thread and by the failure path of sendToDevice; every element is cast to
     * PortConfigurable when it is notified.
     */
    protected Vector threadStatusListeners = new Vector();
    protected int unknownId = 255;
    int openState = 0;
    int lastError = -1;
    byte[] txBuffer;
    int[] rxBuffer;
    /**
     * Set true by sendToDevice or a status poll before it uses the device, and false afterwards;
     * waitForIdle blocks while it is true.
     */
    boolean busy = false;
    byte pendingCommand = 0x00;
    int pendingLength = -1;
    String pendingName = null;
    byte[] pendingData;
    Boolean enabledFlag = true;
    byte[] ackCode = {0x06};
    /**
     * Static, so one value is shared by all instances and holds the type of the port opened most
     * recently.
     */
    static int connectionType = 0; //0-Unknown, 1-Serial, 2-USB, 3-Ethernet
    protected int portId;
    /**
     * Created by startStatusThread; stopStatusThread uses it without a null check, so
     * startStatusThread must have run first.
     */
    StatusThread statusThread;

    static { System.loadLibrary("commonport"); }

    /**
     * Callers loop on busy around this call. busy is checked again under the lock, so a notify
     * that comes between the caller's check and the wait is not lost. notify() wakes a single
     * waiter, which rechecks busy and may wait again.
     */
    synchronized void waitForIdle() throws InterruptedException {
        if (busy) wait();
    }
    
    synchronized void signalIdle() {
        // Wakes one thread waiting in waitForIdle; it is called after busy is set and again after
        // busy is cleared.
        notify();
    }
 
    /**
     * The entry must be stored before openPort reads its properties, and the device must be open
     * before the status thread polls it through portId.
     */
    public CommonComPort(String portName, JposEntry jposentry) throws PortException {
        super(portName, jposentry);
        deviceEntry = jposentry;
        openPort(portName);
        busy = false;
        startStatusThread();
    }

    /**
     * Picks USB, RS232 or Ethernet by a case-insensitive substring test on the bus property,
     * checked in that order; the native open returns the id kept in portId for all later calls. A
     * bus value that matches none of them opens nothing. A null bus property fails with a
     * NullPointerException at toLowerCase.
     */
    public void openPort(String deviceName) throws PortException {
        String devicetype;
        if ((devicetype = (String)deviceEntry.getPropertyValue(PosPrinterKeys.deviceBusKey)).toLowerCase().contains("usb")) {
            connectionType = 2;
            String productid = (String)deviceEntry.getPropertyValue(PosPrinterKeys.pidKey);
            String address = (String)deviceEntry.getPropertyValue(PosPrinterKeys.portNameKey);
            TraceLog.traceMessage((new StringBuilder("Opening USB device with Pid:<")).append(productid).append("> and Address Number <").append(address).append("> ...").toString());
            // A native open failure is traced and rethrown as a PortException with a fixed
            // message; the same holds for the RS232 and Ethernet branches.
            try {
                synchronized (this) {
                    // Passes the trace level's ordinal and TraceLog.logFile to the native side
                    // before the open.
                    SetLogType(TraceLog.logLevel.ordinal(), TraceLog.logFile);
                    portId = OpenUSBDevice(productid, address);
                    TraceLog.traceMessage((new StringBuilder("PortID: ")).append(portId).toString());
                }
            } catch (Exception ex) {
                TraceLog.traceError(ex.getMessage());
                throw new PortException("Can not open the device");
            }
        } else if (devicetype.toLowerCase().contains("rs232")) {
            connectionType = 1;
            String comport = (String)deviceEntry.getPropertyValue(PosPrinterKeys.portNameKey);
            String baudrate = (String)deviceEntry.getPropertyValue(PosPrinterKeys.baudRateKey);
            TraceLog.traceMessage((new StringBuilder("Opening RS232 device on port :<")).append(comport).append("> and Baudrate <").append(baudrate).append("> ...").toString());
            int rate;
            try {
                // A baud rate that is missing or not a number fails here, before any native open
                // is attempted.
                rate = Integer.parseInt(baudrate);
            } catch (Exception ex) {
                TraceLog.traceError(ex.getMessage());
                throw new PortException("Baudrate Error");
            }
            String flowcontrol = (String)deviceEntry.getPropertyValue(PosPrinterKeys.flowControlKey);
            // These flow codes match PortConstants. 1 (FLOW_HARDWARE) is the default, also when the
            // key is missing; "xoff" gives 2 and "none" gives 0. "xoff" is checked first.
            int flow = FLOW_HARDWARE;
            if (flowcontrol == null)
                flow = FLOW_HARDWARE;
            else if (flowcontrol.toLowerCase().contains("xoff"))
                flow = FLOW_XOFF;
            else if (flowcontrol.toLowerCase().contains("none"))
                flow = FLOW_NONE;
            try {
                synchronized (this) {
                    SetLogType(TraceLog.logLevel.ordinal(), TraceLog.logFile);
                    portId = OpenRS232Device(comport, rate, flow);
                    TraceLog.traceMessage((new StringBuilder("PortID: ")).append(portId).toString());
                }
            } catch (Exception ex) {
                TraceLog.traceError(ex.getMessage());
                throw new PortException("Can not open the device");
            }
        } else if (devicetype.toLowerCase().contains("net")) {
            connectionType = 3;
            String ethaddress = (String)deviceEntry.getPropertyValue(PosPrinterKeys.portNameKey);
            TraceLog.traceMessage((new StringBuilder("Opening NET device on port :<")).append(ethaddress).append("> ...").toString());
            // The port name may carry a TCP port after a space, and 9100 is used when there is
            // none. Example: "printerhost 9200" gives host "printerhost" and port 9200; if the
            // text after the first space does not parse, the host is still cut there but the port
            // stays 9100.
            int ethport = 9100;
            if (ethaddress.contains(" ")) {
                String sport;
                try {
                    int spos = ethaddress.indexOf(" ");
                    sport = ethaddress.substring(spos);
                    ethaddress = ethaddress.substring(0, spos);
                    ethport = Integer.parseInt(sport.replace(" ", ""));
                } catch (Exception _ex) {}
            }
            try {
                synchronized (this) {
                    SetLogType(TraceLog.logLevel.ordinal(), TraceLog.logFile);
                    portId = OpenETHERNETDevice(ethaddress, ethport);
                    TraceLog.traceMessage((new StringBuilder("PortID: ")).append(portId).toString());
                }
            } catch (Exception ex) {
                TraceLog.traceError(ex.getMessage());
                throw new PortException("Can not open the device");
            }
        }
        // Both pipes are emptied right after the open, so the first command starts with no stale
        // bytes.
        ClearPipeRX(portId);
        ClearPipeTX(portId);
    }
    
    @Override
    public int readPrinterId() throws PortException {
        int iRet = 0x0000;

        int[] portResp;
        try {
            synchronized (this) {
                // Clearing both pipes before each command keeps leftover bytes from an earlier
                // exchange from being read as this reply.
                ClearPipeRX(portId);
                ClearPipeTX(portId);
                WriteToDevice(portId, BasePrinterService.CMD_GETPRNID);
                portResp = ReadFromDevice(portId, 1);
            }
        } catch (Exception ex) {
            TraceLog.traceError(ex.getMessage());
            throw new PortException("Write / Read DeviceID Command Error");
        }
        if (portResp.length != 1) {
            throw new PortException("Write / Read DeviceID Command Error");
        }
        iRet = portResp[0];
        if (iRet == 0xFF) {

            try {
                synchronized (this) {
                    ClearPipeRX(portId);
                    ClearPipeTX(portId);
                    WriteToDevice(portId, BasePrinterService.CMD_GETPRNIDFF);
                    portResp = ReadFromDevice(portId, 2);
                }
            } catch (Exception ex) {
                TraceLog.traceError(ex.getMessage());
                throw new PortException("Write / Read DeviceID Command Error");
            }
            if (portResp.length != 2) {
                throw new PortException("Write / Read DeviceID Command Error");
            }
            iRet = (portResp[0] << 8) + portResp[1];
        }
        return iRet;
    }

    @Override
    public Boolean isKnownPrinterId(int id) throws PortException {
        // Linear search of BasePrinterService.LST_PRNID; returns false when the id is not in the
        // list.
        Boolean bRet = false;
        for (int i = 0; i < BasePrinterService.LST_PRNID.length; i++) {
            if (BasePrinterService.LST_PRNID[i] == id) {
                TraceLog.traceError("Device ID Found");
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    @Override
    public int readCustomerId() throws PortException {
        // Returns 0 when the reply is not two bytes long or when the exchange throws, because
        // every exception is dropped here. Otherwise the two bytes form the id, high byte first.
        int iRet = 0x0000;
        try {
            synchronized (this) {
                ClearPipeRX(portId);
                ClearPipeTX(portId);
                WriteToDevice(portId, BasePrinterService.CMD_GETCUSID);
                int[] portResp = ReadFromDevice(portId, 2);
                if (portResp.length == 2) {
                    iRet = (portResp[0] << 8) + portResp[1];
                }
            }
        } catch (Exception ex) {
        }
        return iRet;
    }

    @Override
    public Boolean isKnownCustomerId(int id) throws PortException {
        Boolean bRet = false;
        for (int i = 0; i < BasePrinterService.LST_CUSID.length; i++) {
            if (BasePrinterService.LST_CUSID[i] == id) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    @Override
    public byte[] directIO(byte[] data) throws PortException {
        int[] portResp;
        try {
            synchronized (this) {
                ClearPipeRX(portId);
                ClearPipeTX(portId);
                WriteToDevice(portId, data);
                portResp = ReadFromDevice(portId, -1);
            }
        } catch (Exception ex) {
            TraceLog.traceError(ex.getMessage());
            throw new PortException("Write / Read DirectIO Command Error");
        }
        return ByteConverter.toBytes(portResp);
    }

    public long readStatus() throws PortException {
        // Requires exactly six reply bytes and builds the status from bytes 2 to 5, with byte 5 as
        // the highest; bytes 0 and 1 are not used. Example: bytes 2 to 5 of 0x01, 0x02, 0x03, 0x04
        // give 0x04030201.
        long lRet = 0x00000000;
        try {
            synchronized (this) {
                ClearPipeRX(portId);
                ClearPipeTX(portId);
                WriteToDevice(portId, BasePrinterService.CMD_GETSTATUS);
                int[] data = ReadFromDevice(portId, 6);
                if (data.length != 6) {
                    TraceLog.traceError("Status Lenght Error");
                    // This PortException is caught by the outer handler and rethrown with the same
                    // message.
                    throw new PortException("Write / Read Status Command Error");
                }
                lRet = ((long) data[5] << 24) | ((long) data[4] << 16) | ((long) data[3] << 8) | ((long) data[2]);
            }
        } catch (Exception ex) {
            TraceLog.traceError(ex.getMessage());
            throw new PortException("Write / Read Status Command Error");
        }
        return lRet;
    }
    
    /**
     * Write only, with no pipe clearing and no read; sendToDevice uses it for plain data.
     */
    private void writeCommand(byte[] data) throws PortException {
        try {
            synchronized (this) {
                WriteToDevice(portId, data);
            }       
        } catch (Exception ex) {
            TraceLog.traceError(ex.getMessage());
            throw new PortException("Write Command Error");
        }
    }

    /**
     * Implemented in the commonport native library; every call after the open takes the portId
     * that one of the Open methods returned.
     */
    native void SetLogType(int nLogLevel, boolean bConsoleLog);
    native int OpenUSBDevice(String ProductID, String AddressNumber);
    native int OpenRS232Device(String PortName, int BaudRate, int Flowcontrol);
    native int OpenETHERNETDevice(String IP, int Port);
    native void CloseDevice(int nPortID);
    native void ClearPipeTX(int nPortID);
    native void ClearPipeRX(int nPortID);
    native int WriteToDevice(int nPortID, byte[] data);
    native int[] ReadFromDevice(int nPortID, int nDataLen);
    native void SetTimeoutTX(int nPortID, int nTimeout);
    native void SetTimeoutRX(int nPortID, int nTimeout);

    public void startStatusThread() {
        // running is set before the new thread starts, so its loop condition holds from the first
        // pass.
        running = true;
        statusThread = new StatusThread();
        statusThread.start();
    }

    @Override
    void sendToDevice(byte[] data) throws PortException {
        try {
            // Waits until no poll or other send holds the device, then takes it by setting busy;
            // an interrupt ends the wait early, and the send goes ahead anyway.
            while (busy == true) {
                waitForIdle();
            }
        } catch (InterruptedException ie) {
        }
        busy = true;
        signalIdle();
        try {
            writeCommand(data);
        } catch (Exception ex) {
            // On a write failure, every thread status listener gets an event with status 0, flag
            // false and the port as its source, before the error is rethrown.
            Enumeration e = threadStatusListeners.elements();
            PortStatusEvent pse = new PortStatusEvent(this, 0, false, claimOwner);
            while (e.hasMoreElements()) {
                PortConfigurable pc = (PortConfigurable) e.nextElement();
                pc.threadStatusUpdateAvailable(pse);
            }
            throw new PortException(ex.getMessage());
        } finally {
            // Runs on success and on failure alike: it clears busy and wakes a waiter, and it also
            // sets opened to false.
            opened = false;
            busy = false;
            signalIdle();
        }
    }

    @Override
    public boolean checkStatus(int level) throws PortException {
        try {
            switch (level) {
                case 1: //Get Status
                case 2: //Get Status
                case 3: //Get Status
                case 4: //Get Status
                case 6: //Get Status
                    {
                    long stat = readStatus();
                    TraceLog.traceMessage("Status: 0x"+ByteConverter.toHex((int) stat,4));
                    return true;
                }
                default:
                    throw new PortException(ERR_ILLEGAL_PARAM);
            }
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void stopStatusThread() {
        statusThread.requestStop();
        running = false;
        synchronized (statusThread) {
            try {
                statusThread.wait(3000);
            } catch (Exception ex) {
                // do nothing
            }
        }
    }
    
    /**
     * These listeners go into threadStatusListeners, not the inherited list. threadStatusListeners
     * is the list that the status thread and sendToDevice notify. Duplicates are ignored.
     */
    @Override
    public void addStatusListener(PortConfigurable p) {
        if (threadStatusListeners == null) {
            threadStatusListeners = new Vector();
        }
        if (!threadStatusListeners.contains(p)) {
            threadStatusListeners.addElement(p);
        }
    }

    @Override
    public void removeStatusListener(PortConfigurable p) {
        if (threadStatusListeners == null) {
            return;
        }
        if (threadStatusListeners.contains(p)) {
            threadStatusListeners.removeElement(p);
            threadStatusListeners.trimToSize();
        }
    }
    
    /**
     * Inner class, so it shares portId, busy, running and the listener list with its port.
     */
    class StatusThread extends Thread {

        /**
         * Set only by requestStop; it decides whether the thread closes the native device on exit.
         */
        volatile boolean stopRequested;

        StatusThread() {
            stopRequested = false;
        }

        /**
         * Request by object for termination of this thread.
         */
        public void requestStop() {
            // Besides setting the flag, this interrupts the thread; the loop checks the interrupt
            // status at the top of each pass.
            stopRequested = true;
            interrupt();
        }

        /**
         * Polls the printer status about once a second and notifies the status listeners.
         */
        @Override
        public void run() {
            // Counts 100 ms sleeps and polls on every tenth pass, so polls are about a second
            // apart plus the time the poll itself takes.
            int sleepDelay = 0;
            TraceLog.traceMessage((new StringBuilder("*** Thread Read Status Start Port ID:")).append(portId).toString());
            while (running) {
                if (Thread.currentThread().isInterrupted()) {
                    TraceLog.traceMessage("*** Thread Read Status Interrupted");
                    break;
                }
                AbstractPosDevice.sleep(100L);
                sleepDelay++;
                if (sleepDelay >= 10) {
                    sleepDelay = 0;
                    try {
                        try {
                            // Uses the same busy handshake as sendToDevice, so a poll never starts
                            // during a send.
                            while (busy == true) {
                                waitForIdle();
                            }
                        } catch (InterruptedException ie) {
                        }
                        busy = true;
                        signalIdle();
                        // readStatus takes this port's monitor itself, so calls such as
                        // readPrinterId or directIO still wait for it even though they ignore
                        // busy.
                        long status = readStatus();
                        busy = false;
                        signalIdle();
                        TraceLog.traceMessage((new StringBuilder("Status[")).append(portId).append("]: 0x").append(ByteConverter.toHex((int) status, 8)).toString());
                        Enumeration e = threadStatusListeners.elements();
                        // The event source here is this thread, whereas sendToDevice uses the port
                        // itself. A successful poll carries the status with flag true.
                        PortStatusEvent pse = new PortStatusEvent(this, status, true, claimOwner);
                        while (e.hasMoreElements()) {
                            PortConfigurable pc = (PortConfigurable) e.nextElement();
                            pc.threadStatusUpdateAvailable(pse);
                        }
                    } catch (Exception ex) {
                            // A failed poll sends status 0 with flag false to every listener and
                            // then clears busy, which may still be set if readStatus threw.
                            Enumeration e = threadStatusListeners.elements();
                            PortStatusEvent pse = new PortStatusEvent(this, 0, false, claimOwner);
                            while (e.hasMoreElements()) {
                                PortConfigurable pc = (PortConfigurable) e.nextElement();
                                pc.threadStatusUpdateAvailable(pse);
                            }                       
                        busy = false;
                        signalIdle();
                    }
                }
            }
            // The device is closed only when the stop came through requestStop; a loop that ends
            // only because running was cleared leaves the device open.
            if (stopRequested) {
                CloseDevice(portId);
                TraceLog.traceMessage((new StringBuilder("*** Thread Close Port ID:")).append(portId).toString());
            }
            // Wakes stopStatusThread, which waits on this thread object.
            synchronized (this) {
                notify();
            }
            TraceLog.traceMessage("*** Thread Read Status End");         
        }
    }
}
