package custom.services.posprinter;

import custom.services.TraceLog;
import custom.services.posprinterPortComm.PortException;
import custom.services.posprinterPortComm.p001.PortOutputErrorEvent;

import jpos.JposConst;
import jpos.events.OutputCompleteEvent;

/**
 * Sends the service's asynchronous output in order. The state is busy while it works; each
 * command with an output ID is followed by an OutputCompleteEvent with that ID, and a refused
 * command is reported through the service's outputErrorAvailable. When the queue is empty the
 * state goes back to idle.
 */
public class AsyncThread extends Thread {

    private final BasePrinterService service;
    private volatile boolean stopRequested = false;
    private boolean woken = false;

    public AsyncThread(BasePrinterService service) {
        super("JposAsyncThread");
        this.service = service;
    }

    public synchronized void wakeUp() {
        woken = true;
        notifyAll();
    }

    public synchronized void requestStop() {
        stopRequested = true;
        notifyAll();
    }

    @Override
    public void run() {
        while (!stopRequested) {
            AsyncQueue queue = service.CUSTOM_JposAsyncQueue;
            AsyncPrintCommand command = (queue == null) ? null : queue.dequeue();
            if (command == null) {
                synchronized (this) {
                    while (!woken && !stopRequested) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    woken = false;
                }
                continue;
            }
            service.CUSTOM_iState = JposConst.JPOS_S_BUSY;
            try {
                service.CUSTOM_BaseCommPort.sendDataFrom(service, command.getData());
                if (command.getOutputID() != -1) {
                    service.addEventObject(new OutputCompleteEvent(service.CUSTOM_EventSource, command.getOutputID()));
                }
            } catch (PortException e) {
                TraceLog.traceException(e);
                service.outputErrorAvailable(new PortOutputErrorEvent(service.CUSTOM_BaseCommPort));
            } catch (Exception e) {
                // A port closed under the thread, for example by release.
                TraceLog.traceException(e);
            }
            try {
                if (queue.isEmpty() && !stopRequested) {
                    service.setState(JposConst.JPOS_S_IDLE);
                }
            } catch (Exception e) {
                TraceLog.traceException(e);
            }
        }
    }
}
