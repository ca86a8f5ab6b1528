/*
 * Acts as a minimal JavaPOS host for one printer service: it loads a properties file, instantiates
 * the class named by its "service" key, and lets that service read its settings from the same
 * file. It then opens, claims and enables the service and prints a receipt in asynchronous mode.
 * Printer events are echoed to the console, and OutputCompleteEvent IDs go into a queue so that
 * main can wait for the last request before disabling, releasing and closing the device.
 */
package custom.example;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import custom.services.posprinter.AbstractPosDevice;
import jpos.BaseControl;
import jpos.POSPrinterConst;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService114;

/**
 * Plays the JavaPOS host (its controls and config loader, which are not served): reads a settings
 * file, creates the service it names, hands it its entry, and prints a short receipt in async mode.
 * Usage: ReceiptExample settings.properties
 */
public class ReceiptExample {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        // args[0] is required; without an argument this throws before anything is opened.
        try (InputStream in = new FileInputStream(args[0])) {
            settings.load(in);
        }
        // The named class needs a public no-argument constructor and must be both an
        // AbstractPosDevice and a POSPrinterService114, or one of the casts throws
        // ClassCastException.
        Object service = Class.forName(settings.getProperty("service")).getDeclaredConstructor().newInstance();
        ((AbstractPosDevice) service).setEntry(settings::getProperty);
        POSPrinterService114 printer = (POSPrinterService114) service;

        // Filled on the event-delivering thread and drained by main, hence a thread-safe queue.
        LinkedBlockingQueue<Integer> completed = new LinkedBlockingQueue<>();
        // Needed only as the events' source; every method called on the proxy returns the same
        // string.
        BaseControl control = (BaseControl) Proxy.newProxyInstance(BaseControl.class.getClassLoader(),
                new Class<?>[] {BaseControl.class}, (proxy, method, margs) -> "POSPrinter control");
        printer.open(settings.getProperty("LogicalDevice", "POSPrinter"), new EventCallbacks() {
            public void fireDataEvent(DataEvent e) { System.out.println("DataEvent " + e.getStatus()); }
            public void fireDirectIOEvent(DirectIOEvent e) { System.out.println("DirectIOEvent " + e.getEventNumber()); }
            public void fireErrorEvent(ErrorEvent e) { System.out.println("ErrorEvent " + e.getErrorCode() + "/" + e.getErrorCodeExtended()); }
            public void fireOutputCompleteEvent(OutputCompleteEvent e) {
                System.out.println("OutputCompleteEvent " + e.getOutputID());
                completed.add(e.getOutputID());
            }
            public void fireStatusUpdateEvent(StatusUpdateEvent e) { System.out.println("StatusUpdateEvent " + e.getStatus()); }
            public BaseControl getEventSource() { return control; }
        });
        // Waits up to 3000 ms for exclusive access before throwing.
        printer.claim(3000);
        printer.setDeviceEnabled(true);
        System.out.println(printer.getPhysicalDeviceDescription());

        File logo = File.createTempFile("logo", ".png");
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 48);
        g.setColor(Color.BLACK);
        g.fillOval(8, 4, 80, 40);
        g.dispose();
        ImageIO.write(image, "png", logo);

        int station = POSPrinterConst.PTR_S_RECEIPT;
        // Set before printing so each call below returns at once and its completion arrives later
        // as an OutputCompleteEvent.
        printer.setAsyncMode(true);
        // UnifiedPOS escape sequences; ESC|N ends the styling before the line break.
        printer.printNormal(station, "\u001b|cA\u001b|bC\u001b|2CSHOP\u001b|N\n");
        printer.printNormal(station, "Coffee          2.50\n\u001b|uCTea             1.80\u001b|N\n");
        printer.printNormal(station, "\u001b|rATotal 4.30\n");
        // Height 80 and width 300 are in the device's map mode units.
        printer.printBarCode(station, "4006381333931", POSPrinterConst.PTR_BCS_EAN13, 80, 300,
                POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
        printer.printBitmap(station, logo.getPath(), POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_CENTER);
        // 100 percent asks for a full cut.
        printer.cutPaper(100);
        // The ID of the most recent asynchronous request, the cut, which is the last one queued.
        int last = printer.getOutputID();

        Integer id;
        do {
            // Stops when the last ID arrives or after 10 s with no event, skipping earlier IDs;
            // with events 5, 6, 7 and last 7 it exits on the third poll.
            id = completed.poll(10, TimeUnit.SECONDS);
        } while (id != null && id != last);
        // Deleted only after the wait, so the file exists for as long as output may be pending.
        logo.delete();
        // Teardown runs in the reverse order of open, claim and enable.
        printer.setDeviceEnabled(false);
        printer.release();
        printer.close();
        System.out.println(id == null ? "output not completed" : "receipt printed");
    }
}
