package custom.services.posprinter.KPM180H;

/**
 * Names for the 200dpi model; the 300dpi ones are in PrinterInfo300.
 */
class PrinterInfo200
{
  public static String printerName = "CUSTOM KPM180H 200dpi Line Thermal Printer";

  // Info to register in the service manager.
  // Specify the service name that is managed by the Service manager.
  public static String serviceName = "CUSTOM KPM180H 200dpi Service";
}
