package custom.services.posprinterPortComm.p001;

import java.util.EventListener;

/**
 * Event listener of a port: told when the output has been sent.
 */
public interface PortWriter extends EventListener {

    void outputEmptyAvailable(PortOutputEmptyEvent e);
}
