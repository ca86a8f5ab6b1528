/*
 * Holds the printer model name and service name as static strings.
 */
package custom.services.posprinter.P3;

class PrinterDescriptions {

    public static String printerModelName = "CUSTOM P3 Line Thermal Printer";

    public static String serviceName = "CUSTOM P3 Service";

}
