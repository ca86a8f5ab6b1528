package custom.services.posprinterPortComm.p001;

import custom.services.posprinterPortComm.BasePortComm;

/**
 * Created by BasePortComm.claimPort when the claiming owner is a registered result listener.
 */
public class PortResultNotifier {

    protected BasePortComm port;

    public PortResultNotifier(BasePortComm port) {
        this.port = port;
    }
}
