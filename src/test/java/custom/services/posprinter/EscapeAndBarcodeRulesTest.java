package custom.services.posprinter;

import static custom.services.posprinter.PrintJobsTest.code;
import static custom.services.posprinter.PrintJobsTest.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The rules J3 and J5 rest on: each escape sequence to K80 bytes, and the barcode checks. */
class EscapeAndBarcodeRulesTest extends EnabledK80 {

    static final String E = "\u001b|";
    static final int B0 = 0x1B, GS = 0x1D;
    /** Font 0 then GS ! 00, which each style change repeats after its ESC ! byte. */
    static final int[] FONT0_SIZE0 = {B0, 0xC1, 0, B0, 0x4D, 0, GS, 0x21, 0};

    static int[] mode(int printMode) {
        return PrintJobsTest.cat(new int[] {B0, 0x21, printMode}, FONT0_SIZE0);
    }

    @Test
    void eachEscapeSequenceBecomesTheK80Command() throws Exception {
        Object[][] cases = { // sequence after ESC|, bytes expected right before the marker character
            {"bC", mode(0x08)}, {"uC", mode(0x80)}, {"iC", mode(0x40)},
            {"rvC", new int[] {GS, 0x42, 0x31}}, {"tpC", new int[] {GS, 0x7E, 1}}, {"tbC", new int[] {GS, 0x7E, 0}},
            {"cA", new int[] {B0, 0x61, 0x31}}, {"rA", new int[] {B0, 0x61, 0x32}},
            {"1C", mode(0x00)},
            {"2C", new int[] {B0, 0x21, 0x20, B0, 0xC1, 0, B0, 0x4D, 0, GS, 0x21, 0x10}},
            {"3C", new int[] {B0, 0x21, 0x10, B0, 0xC1, 0, B0, 0x4D, 0, GS, 0x21, 0x01}},
            {"4C", new int[] {B0, 0x21, 0x30, B0, 0xC1, 0, B0, 0x4D, 0, GS, 0x21, 0x11}},
            {"2hC", new int[] {GS, 0x21, 0x10, B0, 0xC1, 0, B0, 0x4D, 0, GS, 0x21, 0x10}},
            {"3vC", new int[] {GS, 0x21, 0x02, B0, 0xC1, 0, B0, 0x4D, 0, GS, 0x21, 0x02}},
            // normal after bold and reverse: scale, left, ESC ! 00, font, GS B 0, font, scale
            {"bC" + E + "rvCx" + E + "N", PrintJobsTest.cat(new int[] {0x78, GS, 0x21, 0, B0, 0x61, 0x30, B0, 0x21, 0},
                FONT0_SIZE0, new int[] {GS, 0x42, 0x30}, FONT0_SIZE0)},
            {"lF", new int[] {0x0A, B0, 0x4A, 1}}, {"3lF", new int[] {0x0A, B0, 0x4A, 3}},
            {"P", new int[] {B0, 0x69, GS, 0x65, 5}}, {"50P", new int[] {B0, 0x6D, GS, 0x65, 5}},
            {"100fP", new int[] {B0, 0x64, 0, B0, 0x69, GS, 0x65, 5}}, {"50fP", new int[] {B0, 0x64, 0, B0, 0x6D, GS, 0x65, 5}},
            {"3E\u0001\u00c1\u0003", new int[] {GS, 0x21, 0, 1, 0xC1, 3}}, // embedded bytes, as given
            {"uF", new int[] {GS, 0x21, 0}}, {"rF", new int[] {GS, 0x21, 0}}, // K80 has neither: nothing sent
            {"1fT", new int[] {B0, 0xC1, 1, B0, 0x4D, 0}}, {"2fT", new int[] {B0, 0xC1, 1, B0, 0x4D, 1}},
            {"0fT", new int[] {B0, 0xC1, 0, B0, 0x4D, 0}},
        };
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < cases.length; i++)
            text.append(E).append("N").append(E).append(cases[i][0]).append((char) ('A' + i));
        byte[] out = f.during(() -> s.printNormal(2, text.toString()));
        for (int i = 0; i < cases.length; i++) {
            int[] want = (int[]) cases[i][1];
            int[] seq = java.util.Arrays.copyOf(want, want.length + 1);
            seq[want.length] = 'A' + i;
            has(out, seq);
        }
        // a sequence the code consumes leaves no trace of its letters
        assertFalse(PrinterFixture.contains(out, 'u', 'F') || PrinterFixture.contains(out, 'r', 'F'));
    }

    @Test
    void feedCutTakesLinesToPaperCutAndRefusesOtherPercentages() throws Exception {
        try {
            s.setRecLinesToPaperCut(5);
            has(f.during(() -> s.printNormal(2, E + "fPq")), B0, 0x64, 5, B0, 0x69, GS, 0x65, 5, 'q');
        } finally {
            s.setRecLinesToPaperCut(0);
        }
        assertEquals(106, code(() -> s.printNormal(2, E + "30fP")));
    }

    @Test
    void barcodeDataAndDimensionsTheSymbologyRefuses() {
        Object[][] refused = { // symbology, data
            {101, "0123456789A"}, {102, "11234567890"}, {103, "012345"}, {104, "01234567890"},
            {108, "abc"}, {106, "123"}, {107, "A12E"}, {109, "\u00e9"}, {105, "1234"}};
        for (Object[] r : refused)
            assertEquals(106, code(() -> s.printBarCode(2, (String) r[1], (Integer) r[0], 50, 2, -2, -13)),
                    r[0] + " " + r[1]);
        assertEquals(106, code(() -> s.printBarCode(2, "1234", 106, 256, 2, -1, -13))); // height over a byte
        assertEquals(106, code(() -> s.printBarCode(2, "1234", 106, 50, 7, -1, -13))); // module over 6
        assertEquals(106, code(() -> s.printBarCode(2, "1234", 106, 50, 2, -4, -13))); // alignment
        assertEquals(106, code(() -> s.printBarCode(3, "1234", 106, 50, 2, -1, -13))); // station
    }
}
