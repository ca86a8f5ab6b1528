package custom.services.posprinter.VK80;

/**
 * Following Class displays some important information about
 * the following model of the service
 * 
 *
 */
class PrinterInfo {

	/**
	 * Static description strings reported for this model and its service.
	 */
	public static String printerDescription = "Acme VK80 Line Thermal Printer";
	public static String serviceDescription = "Acme VK80 Service"; 
}
