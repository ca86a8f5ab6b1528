/*
 * Checks event delivery on one enabled K80 service: frozen events wait until unfrozen, events are
 * held while the device is disabled, and the idle StatusUpdateEvent fires only once.
 */
package custom.services.posprinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import jpos.POSPrinterConst;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

/** J18: FreezeEvents holds events, a disabled device holds them, FlagWhenIdle fires once. */
class EventDeliveryTest {

    static final Predicate<JposEvent> IDLE =
            e -> e instanceof StatusUpdateEvent && ((StatusUpdateEvent) e).getStatus() == POSPrinterConst.PTR_SUE_IDLE;

    @Test
    void frozenOrDisabledEventsWaitAndTheIdleEventFiresOnce() throws Exception {
        try (PrinterFixture f = PrinterFixture.k80()) {
            BasePrinterService s = f.enable();
            s.setFreezeEvents(true);
            s.setFlagWhenIdle(true); // idle already: the event is queued at once
            // Three hundred ms without the idle event shows that freezing holds it; unfreezing
            // then delivers it and clears FlagWhenIdle.
            Thread.sleep(300);
            assertFalse(f.events.stream().anyMatch(IDLE));
            s.setFreezeEvents(false);
            f.await(StatusUpdateEvent.class, IDLE::test);
            assertFalse(s.getFlagWhenIdle());

            s.setAsyncMode(true);
            s.setFreezeEvents(true);
            f.during(() -> s.printNormal(2, "HELD\n"));
            int id = s.getOutputID();
            // Disabling comes before unfreezing, so the queued OutputCompleteEvent is released
            // into a disabled device and must still wait.
            s.setDeviceEnabled(false);
            s.setFreezeEvents(false);
            Thread.sleep(300);
            assertFalse(f.events.stream().anyMatch(e -> e instanceof OutputCompleteEvent), "delivered while disabled");
            s.setDeviceEnabled(true);
            f.await(OutputCompleteEvent.class, e -> e.getOutputID() == id);
            // The finished async job leaves the printer idle again, but FlagWhenIdle is already
            // false, so the count stays at one.
            assertEquals(1, f.events.stream().filter(IDLE).count());
            assertTrue(s.getDeviceEnabled());
        }
    }
}
