package custom.services.posprinterPortComm;

/**
 * A port failure, given either as one of the PortConstants error codes or as a message.
 */
public class PortException extends Exception {

    public PortException(int code) {
        super("Port error " + code);
    }

    public PortException(String message) {
        super(message);
    }
}
