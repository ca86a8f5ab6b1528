/*
 * Shared integer codes for port results, errors, serial settings, retries, timeouts and flow
 * control. BasePortComm implements this interface, so its subclasses use the codes unqualified.
 */
package custom.services.posprinterPortComm;

public interface PortConstants {

    int RESULT_OK = 0;

    int ERR_CLOSED = 1001;
    int ERR_NOT_OPEN = 1001;
    int ERR_EXCEPTION = 10001;
    int ERR_TIMEOUT = 1009;
    int ERR_NOT_CLAIMED = 1002;
    int ERR_ILLEGAL_STATE = 1001;
    int ERR_IO = 10002;
    int ERR_ILLEGAL_PARAM = 10003;
    int ERR_CLAIM_FAILED = 10004;
    int ERR_ALREADY_CLAIMED = 1005;

    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;

    int STOP_BITS_ONE = 1;
    int STOP_BITS_TWO = 2;

    int RETRY_DEFAULT = 10;
    int RETRY_MAX = 10;
    
    int TIMEOUT_DEFAULT = 3000;
    int TIMEOUT_SHORT = 150;

    /**
     * Flow codes that CommonComPort.openPort passes to the native RS232 open.
     */
    int FLOW_NONE = 0;
    int FLOW_HARDWARE = 1;
    int FLOW_XOFF = 2;
    int FLOW_EXTRA = 3;
}
