package custom.services.posprinter.KUBE;

// names of the printer and its service
class PrinterNames {
	/**
	 * Not final, so code in this package can reassign these names.
	 */
	public static String printerName = "CUSTOM KUBE Line Thermal Printer";
	public static String serviceName = "CUSTOM KUBE Service";
}
