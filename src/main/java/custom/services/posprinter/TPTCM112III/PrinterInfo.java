/*
 * Holds the description and service name strings for this printer's service.
 */
package custom.services.posprinter.TPTCM112III;

class PrinterInfo {
    public static String description = "EXAMPLECO TPTCM112III Line Thermal Printer";
    public static String serviceName = "EXAMPLECO TPTCM112III Service";
}
