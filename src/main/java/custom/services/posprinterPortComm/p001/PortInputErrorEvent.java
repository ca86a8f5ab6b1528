package custom.services.posprinterPortComm.p001;

import java.util.EventObject;

/**
 * An input error of a port.
 */
public class PortInputErrorEvent extends EventObject {

    public PortInputErrorEvent(Object source) {
        super(source);
    }
}
