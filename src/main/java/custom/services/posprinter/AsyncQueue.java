package custom.services.posprinter;

import java.util.LinkedList;

/**
 * The asynchronous output waiting for AsyncThread, first in first out. Once stopped it takes no
 * more commands.
 */
public class AsyncQueue {

    private final LinkedList<AsyncPrintCommand> commands = new LinkedList<AsyncPrintCommand>();
    private boolean stopped = false;

    public synchronized void enqueue(AsyncPrintCommand command) {
        if (!stopped) {
            commands.addLast(command);
        }
    }

    /**
     * Gives the oldest command and removes it, or null when the queue is empty.
     */
    public synchronized AsyncPrintCommand dequeue() {
        return commands.isEmpty() ? null : commands.removeFirst();
    }

    public synchronized boolean isEmpty() {
        return commands.isEmpty();
    }

    public synchronized void clear() {
        commands.clear();
    }

    public synchronized void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
