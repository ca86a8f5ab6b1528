package custom.services.posprinter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/** Tests that share one K80 service, opened, claimed and enabled against its stand-in. */
abstract class EnabledK80 {

    static PrinterFixture f;
    static BasePrinterService s;

    @BeforeAll
    static void start() throws Exception {
        f = PrinterFixture.k80();
        s = f.enable();
    }

    @AfterAll
    static void stop() throws Exception {
        f.close();
    }
}
