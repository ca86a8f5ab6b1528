package custom.services.posprinterPortComm.p001;

import java.util.EventObject;

/**
 * An output error of a port.
 */
public class PortOutputErrorEvent extends EventObject {

    public PortOutputErrorEvent(Object source) {
        super(source);
    }
}
