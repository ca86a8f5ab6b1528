/*
 * Holds the printer and service names as writable static strings.
 */
package custom.services.posprinter.K3;

class ServiceInfo {
    public static String printerName = "ACME K3 Line Thermal Printer";
    public static String serviceName = "ACME K3 Service";
}
