package custom.services.posprinter;

/**
 * One piece of asynchronous output: the bytes for the printer and the output ID that its
 * OutputCompleteEvent reports. An ID of -1 marks a piece that reports no completion.
 */
public class AsyncPrintCommand {

    private final byte[] data;
    private final int outputID;

    public AsyncPrintCommand(byte[] data, int outputID) {
        this.data = data;
        this.outputID = outputID;
    }

    public byte[] getData() {
        return data;
    }

    public int getOutputID() {
        return outputID;
    }
}
