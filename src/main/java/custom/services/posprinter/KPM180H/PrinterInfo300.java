package custom.services.posprinter.KPM180H;

/**
 * Names for the 300dpi model; the 200dpi ones are in PrinterInfo200.
 */
class PrinterInfo300
{
  public static String printerName = "CUSTOM KPM180H 300dpi Line Thermal Printer";

  // Info to register in the service manager.
  // Specify the service name that is managed by the Service manager.
  public static String serviceName = "CUSTOM KPM180H 300dpi Service";
}
