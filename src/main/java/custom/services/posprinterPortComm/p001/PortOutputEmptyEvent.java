package custom.services.posprinterPortComm.p001;

import java.util.EventObject;

/**
 * The output of a port has been sent.
 */
public class PortOutputEmptyEvent extends EventObject {

    public PortOutputEmptyEvent(Object source) {
        super(source);
    }
}
