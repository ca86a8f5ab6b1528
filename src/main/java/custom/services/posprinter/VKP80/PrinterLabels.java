/*
 * Holds the printer description and service name strings as mutable statics.
 */
package custom.services.posprinter.VKP80;

class PrinterLabels {

	public static String printerDescription = "ACME VKP80II Line Thermal Printer";
	
	public static String serviceName = "ACME VKP80II Service";
}
