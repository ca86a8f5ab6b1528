package custom.services;

/**
 * Conversions between ints and the bytes sent to and read from the printer.
 */
public final class ByteConverter {

    private ByteConverter() {
    }

    public static byte toByte(int value) {
        return (byte) value;
    }

    public static int toInt(byte value) {
        return value;
    }

    public static int toUnsigned(byte value) {
        return value & 0xFF;
    }

    public static int unsignedByte(int value) {
        return value & 0xFF;
    }

    public static byte[] toBytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++)
            bytes[i] = (byte) values[i];
        return bytes;
    }

    /** The value in upper-case hexadecimal, padded with zeros to at least the given digits. */
    public static String toHex(int value, int digits) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase());
        while (hex.length() < digits)
            hex.insert(0, '0');
        return hex.toString();
    }
}
