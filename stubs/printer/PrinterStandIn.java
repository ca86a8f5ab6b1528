/*
 * A plain stand-in for the printer, so that the port layer and the service can run without one.
 * It is not a printer: it records what it is sent and answers the few queries the port asks.
 *
 * Run as a single-file program:
 *     java stubs/printer/PrinterStandIn.java <tcpPort> <printerId> <outFile>
 * tcpPort 0 takes a free port. When it listens it prints one line "listening <port>".
 *
 * - Every byte received is appended to outFile, flushed after each read.
 * - 10 04 14 (status) is answered with the six status bytes, at first 10 0F 00 00 00 00 (all
 *   well). The port drops bytes 0 and 1; in byte 2 bit 0 is paper empty, bit 2 paper near end,
 *   bit 5 ticket out; in byte 3 bit 1 is cover open.
 * - 1D 49 01 is answered with the printer ID as one byte, or FF when the ID is over 255; then
 *   1D 49 FF is answered with the ID as two bytes, high first.
 * - 1D 49 FC is answered with the customer ID 00 00.
 *
 * Standard input takes one command a line: six hex bytes ("10 0F 01 00 00 00") set the status
 * bytes. It exits when standard input closes, or when it is killed.
 */

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PrinterStandIn {

    static volatile byte[] status = {0x10, 0x0F, 0x00, 0x00, 0x00, 0x00};
    static int printerId;
    static FileOutputStream out;

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: java PrinterStandIn.java <tcpPort> <printerId> <outFile>");
            System.exit(2);
        }
        printerId = Integer.parseInt(args[1]);
        out = new FileOutputStream(args[2], true);
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        System.out.println("listening " + server.getLocalPort());
        System.out.flush();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] hex = line.trim().split("\\s+");
            if (hex.length != 6) {
                System.out.println("? six hex bytes expected");
                continue;
            }
            try {
                byte[] b = new byte[6];
                for (int i = 0; i < 6; i++) {
                    b[i] = (byte) Integer.parseInt(hex[i], 16);
                }
                status = b;
                System.out.println("status " + line.trim());
            } catch (NumberFormatException e) {
                System.out.println("? " + e.getMessage());
            }
            System.out.flush();
        }
        System.exit(0);
    }

    static void serve(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            OutputStream reply = s.getOutputStream();
            byte[] buf = new byte[4096];
            int b1 = -1, b2 = -1;
            int n;
            while ((n = in.read(buf)) > 0) {
                synchronized (out) {
                    out.write(buf, 0, n);
                    out.flush();
                }
                for (int i = 0; i < n; i++) {
                    int b0 = buf[i] & 0xFF;
                    if (b2 == 0x10 && b1 == 0x04 && b0 == 0x14) {
                        reply.write(status);
                    } else if (b2 == 0x1D && b1 == 0x49 && b0 == 0x01) {
                        reply.write(printerId > 255 ? 0xFF : printerId);
                    } else if (b2 == 0x1D && b1 == 0x49 && b0 == 0xFF) {
                        reply.write(new byte[] {(byte) (printerId >> 8), (byte) printerId});
                    } else if (b2 == 0x1D && b1 == 0x49 && b0 == 0xFC) {
                        reply.write(new byte[] {0x00, 0x00});
                    } else {
                        b2 = b1;
                        b1 = b0;
                        continue;
                    }
                    b2 = -1;
                    b1 = -1;
                }
                reply.flush();
            }
        } catch (Exception e) {
            // the connection ended
        }
    }
}
