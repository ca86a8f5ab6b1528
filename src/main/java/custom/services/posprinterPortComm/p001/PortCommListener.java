package custom.services.posprinterPortComm.p001;

import java.util.EventListener;

/**
 * Error listener of a port.
 */
public interface PortCommListener extends EventListener {

    void outputErrorAvailable(PortOutputErrorEvent e);
}
