package custom.services.posprinterPortComm.p001;

import java.util.EventObject;

/**
 * One status report of a port. status holds the printer's status bytes 2 to 5 as a little-endian
 * value; online is false when the status could not be read or a send failed, and status is then 0.
 */
public class PortStatusEvent extends EventObject {

    protected long status;
    protected boolean online;

    public PortStatusEvent(Object source, long status, boolean online, Object owner) {
        super(source);
        this.status = status;
        this.online = online;
    }

    public long getStatus() {
        return status;
    }

    public boolean isOnline() {
        return online;
    }
}
