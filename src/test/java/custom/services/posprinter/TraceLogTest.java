/*
 * Checks that the entry's logging key routes the service's trace first to a file, then to standard
 * output, by finding "open Begin" in each. System.out and the static TraceLog settings are shared
 * by the whole JVM, so the finally block sets both back for later tests.
 */
package custom.services.posprinter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import custom.services.TraceLog;

/** J19: the entry's logging key sends the service's trace to a file or to the console. */
class TraceLogTest {

    @Test
    void loggingKeySendsTheTraceToAFileOrTheConsole(@TempDir Path dir) throws Exception {
        Path log = dir.resolve("trace.log");
        PrintStream console = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        try (PrinterFixture f = new PrinterFixture(567)) {
            f.entry.put("logging", "file:" + log);
            // The service is closed before the file is read.
            f.open("K80.CUSTOM_K80PrinterService").close();
            assertTrue(Files.readString(log).contains("open Begin"));

            f.entry.put("logging", "video");
            // Auto-flushing capture. The fixture closes this second service before finally puts
            // the console back.
            System.setOut(new PrintStream(shown, true));
            f.open("K80.CUSTOM_K80PrinterService");
        } finally {
            System.setOut(console);
            TraceLog.configure(TraceLog.LogMode.NONE, TraceLog.LogMode.NONE, false);
        }
        // Checked from the captured text after the console is restored.
        assertTrue(shown.toString().contains("open Begin"));
    }
}
