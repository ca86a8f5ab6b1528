/*
 * Declares what the service may ask of a printer port: sending data, claiming, opening, releasing
 * and closing it on behalf of an owner, status checks, identity reads and direct I/O. Five kinds
 * of listener are each added and removed in pairs. Port failures surface as PortException.
 */
package custom.services.posprinterPortComm;

import custom.services.posprinterPortComm.p001.PortCommListener;
import custom.services.posprinterPortComm.p001.PortConfigurable;
import custom.services.posprinterPortComm.p001.PortReader;
import custom.services.posprinterPortComm.p001.PortResultListener;
import custom.services.posprinterPortComm.p001.PortWriter;

import jpos.services.POSPrinterService12;

/**
 * A printer port as the service sees it; BasePortComm implements it and CommPortFactory makes it.
 */
public interface BaseCommPort {

    void sendData(byte[] data) throws PortException;

    /**
     * AsyncThread sends queued output through this form with the service as owner and turns a
     * PortException into an output error event.
     */
    void sendDataFrom(Object owner, byte[] data) throws PortException;

    void claimPort(Object owner) throws PortException;

    void openPortFor(Object owner) throws PortException;

    void releasePort(Object owner) throws PortException;

    boolean checkStatus(int level) throws PortException;

    void setLastData(Object o) throws PortException;

    void prepare() throws PortException;

    void closePort() throws PortException;

    void addResultListener(PortResultListener l);

    void removeResultListener(PortResultListener l);

    void addStatusListener(PortConfigurable l);

    void removeStatusListener(PortConfigurable l);

    void addErrorListener(PortCommListener l);

    void removeErrorListener(PortCommListener l);

    void addEventListener(PortWriter l);

    void removeEventListener(PortWriter l);

    void addDataListener(PortReader l);

    void removeDataListener(PortReader l);

    /**
     * Takes the older service interface, which the service passes as itself.
     */
    void setPrinterService(POSPrinterService12 pps);

    POSPrinterService12 getPrinterService();

    int readPrinterId() throws PortException;

    /**
     * Both identity checks return a boxed Boolean, so a caller that unboxes the result must allow
     * for null.
     */
    Boolean isKnownPrinterId(int id) throws PortException;

    int readCustomerId() throws PortException;

    Boolean isKnownCustomerId(int id) throws PortException;

    byte[] directIO(byte[] cmd) throws PortException;

    /**
     * Declares no PortException, unlike the send, claim and close operations.
     */
    void reset();
}
