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
     * Keeps o pending while stillPending is true and drops it otherwise; a null o stands for
     * every pending value.
     */
    public synchronized void update(Object o, boolean stillPending) {
        if (stillPending) {
            if (o != null && !pending.contains(o)) {
                pending.addElement(o);
            }
        } else if (o == null) {
            pending.removeAllElements();
        } else {
            pending.removeElement(o);
        }
    }
}
