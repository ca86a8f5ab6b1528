package custom.services.posprinter;

import java.util.LinkedList;

import jpos.events.JposEvent;

/**
 * The events waiting for EventThread, first in first out. The queue is also the monitor the
 * event thread waits on: adding an event, or a state change, wakes it.
 */
public class EventQueue {

    private final LinkedList<JposEvent> events = new LinkedList<JposEvent>();
    private boolean stopped = false;

    public synchronized void enqueue(JposEvent event) {
        if (!stopped) {
            events.addLast(event);
            notifyAll();
        }
    }

    /**
     * Gives the oldest event and removes it, or null when the queue is empty.
     */
    public synchronized JposEvent dequeue() {
        return events.isEmpty() ? null : events.removeFirst();
    }

    public synchronized boolean isEmpty() {
        return events.isEmpty();
    }

    public synchronized void clear() {
        events.clear();
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    public synchronized void setStopped(boolean stopped) {
        this.stopped = stopped;
        notifyAll();
    }

    /**
     * Wakes the event thread so that it checks its state again.
     */
    public synchronized void wakeUp() {
        notifyAll();
    }
}
