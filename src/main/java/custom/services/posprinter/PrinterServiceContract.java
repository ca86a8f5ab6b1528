package custom.services.posprinter;

/**
 * Marks the model services. It declares nothing: each service's contract with the JavaPOS host is
 * POSPrinterService114, which BasePrinterService implements.
 */
public interface PrinterServiceContract {
}
