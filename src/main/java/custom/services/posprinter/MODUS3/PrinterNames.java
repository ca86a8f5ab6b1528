package custom.services.posprinter.MODUS3;

/**
 * These fields are non-final, so code in this package can reassign both names.
 */
class PrinterNames {

    // Printer Name
    public static String printerName = "Acme Modus3 Line Thermal Printer";

    // Java POS Service Name
    public static String serviceName = "Acme Modus3 Service";
}
