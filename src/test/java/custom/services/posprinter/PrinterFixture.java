package custom.services.posprinter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import jpos.BaseControl;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

/**
 * Runs a model service as a JavaPOS host does (setEntry, open with callbacks) against the printer
 * stand-in, started as a subprocess, and the native port library.
 */
final class PrinterFixture implements AutoCloseable {

    /** Each model's service class and a printer ID it accepts. */
    static final Object[][] MODELS = {
        {"GENIUS.CUSTOM_GeniusPrinterService", 612}, {"K3.CUSTOM_K3PrinterService", 522},
        {"K80.CUSTOM_K80PrinterService", 567}, {"KPM180H.CUSTOM_KPM180H200PrinterService", 520},
        {"KPM180H.CUSTOM_KPM180H300PrinterService", 520}, {"KUBE.CUSTOM_KUBEPrinterService", 95},
        {"MODUS3.CUSTOM_Modus3PrinterService", 571}, {"P3.CUSTOM_P3PrinterService", 608},
        {"Q3.CUSTOM_Q3PrinterService", 142}, {"TG2480H.CUSTOM_TG2480HPrinterService", 168},
        {"TPTCM112III.CUSTOM_TPTCM112IIIPrinterService", 549}, {"VK80.CUSTOM_VK80PrinterService", 185},
        {"VKP80.CUSTOM_VKP80IIPrinterService", 93},
    };

    /**
     * Its standard output is read only for the first line; its standard input carries the lines
     * that status writes.
     */
    final Process standIn;
    final Path received;
    /**
     * The service sees this map through entry::get rather than through a copy, so tests put their
     * extra keys here before calling open.
     */
    final Map<String, String> entry = new HashMap<>();
    /**
     * Copy-on-write so await can iterate the list while events are still being added; tests clear
     * it between steps.
     */
    final List<JposEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Null until open; a second open replaces it without closing the first.
     */
    BasePrinterService service;

    PrinterFixture(int printerId) throws Exception {
        received = Files.createTempFile("received", ".bin");
        standIn = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/printer/PrinterStandIn.java", "0", Integer.toString(printerId), received.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
        entry.put("deviceBus", "net");
        // For a port of 40123 this gives portName "localhost 40123".
        entry.put("portName", "localhost " + line.substring("listening ".length()));
    }

    /** The K80 service with a K80 stand-in, opened. */
    static PrinterFixture k80() throws Exception {
        // 567 is the printer ID that the K80 row of MODELS gives.
        PrinterFixture f = new PrinterFixture(567);
        f.open("K80.CUSTOM_K80PrinterService");
        return f;
    }

    /**
     * model is a class name relative to this package, as in MODELS, with a no-argument
     * constructor; setEntry comes before open, as a host does it.
     */
    BasePrinterService open(String model) throws Exception {
        service = (BasePrinterService) Class.forName("custom.services.posprinter." + model)
                .getDeclaredConstructor().newInstance();
        service.setEntry(entry::get);
        service.open("POSPrinter", callbacks);
        return service;
    }

    final EventCallbacks callbacks = new EventCallbacks() {
        // Events name this proxy as their source; it answers null to every call, so a call on it
        // whose method returns a primitive would throw.
        final BaseControl control = (BaseControl) Proxy.newProxyInstance(BaseControl.class.getClassLoader(),
                new Class<?>[] {BaseControl.class}, (proxy, method, args) -> null);
        public void fireDataEvent(DataEvent e) { events.add(e); }
        public void fireDirectIOEvent(DirectIOEvent e) { events.add(e); }
        public void fireErrorEvent(ErrorEvent e) { events.add(e); }
        public void fireOutputCompleteEvent(OutputCompleteEvent e) { events.add(e); }
        public void fireStatusUpdateEvent(StatusUpdateEvent e) { events.add(e); }
        public BaseControl getEventSource() { return control; }
    };

    BasePrinterService enable() throws Exception {
        // Waits up to 1000 ms for the claim; service is null until open has run.
        service.claim(1000);
        service.setDeviceEnabled(true);
        return service;
    }

    /** Everything the stand-in has received so far. */
    byte[] received() throws Exception {
        return Files.readAllBytes(received);
    }

    /** What the stand-in receives while the action runs, once the port is quiet again. */
    byte[] during(Action action) throws Exception {
        // The length before the action marks where the returned slice starts, so bytes from
        // earlier steps are left out.
        int before = received().length;
        action.run();
        byte[] all = received();
        // Polls every 100 ms. It stops once the length is unchanged after at least four polls (i >
        // 2), about 400 ms, or after 20 polls, about two seconds, at the latest.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            byte[] now = received();
            if (now.length == all.length && i > 2)
                break;
            all = now;
        }
        return java.util.Arrays.copyOfRange(all, before, all.length);
    }

    /** Six hex status bytes for the stand-in to answer from now on. */
    void status(String hex) throws Exception {
        // The line must hold six hex bytes split by spaces, e.g. "10 0F 01 00 00 00"; flush sends
        // it at once rather than leaving it buffered.
        OutputStream in = standIn.getOutputStream();
        in.write((hex + "\n").getBytes(StandardCharsets.US_ASCII));
        in.flush();
    }

    <T extends JposEvent> T await(Class<T> type, Predicate<T> match) throws Exception {
        // Scans the whole list each round, so it can return an event recorded before the call. It
        // tries 100 times 50 ms apart, about five seconds, then fails and lists every event it
        // holds.
        for (int i = 0; i < 100; i++) {
            for (JposEvent e : events)
                if (type.isInstance(e) && match.test(type.cast(e)))
                    return type.cast(e);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + events);
    }

    static boolean contains(byte[] data, int... sequence) {
        outer:
        for (int i = 0; i + sequence.length <= data.length; i++) {
            for (int j = 0; j < sequence.length; j++)
                if ((data[i + j] & 0xFF) != sequence[j])
                    continue outer;
            return true;
        }
        return false;
    }

    interface Action {
        void run() throws Exception;
    }

    /** The error code of the JposException the call must throw. */
    static int errorCode(org.junit.jupiter.api.function.Executable call) {
        // Fails the test when the call throws nothing or throws another type.
        return org.junit.jupiter.api.Assertions.assertThrows(jpos.JposException.class, call).getErrorCode();
    }

    @Override
    public void close() throws Exception {
        try {
            // Only a service whose CUSTOM_bOpened flag is set is closed.
            if (service != null && service.CUSTOM_bOpened)
                service.close();
        } finally {
            standIn.destroy();
            standIn.waitFor();
            Files.deleteIfExists(received);
        }
    }
}
