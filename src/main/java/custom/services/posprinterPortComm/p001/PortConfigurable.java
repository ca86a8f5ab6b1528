package custom.services.posprinterPortComm.p001;

import java.util.EventListener;

/**
 * Status listener of a port: CommonComPort hands it every status poll, and a failed send.
 */
public interface PortConfigurable extends EventListener {

    void threadStatusUpdateAvailable(PortStatusEvent e);
}
