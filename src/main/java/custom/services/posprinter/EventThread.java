/*
 * Runs a dedicated thread that takes events from an EventQueue and passes each to the matching
 * fire method of an AbstractPosDevice. Callers push the claimed, enabled, FreezeEvents and
 * DataEventEnabled flags in through updateState and pick which of them gate delivery with
 * setCheckedState; both then wake the thread, which sleeps on the queue's own monitor. setup must
 * run before start and before any other call, since every one of them uses the queue.
 */
package custom.services.posprinter;

import custom.services.TraceLog;

import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

/**
 * Delivers the queued events in order through the device's fire methods, so that a service's
 * overrides of them run. Events are held while FreezeEvents is true, and while any state chosen
 * by setCheckedState is false.
 */
public class EventThread extends Thread {

    private AbstractPosDevice device = null;
    private EventQueue queue = null;
    /**
     * These flags are volatile because caller threads write them and the event thread reads them.
     */
    private volatile boolean stopRequested = false;
    private volatile boolean checkClaimed = false;
    private volatile boolean checkEnabled = false;
    private volatile boolean checkDataEventEnabled = false;
    private volatile boolean claimed = false;
    private volatile boolean enabled = false;
    private volatile boolean freezeEvents = false;
    private volatile boolean dataEventEnabled = false;

    public EventThread() {
        super("JposEventThread");
    }

    public void setup(AbstractPosDevice device, EventQueue queue) {
        this.device = device;
        this.queue = queue;
    }

    /**
     * Chooses the states that must be true for events to be delivered.
     */
    public void setCheckedState(boolean claimed, boolean enabled, boolean dataEventEnabled) {
        // Written before the wake-up so the thread rechecks with the new values.
        checkClaimed = claimed;
        checkEnabled = enabled;
        checkDataEventEnabled = dataEventEnabled;
        queue.wakeUp();
    }

    public void updateState(boolean claimed, boolean enabled, boolean freezeEvents, boolean dataEventEnabled) {
        // Same order as above: store the state first, then wake the thread.
        this.claimed = claimed;
        this.enabled = enabled;
        this.freezeEvents = freezeEvents;
        this.dataEventEnabled = dataEventEnabled;
        queue.wakeUp();
    }

    public void requestStop() {
        stopRequested = true;
        queue.wakeUp();
    }

    /**
     * With setCheckedState(true, true, false) and updateState(true, false, false, false), enabled
     * is checked and false, so events wait until the device is enabled.
     */
    private boolean canDeliver() {
        return !freezeEvents
                && (!checkClaimed || claimed)
                && (!checkEnabled || enabled)
                && (!checkDataEventEnabled || dataEventEnabled);
    }

    @Override
    public void run() {
        while (!stopRequested) {
            JposEvent event;
            synchronized (queue) {
                // A loop rather than a single wait, so spurious or unrelated wake-ups lead back to
                // the check; interrupts are ignored, so only requestStop or a stopped queue ends
                // the thread.
                while (!stopRequested && !queue.isStopped() && (queue.isEmpty() || !canDeliver())) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                    }
                }
                // Events still queued at this point are left undelivered.
                if (stopRequested || queue.isStopped()) {
                    break;
                }
                event = queue.dequeue();
            }
            // Delivered outside the lock, so a listener may call back into the service.
            try {
                // A failing listener is traced and does not end the thread.
                deliver(event);
            } catch (Exception e) {
                TraceLog.traceException(e);
            }
        }
    }

    /**
     * An event of any other type is dropped without notice.
     */
    private void deliver(JposEvent event) {
        if (event instanceof DataEvent) {
            device.fireDataEvent((DataEvent) event);
        } else if (event instanceof DirectIOEvent) {
            device.fireDirectIOEvent((DirectIOEvent) event);
        } else if (event instanceof ErrorEvent) {
            device.fireErrorEvent((ErrorEvent) event);
        } else if (event instanceof OutputCompleteEvent) {
            device.fireOutputCompleteEvent((OutputCompleteEvent) event);
        } else if (event instanceof StatusUpdateEvent) {
            device.fireStatusUpdateEvent((StatusUpdateEvent) event);
        }
    }
}
