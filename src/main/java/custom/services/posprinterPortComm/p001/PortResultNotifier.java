package custom.services.posprinterPortComm.p001;

import custom.services.posprinterPortComm.BasePortComm;

/**
 * Created by BasePortComm.claimPort when the claiming owner is a registered result listener.
 */
public class PortResultNotifier {

    public PortResultNotifier(BasePortComm port) {
    }
}
