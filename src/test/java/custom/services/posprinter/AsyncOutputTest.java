/*
 * Drives one K80 service in async mode through three phases in order: ordered sends with rising
 * output IDs and their OutputCompleteEvents, then clearOutput while the test holds the port's
 * lock, then an ErrorEvent once the process behind f.standIn is gone. Each phase relies on the
 * state the previous one leaves. Async mode stays on throughout, and the failure phase comes last
 * because the service cannot send after it.
 */
package custom.services.posprinter;

import static custom.services.posprinter.PrinterFixture.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import jpos.JposConst;
import jpos.JposException;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;

/** J12: async output, OutputCompleteEvents, clearOutput and the ErrorEvent of a failed send. */
class AsyncOutputTest {

    @Test
    void asyncOutputIsSentInOrderCompletedByIdClearedWhenPendingAndFailuresReported() throws Exception {
        try (PrinterFixture f = PrinterFixture.k80()) {
            BasePrinterService s = f.enable();
            s.printNormal(2, "SYNC\n"); // a synchronous printNormal leaves nothing that queues a later printImmediate
            s.setAsyncMode(true);
            s.printImmediate(2, "NOW\n");
            // An immediate print gets no output ID, so getOutputID still reads 0 here, before any
            // async printNormal.
            assertEquals(0, s.getOutputID());
            int[] id = new int[4];
            // The bytes collected while the lambda runs must hold FIRST before SECOND, and id
            // keeps each job's output ID for the awaits below.
            String sent = new String(f.during(() -> {
                s.printNormal(2, "FIRST\n");
                id[0] = s.getOutputID();
                s.printNormal(2, "SECOND\n");
                id[1] = s.getOutputID();
            }), StandardCharsets.ISO_8859_1);
            assertTrue(id[1] > id[0]);
            assertTrue(sent.indexOf("FIRST") >= 0 && sent.indexOf("FIRST") < sent.indexOf("SECOND"), sent);
            f.await(OutputCompleteEvent.class, e -> e.getOutputID() == id[0]);
            f.await(OutputCompleteEvent.class, e -> e.getOutputID() == id[1]);

            // Holding the port's lock keeps the async thread from sending, so output stays pending;
            // clearOutput has emptied the queue by the time it waits to send the reset.
            byte[] cleared = f.during(() -> {
                Thread clear = new Thread(() -> {
                    try {
                        s.clearOutput();
                    } catch (JposException e) {
                        throw new RuntimeException(e);
                    }
                });
                synchronized (s.CUSTOM_BaseCommPort) {
                    s.printNormal(2, "HELD\n");
                    s.printNormal(2, "DROPPED\n");
                    id[2] = s.getOutputID();
                    clear.start();
                    // Spins until the clearing thread either ends or is blocked with sendDataFrom
                    // as its top frame, waiting for the lock this thread holds; only then is the
                    // queue checked.
                    while (clear.isAlive() && (clear.getState() != Thread.State.BLOCKED || !clear.getStackTrace()[0].getMethodName().equals("sendDataFrom")))
                        Thread.sleep(10);
                    assertTrue(s.CUSTOM_JposAsyncQueue.isEmpty());
                }
                clear.join();
            });
            // The reset bytes reach the printer once the lock is released, while the dropped job
            // is neither sent nor completed by an event.
            assertTrue(contains(cleared, 0x1B, 0x40, 0x18));
            assertFalse(new String(cleared, StandardCharsets.ISO_8859_1).contains("DROPPED"));
            assertFalse(f.events.stream().anyMatch(
                    e -> e instanceof OutputCompleteEvent && ((OutputCompleteEvent) e).getOutputID() == id[2]));

            f.standIn.destroy();
            f.standIn.waitFor();
            // A send fails only when it is tried, so up to five prints are made 200 ms apart until
            // an ErrorEvent shows up.
            for (int i = 0; i < 5 && f.events.stream().noneMatch(e -> e instanceof ErrorEvent); i++) {
                s.printNormal(2, "LOST\n");
                Thread.sleep(200);
            }
            ErrorEvent error = f.await(ErrorEvent.class, e -> true);
            assertEquals(JposConst.JPOS_E_FAILURE, error.getErrorCode());
            assertEquals(JposConst.JPOS_EL_OUTPUT, error.getErrorLocus());
        }
    }
}
