package custom.services.posprinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jpos.JposException;

/** J1 and J2: open each model, claim, enable, disable, release, close. */
class OpenClaimTest {

    @Test
    void eachModelOpensClaimsAndCloses() throws Exception {
        for (Object[] model : PrinterFixture.MODELS) {
            try (PrinterFixture f = new PrinterFixture((Integer) model[1])) {
                BasePrinterService s = f.open((String) model[0]);
                assertFalse(s.getPhysicalDeviceDescription().isEmpty(), (String) model[0]);
                assertTrue(s.getRecLineCharsList().length() > 0, (String) model[0]);
                assertTrue(s.getCharacterSetList().length() > 0, (String) model[0]);
                assertEquals(106, assertThrows(JposException.class, () -> s.open("POSPrinter", f.callbacks)).getErrorCode());
                f.enable();
                assertTrue(s.getDeviceEnabled());
                s.setDeviceEnabled(false);
                s.release();
                assertFalse(s.getClaimed());
                s.close();
            }
        }
    }
}
