package custom.services.posprinter.GENIUS;

/**
 * Class denoting the printer identity
 * <p/>
 */
class PrinterIdentity {
    /**
     * These are public non-final fields, so any code in this package can reassign them.
     */
    public static String PRINTER_NAME = "Acme Genius Line Thermal Printer";
    public static String SERVICE_NAME = "Acme Genius Service";
}
