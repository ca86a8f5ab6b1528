package custom.services;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The service's trace. readJposEntry configures it from the entry's logging keys: FILE writes to
 * a file, VIDEO to the console and NONE nothing. Method entries are written only in verbose mode.
 */
public final class TraceLog {

    public enum LogMode {
        NONE, FILE, VIDEO
    }

    /** Where the service's trace goes. */
    public static volatile LogMode logTarget = LogMode.NONE;

    /** Where the native port library's communication log goes; its ordinal is passed to it. */
    public static volatile LogMode logLevel = LogMode.NONE;

    /** Whether the service's trace goes to a file; passed to the native library with logLevel. */
    public static volatile boolean logFile = false;

    private static volatile String filePath = "posprinter.log";

    private static volatile boolean verbose = false;

    /** Size in kilobytes past which the file is started anew; 0 means no limit. */
    private static volatile int maxFileSize = 0;

    /** Whether a full file is kept with ".old" appended to its name before it is started anew. */
    private static volatile boolean backupOld = false;

    private TraceLog() {
    }

    public static void configure(LogMode target, LogMode communication, boolean bVerbose) {
        logTarget = target;
        logLevel = communication;
        verbose = bVerbose;
        logFile = target == LogMode.FILE;
    }

    public static void setFilePath(String path) {
        filePath = path;
    }

    public static void setMaxFileSize(int kilobytes) {
        maxFileSize = kilobytes;
    }

    public static void setBackupOld(boolean backup) {
        backupOld = backup;
    }

    public static void traceEntry(String method, Object[] args) {
        if (verbose)
            write("CALL", method + (args == null ? "()" : Arrays.deepToString(args)));
    }

    public static void traceMessage(String message) {
        write("INFO", message);
    }

    public static void traceWarning(String message) {
        write("WARN", message);
    }

    public static void traceError(String message) {
        write("ERROR", message);
    }

    public static void traceException(Throwable e) {
        write("ERROR", String.valueOf(e));
    }

    private static synchronized void write(String level, String message) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
                + " [" + Thread.currentThread().getName() + "] " + level + " " + message;
        if (logTarget == LogMode.VIDEO) {
            System.out.println(line);
        } else if (logTarget == LogMode.FILE) {
            File file = new File(filePath);
            if (maxFileSize > 0 && file.length() > maxFileSize * 1024L) {
                File old = new File(filePath + ".old");
                old.delete();
                if (!backupOld || !file.renameTo(old))
                    file.delete();
            }
            try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                out.println(line);
            } catch (IOException e) {
                System.err.println(line);
            }
        }
    }
}
