package custom.services.posprinterPortComm;

import java.util.Hashtable;

import jpos.config.JposEntry;

/**
 * Makes the port for a service and keeps the open ports by name until they are closed.
 */
public class CommPortFactory {

    private static CommPortFactory instance = null;

    protected Hashtable openPorts = new Hashtable();

    public static synchronized CommPortFactory getInstance() {
        if (instance == null) {
            instance = new CommPortFactory();
        }
        return instance;
    }

    /**
     * Gives a newly opened CommonComPort; the entry's deviceBus picks USB, RS232 or network. The
     * type is not used: there is one kind of port.
     */
    public BaseCommPort createPort(int type, String portName, JposEntry entry) throws PortException {
        CommonComPort port = new CommonComPort(portName, entry);
        if (portName != null) {
            openPorts.put(portName, port);
        }
        return port;
    }

    public void unregister(int type, String portName) {
        if (portName != null) {
            openPorts.remove(portName);
        }
    }
}
