package custom;

/**
 * Version and extra description that every printer service reports about itself.
 */
public class DeviceInfo {

    /** JavaPOS service version 1.14.0, the version of POSPrinterService114. */
    public static final int SERVICE_VERSION = 1014000;

    public int getVersion() {
        return SERVICE_VERSION;
    }

    /** Text appended to the physical device description; empty when there is none. */
    public String getDescription() {
        return "";
    }
}
