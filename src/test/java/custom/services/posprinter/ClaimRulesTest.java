/*
 * Claims the K80 service against printers reporting different IDs, to check which claim timeouts
 * are accepted and that a printer with another model's ID is refused.
 */
package custom.services.posprinter;

import static custom.services.posprinter.PrinterFixture.errorCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jpos.JposException;

/** J2 rules: claim timeouts and the printer-ID check. */
class ClaimRulesTest {

    static final String K80 = "K80.CUSTOM_K80PrinterService";

    @Test
    void timeoutsZeroMinusOneAndPositiveClaimTheModelsPrinter() throws Exception {
        try (PrinterFixture f = new PrinterFixture(567)) {
            BasePrinterService s = f.open(K80);
            // Each timeout is followed by release, so every claim starts from an unclaimed
            // service; -2 is outside the accepted values and fails with 106.
            for (int timeout : new int[] {0, -1, 500}) {
                s.claim(timeout);
                assertTrue(s.getClaimed(), "timeout " + timeout);
                s.release();
            }
            assertEquals(106, errorCode(() -> s.claim(-2)));
        }
    }

    @Test
    void aPrinterWhoseIdIsNotTheModelsIsRefusedAndAPositiveTimeoutExpiresWith112() throws Exception {
        try (PrinterFixture f = new PrinterFixture(612)) { // a Genius answers, the K80 service claims
            BasePrinterService s = f.open(K80);
            assertThrows(JposException.class, () -> s.claim(0));
            assertFalse(s.getClaimed());
            // With a positive timeout the refusal is not immediate: the claim keeps failing for at
            // least the 300 ms (300,000,000 ns) asked for, then gives up with 112.
            long start = System.nanoTime();
            assertEquals(112, errorCode(() -> s.claim(300)));
            assertTrue(System.nanoTime() - start >= 300_000_000L);
            assertFalse(s.getClaimed());
        }
    }
}
