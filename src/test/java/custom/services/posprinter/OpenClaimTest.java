/*
 * Opens each model's service against the fixture for its printer ID and runs the lifecycle from
 * open to close. It then repeats open, enable and print over rs232 and usb entries, with a socat
 * pseudo-terminal joined to the entry's TCP address.
 */
package custom.services.posprinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import jpos.JposException;

/** J1 and J2: open each model, claim, enable, disable, release, close. */
class OpenClaimTest {

    @Test
    void eachModelOpensClaimsAndCloses() throws Exception {
        // Each MODELS row pairs a service name with the printer ID the fixture is built for.
        for (Object[] model : PrinterFixture.MODELS) {
            try (PrinterFixture f = new PrinterFixture((Integer) model[1])) {
                BasePrinterService s = f.open((String) model[0]);
                assertFalse(s.getPhysicalDeviceDescription().isEmpty(), (String) model[0]);
                assertTrue(s.getRecLineCharsList().length() > 0, (String) model[0]);
                assertTrue(s.getCharacterSetList().length() > 0, (String) model[0]);
                // Opening a service that is already open fails with 106.
                assertEquals(106, assertThrows(JposException.class, () -> s.open("POSPrinter", f.callbacks)).getErrorCode());
                f.enable();
                assertTrue(s.getDeviceEnabled());
                // Teardown runs in reverse of setup: disable, release, then close.
                s.setDeviceEnabled(false);
                s.release();
                assertFalse(s.getClaimed());
                s.close();
            }
        }
    }

    /** J2: rs232 and usb entries open the device they name; socat joins a pty to the stand-in. */
    @Test
    void serialAndUsbEntriesOpenTheDeviceTheyName() throws Exception {
        try (PrinterFixture f = new PrinterFixture(567)) {
            // The space in portName becomes the colon of socat's tcp: address.
            String tcp = "tcp:" + f.entry.get("portName").replace(' ', ':');
            for (String bus : new String[] {"rs232", "usb"}) {
                Path tty = Files.createTempDirectory("tty").resolve("printer");
                Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + tty, tcp).start();
                try {
                    // socat creates the link after start returns, so the loop waits for it before
                    // the entry names it.
                    while (!Files.exists(tty))
                        Thread.sleep(20);
                    // Rewriting the fixture's entry changes what the next open uses: the bus, the
                    // device path, the speed and the flow control.
                    f.entry.put("deviceBus", bus);
                    f.entry.put("portName", tty.toString());
                    f.entry.put("baudRate", "115200");
                    f.entry.put("flowControl", "none");
                    BasePrinterService s = f.open("K80.CUSTOM_K80PrinterService");
                    f.enable();
                    byte[] sent = f.during(() -> s.printNormal(2, bus + "\n"));
                    assertTrue(PrinterFixture.contains(sent, bus.chars().toArray()), bus);
                    s.close();
                } finally {
                    socat.destroy();
                    socat.waitFor();
                }
            }
        }
    }
}
