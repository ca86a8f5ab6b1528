package custom.services.posprinterPortComm.p001;

import java.util.EventListener;

/**
 * Data listener of a port.
 */
public interface PortReader extends EventListener {

    void inputErrorAvailable(PortInputErrorEvent e);
}
