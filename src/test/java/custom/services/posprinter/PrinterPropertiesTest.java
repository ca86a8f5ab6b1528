package custom.services.posprinter;

import static custom.services.posprinter.PrinterFixture.contains;
import static custom.services.posprinter.PrinterFixture.errorCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import jpos.JposConst;
import jpos.POSPrinterConst;

/** J15 character sets, J16 receipt line properties and MapMode, J17 validateData, J20 unsupported surface. */
class PrinterPropertiesTest extends EnabledK80 {



    @Test
    void selectedCharacterSetPrintsNonAsciiInItsCodePage() throws Exception {
        // Needs 850 in the comma-separated list, since the rest of the test selects it.
        assertTrue(Arrays.asList(s.getCharacterSetList().split(",")).contains("850"));
        s.setCharacterSet(850);
        // Station 2 is the receipt; é is a single char that the selected code page must turn into
        // a single byte.
        byte[] sent = f.during(() -> s.printNormal(2, "\u00e9\n"));
        assertTrue(contains(sent, 0x1C, 0x25, 0x00, 0x1B, 0x74, 2)); // code page table 2 is 850
        assertTrue(contains(sent, 0x82)); // e acute in code page 850
        // The code is captured here but asserted last, after 437 is set, so a mismatch still
        // leaves the character set put back. The next read shows that a refused set leaves the
        // current one in place.
        int refused = errorCode(() -> s.setCharacterSet(4242)); // a set not in the list
        assertEquals(850, s.getCharacterSet());
        s.setCharacterSet(437);
        assertEquals(7004, refused); // the code's own refusal for a set not in the list
    }

    @Test
    void lineCharsSelectFontsLetterQualityIsSentAndOutOfRangeValuesAreRefused() throws Exception {
        // At least two entries are needed. Asking for one char more than list[0] must round up to
        // list[1] and switch font; with a list starting 42,56, asking for 43 gives 56.
        int[] list = Arrays.stream(s.getRecLineCharsList().split(",")).mapToInt(Integer::parseInt).toArray();
        byte[] sent = f.during(() -> s.setRecLineChars(list[0] + 1)); // rounded up to the second font
        assertTrue(contains(sent, 0x1B, 0xC1, 0x01, 0x1B, 0x4D, 0x00));
        assertEquals(list[1], s.getRecLineChars());
        assertTrue(contains(f.during(() -> s.setRecLetterQuality(true)), 0x1D, 0xF0, 0x00));
        // Each value must be refused with JPOS_E_ILLEGAL rather than clamped: one char past the
        // last entry, zero chars, zero spacing or height, and MapMode 5, one past metric.
        for (PrinterFixture.Action bad : new PrinterFixture.Action[] {
                () -> s.setRecLineChars(list[list.length - 1] + 1), () -> s.setRecLineChars(0),
                () -> s.setRecLineSpacing(0), () -> s.setRecLineHeight(0), () -> s.setMapMode(5)})
            assertEquals(JposConst.JPOS_E_ILLEGAL, errorCode(bad::run));
        s.setRecLineChars(list[0]);
    }

    @Test
    void mapModesConvertLineWidthAndSpacing() throws Exception {
        // Expected width is 640 dots times units per inch over 203, with integer division: twips
        // gives 640*1440/203 = 4539. Spacing drops to whole dots and back. Twips 240 sends ESC 3
        // with 33 dots (240*203/1440) and reads back 33*1440/203 = 234. Metric 400 becomes 31 dots
        // and reads back 390.
        int[][] modes = { // MapMode, units per inch, a line spacing in those units
            {POSPrinterConst.PTR_MM_DOTS, 203, 30}, {POSPrinterConst.PTR_MM_TWIPS, 1440, 240},
            {POSPrinterConst.PTR_MM_ENGLISH, 1000, 150}, {POSPrinterConst.PTR_MM_METRIC, 2560, 400},
        }; // the K80 prints 203 dots per inch, 640 dots a line; the code takes 2560 metric units an inch
        try {
            for (int[] m : modes) {
                s.setMapMode(m[0]);
                assertEquals(640 * m[1] / 203, s.getRecLineWidth(), "MapMode " + m[0]);
                int dots = m[2] * 203 / m[1];
                assertTrue(contains(f.during(() -> s.setRecLineSpacing(m[2])), 0x1B, 0x33, dots), "MapMode " + m[0]);
                assertEquals(dots * m[1] / 203, s.getRecLineSpacing(), "MapMode " + m[0]);
            }
        } finally {
            // MapMode 1 is dots; set again even when an assertion fails.
            s.setMapMode(1);
        }
    }

    @Test
    void validateDataAcceptsWhatThePrinterDoesAndRefusesTheRest() throws Exception {
        // validateData returns nothing, so acceptance here means only that no exception is thrown.
        for (String ok : new String[] {"\u001b|bC\u001b|1uC\u001b|cA\u001b|2C\u001b|N text\n", "\u001b|3lF",
                "\u001b|100P", "\u001b|4E1234"})
            s.validateData(2, ok);
        for (String refused : new String[] {"\u001b|fC", "\u001b|rC", "\u001b|9C", "\u001b|zz", "\u001b|5E12"})
            assertEquals(JposConst.JPOS_E_ILLEGAL, errorCode(() -> s.validateData(2, refused)), refused);
        // Station 1, the journal, refuses even plain text.
        assertEquals(JposConst.JPOS_E_ILLEGAL, errorCode(() -> s.validateData(1, "text")));
        assertEquals(JposConst.JPOS_E_ILLEGAL, errorCode(() -> s.validateData(2, "\u001b|50P"))); // a plain cut takes 100 only
    }

    @Test
    void unsupportedStationsModesAndFeaturesAreRefused() throws Exception {
        // Journal and slip insertion, firmware update, ruled lines, mark feed and memory bitmaps
        // must each be refused with JPOS_E_ILLEGAL.
        for (PrinterFixture.Action call : new PrinterFixture.Action[] {
                () -> s.getJrnLineChars(), () -> s.beginInsertion(0),
                () -> s.updateFirmware("fw.bin"), () -> s.drawRuledLine(2, "0,100", 1, 100, 1, 1),
                () -> s.markFeed(POSPrinterConst.PTR_MF_TO_CUTTER),
                () -> s.printMemoryBitmap(2, new byte[] {0}, POSPrinterConst.PTR_BMT_BMP, 0, 0)})
            assertEquals(JposConst.JPOS_E_ILLEGAL, errorCode(call::run));
        assertFalse(s.getCapStatisticsReporting() || s.getCapRecPageMode());
        // With statistics reporting unsupported, this call must still return without throwing.
        s.retrieveStatistics(new String[] {""});
    }
}
