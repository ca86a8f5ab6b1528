package custom.services.posprinterPortComm;

import java.util.Vector;

/**
 * Keeps the values a port has been given (setLastData) until they are settled. A port with
 * pending values is treated as in use by claimPort; closePort settles them all.
 */
public class StateMachine {

    protected Vector pending = new Vector();

    public synchronized int pendingCount() {
        return pending.size();
    }

    public synchronized void record(Object o) {
        pending.addElement(o);
    }

    /**
     * Settles every pending value; closePort calls it as update(null, false).
     */
    public synchronized void update(Object o, boolean stillPending) {
        pending.removeAllElements();
    }
}
