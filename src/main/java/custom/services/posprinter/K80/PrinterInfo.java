/*
 * Public, non-final static device and service name strings.
 */
package custom.services.posprinter.K80;

class PrinterInfo {
    public static String deviceName = "Sample K80 Line Thermal Printer";
    public static String serviceName = "Sample K80 Service";
}
