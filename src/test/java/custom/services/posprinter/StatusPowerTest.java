package custom.services.posprinter;

import static custom.services.posprinter.PrinterFixture.errorCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.StatusUpdateEvent;

/** J13: status decoding into StatusUpdateEvents and properties; power online/offline, PowerNotify. */
class StatusPowerTest {

    /**
     * Lets a table row carry a property check on the service that may throw.
     */
    interface Check {
        boolean holds(BasePrinterService s) throws Exception;
    }

    @Test
    void polledStatusBecomesStatusUpdateEventsAndProperties() throws Exception {
        // Rows run in order and each event reports a change from the row before. In byte 2, 01 is
        // paper empty, 04 near end and 20 ticket out; in byte 3, 02 is cover open. So row 2 clears
        // empty and sets near end, row 3 clears near end, opens the cover and puts a ticket out,
        // and row 4 clears both.
        Object[][] rows = { // status bytes, events expected, property check
            {"10 0F 01 00 00 00", new int[] {POSPrinterConst.PTR_SUE_REC_EMPTY}, (Check) s -> s.getRecEmpty()},
            {"10 0F 04 00 00 00", new int[] {POSPrinterConst.PTR_SUE_REC_PAPEROK, POSPrinterConst.PTR_SUE_REC_NEAREMPTY},
                (Check) s -> !s.getRecEmpty() && s.getRecNearEnd()},
            {"10 0F 20 02 00 00", new int[] {POSPrinterConst.PTR_SUE_COVER_OPEN, POSPrinterConst.PTR_SUE_REC_PAPEROK, 45},
                (Check) s -> s.getCoverOpen() && !s.getRecNearEnd()},
            {"10 0F 00 00 00 00", new int[] {POSPrinterConst.PTR_SUE_COVER_OK, 48}, (Check) s -> !s.getCoverOpen()},
        }; // 45 and 48: ticket out and taken, reported only with EnableTOStsSignal
        try (PrinterFixture f = new PrinterFixture(567)) {
            // Put in before open, when the service is handed the entry.
            f.entry.put("EnableTOStsSignal", "true");
            f.open("K80.CUSTOM_K80PrinterService");
            BasePrinterService s = f.enable();
            for (Object[] row : rows) {
                // Cleared per row so await cannot match an event with the same status left from an
                // earlier row.
                f.events.clear();
                f.status((String) row[0]);
                // Each status is awaited on its own over the whole list, so the events may arrive
                // in any order.
                for (int status : (int[]) row[1])
                    f.await(StatusUpdateEvent.class, e -> e.getStatus() == status);
                assertTrue(((Check) row[2]).holds(s), (String) row[0]);
                if (s.getCoverOpen()) { // the job's mistake: printing with the cover open
                    JposException e = assertThrows(JposException.class, () -> s.printNormal(2, "x\n"));
                    assertEquals(JposConst.JPOS_E_EXTENDED, e.getErrorCode());
                    assertEquals(POSPrinterConst.JPOS_EPTR_COVER_OPEN, e.getErrorCodeExtended());
                }
            }
        }
    }

    @Test
    void powerIsReportedOnlyWithPowerNotifyAndGoesOfflineWhenThePrinterStopsAnswering() throws Exception {
        // Power statuses are the JPOS_SUE_POWER_ codes from POWER_ONLINE upward; the printer
        // statuses of the table lie below them.
        Predicate<StatusUpdateEvent> power = e -> e.getStatus() >= JposConst.JPOS_SUE_POWER_ONLINE;
        try (PrinterFixture f = PrinterFixture.k80()) {
            BasePrinterService s = f.service;
            // With PowerNotify disabled for the first enable, PowerState stays unknown.
            s.setPowerNotify(JposConst.JPOS_PN_DISABLED);
            f.enable();
            assertEquals(JposConst.JPOS_PS_UNKNOWN, s.getPowerState());
            // Disabled before PowerNotify changes and enabled again, which must now fire
            // POWER_ONLINE.
            s.setDeviceEnabled(false);
            s.setPowerNotify(JposConst.JPOS_PN_ENABLED);
            s.setDeviceEnabled(true);
            f.await(StatusUpdateEvent.class, e -> e.getStatus() == JposConst.JPOS_SUE_POWER_ONLINE);
            assertEquals(JposConst.JPOS_PS_ONLINE, s.getPowerState());
            s.checkHealth(JposConst.JPOS_CH_EXTERNAL);
            // The ONLINE from the second enable must be the only power event; checkHealth adds
            // none.
            assertEquals(1, f.events.stream().filter(e -> e instanceof StatusUpdateEvent
                    && power.test((StatusUpdateEvent) e)).count()); // none from the first enable

            f.standIn.destroy();
            f.standIn.waitFor();
            f.await(StatusUpdateEvent.class, e -> e.getStatus() == JposConst.JPOS_SUE_POWER_OFF_OFFLINE);
            assertEquals(JposConst.JPOS_PS_OFF_OFFLINE, s.getPowerState());
            // Offline, checkHealth now fails with JPOS_E_FAILURE, where the same call succeeded
            // above.
            assertEquals(JposConst.JPOS_E_FAILURE, errorCode(() -> s.checkHealth(JposConst.JPOS_CH_EXTERNAL)));
            // PowerNotify may be set only while disabled; the code answers 105 otherwise.
            assertEquals(105, errorCode(() -> s.setPowerNotify(JposConst.JPOS_PN_DISABLED)));
        }
    }
}
