package custom.services.posprinter.Q3;

/**
 * Static, non-final fields, so package code can reassign them at runtime.
 */
class PrinterNames {
    // Printer model name and service name
    public static String printerModelName = "ACME Q3 Line Thermal Printer";
    public static String serviceName = "ACME Q3 Service";
}
