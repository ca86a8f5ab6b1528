/*
 * Holds the fixed description strings reported for this printer and its service.
 */
package custom.services.posprinter.TG2480H;

//Device strings
class DeviceStrings {
	public static String deviceDescription = "CUSTOM TG2480H Line Thermal Printer";
	public static String serviceDescription = "CUSTOM TG2480H Service";
}
