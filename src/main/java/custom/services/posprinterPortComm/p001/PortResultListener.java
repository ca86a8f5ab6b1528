package custom.services.posprinterPortComm.p001;

import java.util.EventListener;

/**
 * Result listener of a port. BasePortComm only registers it and checks whether a claiming owner
 * is one.
 */
public interface PortResultListener extends EventListener {
}
