package custom.services.posprinter;
import custom.services.TraceLog;
import custom.services.posprinterPortComm.port.PortConfigurable;
import custom.services.posprinterPortComm.port.PortListener;
import custom.services.posprinterPortComm.port.PortReader;
import custom.services.posprinterPortComm.port.PortWriter;
import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSPrinterService114;

/**
 * Abstract base for the POSPrinterService114 printer services. Page mode, firmware compare and
 * update, ruled lines and memory bitmaps are all rejected here with JPOS_E_ILLEGAL, after the
 * usual open, claim and enable check.
 */
public abstract class BasePrinterService extends AbstractPosDevice implements PortListener, PortReader, PortWriter, PortConfigurable, POSPrinterService114 {

    public enum CustomizationMode {NONE, CUST_LV}

    /* *******************************************************************
     * Checks that both the input and the output port are valid; on failure
     * reports an error depending on the caller ("CLAIM" or "ENABLE")
     * ******************************************************************* */
    public void Chk_ValidPI(String Caller) throws JposException {
        // Reset first so that state is true only after a run in which both ports passed. A failed
        // check, or an unknown Caller, leaves it false.
        state = false;
        try {
            // The output port is only queried after the input port passes, so an invalid input
            // port never touches the output side.
            int in_port_id = CUSTOM_BaseCommPort.getInPort();
            if (CUSTOM_BaseCommPort.isInPortValid(in_port_id)) {
                int out_port_id = CUSTOM_BaseCommPort.getOutPort();
                if (CUSTOM_BaseCommPort.isOutPortValid(out_port_id)) {
                    state = true;
                } else {
                    // The bare Exception only routes control into the catch below. Any exception
                    // thrown by getInPort, getOutPort or the validity checks takes the same path.
                    throw new Exception();
                }
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            // Caller must not be null: equals would throw a NullPointerException, which the inner
            // catch does not intercept. A Caller other than "CLAIM" or "ENABLE" throws nothing,
            // and the method returns normally with state still false.
            try {
                if (Caller.equals("CLAIM")) {
                    // Only the CLAIM path drops the claimed flag. A failed ENABLE check leaves the
                    // claim in place.
                    CUSTOM_bClaimed = false;
                    TraceLog.traceMessage("[BasePrinterService] jpos.JposException :Device not claimed");
                    throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Device not claimed");
                } else if (Caller.equals("ENABLE")) {
                    TraceLog.traceMessage("[BasePrinterService] jpos.JposException : The physical device not Enabled");
                    throw new JposException(JposConst.JPOS_E_DISABLED, "The physical device not Enabled");
                }
            } catch (JposException jpe) {
                TraceLog.traceMessage("[BasePrinterService] jpos.JposException:Device not claimed");
                throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Device not claimed");
            }
        }
    }

    /**
     * Static, so the value is shared by every service instance in the JVM, and the last
     * Chk_ValidPI_Dummy call on any instance decides it.
     */
    public static boolean PortOpen = false;
    /**
     * Written only by Chk_ValidPI; true means both the input and the output port were valid at the
     * last check.
     */
    public boolean state = false;

    /* *******************************************************************
     * Checks the input port only and records the result in PortOpen
     * ******************************************************************* */
    public void Chk_ValidPI_Dummy() throws JposException {
        // Unlike Chk_ValidPI, this never throws despite its signature. Every failure, including
        // exceptions from the port calls, just ends with PortOpen set to false, and the output
        // port is not checked.
        try {
            int in_port_id = CUSTOM_BaseCommPort.getInPort();
            if (CUSTOM_BaseCommPort.isInPortValid(in_port_id)) {
                PortOpen = true;
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            PortOpen = false;
        }
    }

    /**
     * The methods from here to the end of the class share one pattern. They log the call, run
     * checkOpenClaimEnable, log the message, then always throw JPOS_E_ILLEGAL. Because the state
     * check runs first, a closed, unclaimed or disabled device reports that error rather than
     * JPOS_E_ILLEGAL. Getters never return a value, and setters never store their argument.
     */
    @Override
    public boolean getCapCompareFirmwareVersion() throws JposException {
        // Element 0 of a freshly built stack trace is the current method, so the logged name is
        // this method's own name without hard-coding it.
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :"
                + "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public boolean getCapConcurrentPageMode() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public boolean getCapRecPageMode() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public boolean getCapSlpPageMode() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public boolean getCapUpdateFirmware() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    /**
     * Both the getter and the setter of each page-mode property below throw, so nothing page-mode
     * related is ever held by this class.
     */
    @Override
    public String getPageModeArea() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeDescriptor() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeHorizontalPosition() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    /**
     * The argument is ignored; the call still goes through the state check, so its error code
     * depends on device state only.
     */
    @Override
    public void setPageModeHorizontalPosition(int i) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public String getPageModePrintArea() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModePrintArea(String s) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModePrintDirection() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModePrintDirection(int i) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeStation() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModeStation(int i) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getPageModeVerticalPosition() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void setPageModeVerticalPosition(int i) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void clearPrintArea() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    /**
     * The result array is never written, so callers must not rely on its contents after this call.
     */
    @Override
    public void compareFirmwareVersion(String s, int[] ints) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void pageModePrint(int i) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public void updateFirmware(String s) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    /**
     * None of the bitmap arguments are read or checked; the outcome depends only on device state.
     */
    @Override
    public void printMemoryBitmap(int i, byte[] bytes, int i2, int i3, int i4) throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    /**
     * Like the slip variant below, this capability getter throws instead of returning a value.
     */
    @Override
    public int getCapRecRuledLine() throws JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    @Override
    public int getCapSlpRuledLine() throws JposException {

        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

    /**
     * All six parameters are ignored. The call fails with the state-check error or with
     * JPOS_E_ILLEGAL, never by drawing anything.
     */
    @Override
    public void drawRuledLine(int station, String
            positionList, int lineDirection, int length, int
                                      lineThickness, int lineColor) throws
            JposException {
        TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(), null);
        checkOpenClaimEnable();
        TraceLog.traceMessage("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "An attempt was made to perform an illegal or unsupported operation" +
                " with the Device, or an invalid parameter value is used.");
    }

}
