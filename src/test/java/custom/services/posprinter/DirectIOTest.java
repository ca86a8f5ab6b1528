/*
 * Exercises directIO on enabled services: raw bytes passed straight to the printer, a query whose
 * answer arrives as a DirectIOEvent, the last status read back after a status update, and customer
 * display text on the models that take it. Refused commands throw with code 106.
 */
package custom.services.posprinter;

import static custom.services.posprinter.PrinterFixture.contains;
import static custom.services.posprinter.PrinterFixture.errorCode;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import jpos.events.DirectIOEvent;
import jpos.events.StatusUpdateEvent;

/** J14: directIO pass-through, reply event, last status, customer display, unsupported command. */
class DirectIOTest {

    @Test
    void passThroughReplyLastStatusAndUnsupportedCommands() throws Exception {
        try (PrinterFixture f = PrinterFixture.k80()) {
            BasePrinterService s = f.enable();
            // Command 0 sends the given ints as bytes unchanged, so they must appear in what the
            // printer received.
            assertTrue(contains(f.during(() -> s.directIO(0, new int[] {0x1B, 0x21, 0x08}, null)), 0x1B, 0x21, 0x08));

            s.directIO(1, new int[] {0x1D, 0x49, 0x01}, null); // printer ID query: 567 is over 255, so FF
            // The reply is a byte array carried as the event's object.
            DirectIOEvent reply = f.await(DirectIOEvent.class, e -> true);
            assertArrayEquals(new byte[] {(byte) 0xFF}, (byte[]) reply.getObject());

            f.status("10 0F 00 02 00 00"); // cover open
            f.await(StatusUpdateEvent.class, e -> e.getStatus() == 11);
            // Command 1002 fills the caller's array with the last status bytes 2 to 5; from 10 0F
            // 00 02 00 00 that is 00 02 00 00.
            int[] last = new int[4];
            s.directIO(1002, last, null);
            assertArrayEquals(new int[] {0x00, 0x02, 0x00, 0x00}, last);

            assertEquals(106, errorCode(() -> s.directIO(1001, new int[] {0x41}, null))); // K80: no display
            assertEquals(106, errorCode(() -> s.directIO(42, new int[] {0x41}, null)));
        }
    }

    @Test
    void customerDisplayDataGoesOutOnTheModelsThatHaveOne() throws Exception {
        Object[][] models = {
            {"GENIUS.CUSTOM_GeniusPrinterService", 612}, {"K3.CUSTOM_K3PrinterService", 522},
            {"KUBE.CUSTOM_KUBEPrinterService", 95}, {"P3.CUSTOM_P3PrinterService", 608},
            {"Q3.CUSTOM_Q3PrinterService", 142},
        };
        List<CompletableFuture<PrinterFixture>> starting = new ArrayList<>();
        for (Object[] m : models) // stand-ins start in parallel; the services run one after another
            starting.add(CompletableFuture.supplyAsync(() -> {
                try {
                    return new PrinterFixture((Integer) m[1]);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
        for (int i = 0; i < models.length; i++) {
            // join waits for that model's fixture, and try-with-resources closes each fixture
            // before the next model starts.
            try (PrinterFixture f = starting.get(i).join()) {
                f.open((String) models[i][0]);
                BasePrinterService s = f.enable();
                s.directIO(1001, new int[] {'H', 'i', '!'}, null);
                boolean shown = false;
                // Display data reaches the printer asynchronously, so the received bytes are
                // polled up to 40 times, 50 ms apart, for the two command bytes, the count 3 and
                // the three characters.
                for (int wait = 0; wait < 40 && !shown; wait++, Thread.sleep(50))
                    shown = contains(f.received(), 0x1C, 0xB0, 3, 'H', 'i', '!');
                assertTrue(shown, (String) models[i][0]);
            }
        }
    }
}
