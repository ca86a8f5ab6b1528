/*
 * Checks that TPTCM112III's cuts use its own bytes: after the same five leading bytes, a full cut
 * sends 1D 65 03 03 and a 50 percent cut sends 1B 6D.
 */
package custom.services.posprinter;

import static custom.services.posprinter.PrintJobsTest.has;

import org.junit.jupiter.api.Test;

/** J9 on a model whose cut commands differ from K80's. */
class ModelCutTest {

    @Test
    void tptcm112iiiCutsWithItsOwnCommands() throws Exception {
        try (PrinterFixture f = new PrinterFixture(549)) {
            f.open("TPTCM112III.CUSTOM_TPTCM112IIIPrinterService");
            BasePrinterService s = f.enable();
            has(f.during(() -> s.cutPaper(100)), 0x1B, 0x28, 0x76, 0x30, 0x00, 0x1D, 0x65, 0x03, 0x03);
            has(f.during(() -> s.cutPaper(50)), 0x1B, 0x28, 0x76, 0x30, 0x00, 0x1B, 0x6D);
        }
    }
}
