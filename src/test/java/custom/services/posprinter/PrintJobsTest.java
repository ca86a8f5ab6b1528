package custom.services.posprinter;

import static custom.services.posprinter.PrinterFixture.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.File;
import java.util.HexFormat;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import jpos.JposException;

/** J3 to J11 on the K80 service: the bytes the printer receives, and each job's harmless mistake. */
class PrintJobsTest extends EnabledK80 {

    static final String E = "\u001b|";
    static final int[] RASTER = {0x1D, 0x76, 0x30, 0x00};
    /** 16 x 4 dots, the left half black. */
    static String halfBlack;

    @BeforeAll
    static void writeImage() throws Exception {
        halfBlack = image(16, 4);
    }

    static String image(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                img.setRGB(x, y, x < w / 2 ? 0 : 0xFFFFFF);
        File file = File.createTempFile("image", ".bmp");
        file.deleteOnExit();
        ImageIO.write(img, "bmp", file);
        return file.getPath();
    }

    static int code(Executable call) {
        return assertThrows(JposException.class, call).getErrorCode();
    }

    static int find(byte[] data, int... seq) {
        for (int i = 0; i + seq.length <= data.length; i++) {
            int j = 0;
            while (j < seq.length && (data[i + j] & 0xFF) == seq[j])
                j++;
            if (j == seq.length)
                return i;
        }
        return -1;
    }

    static int[] cat(int[]... parts) {
        return java.util.Arrays.stream(parts).flatMapToInt(java.util.Arrays::stream).toArray();
    }

    static void has(byte[] out, int... seq) {
        assertTrue(contains(out, seq), () -> "missing " + hex(toBytes(seq)) + " in " + hex(out));
    }

    static String hex(byte[] b) {
        return HexFormat.ofDelimiter(" ").formatHex(b);
    }

    static byte[] toBytes(int[] seq) {
        byte[] b = new byte[seq.length];
        for (int i = 0; i < seq.length; i++)
            b[i] = (byte) seq[i];
        return b;
    }

    @Test
    void j3PrintNormalAndImmediateSendTextAndEscapesOnlyOnTheReceipt() throws Exception {
        byte[] out = f.during(() -> s.printNormal(2, "AB" + E + "bCcd"));
        // each print starts with rotation off (ESC { 0, ESC V 0) and the pitch command GS P
        has(out, 0x1B, 0x7B, 0x30, 0x1B, 0x56, 0x30, 0x1D, 0x50);
        // text, bold on (ESC ! 08, font, GS ! 00), text, implicit LF
        has(out, 0x41, 0x42, 0x1B, 0x21, 0x08, 0x1B, 0xC1, 0x00, 0x1B, 0x4D, 0x00, 0x1D, 0x21, 0x00, 0x63, 0x64, 0x0A);
        out = f.during(() -> s.printImmediate(2, E + "cAxy"));
        has(out, 0x1B, 0x61, 0x31, 0x78, 0x79, 0x0A);

        out = f.during(() -> {
            assertEquals(106, code(() -> s.printNormal(1, "zz")));
            assertEquals(106, code(() -> s.printImmediate(4, "zz")));
        });
        assertFalse(contains(out, 0x7A, 0x7A));
    }

    @Test
    void j4PrintTwoNormalPrintsBothInOrder() throws Exception {
        byte[] out = f.during(() -> s.printTwoNormal(2, "AA", "BB"));
        int first = find(out, 0x41, 0x41, 0x0A), second = find(out, 0x42, 0x42, 0x0A);
        assertTrue(first >= 0 && second > first, hex(out));

        out = f.during(() -> assertEquals(106, code(() -> s.printTwoNormal(1, "CC", "DD"))));
        assertFalse(contains(out, 0x43, 0x43));

        // async, with the port held so nothing is sent yet: data1 and data2 queue behind the
        // earlier job, in that order
        s.setAsyncMode(true);
        try {
            out = f.during(() -> {
                synchronized (s.CUSTOM_BaseCommPort) {
                    s.printNormal(2, "LL");
                    s.printTwoNormal(2, "AAAA", "BBBB");
                }
            });
        } finally {
            s.setAsyncMode(false);
        }
        int earlier = find(out, 0x4C, 0x4C);
        first = find(out, 0x41, 0x41, 0x41, 0x41);
        assertTrue(earlier >= 0 && first > earlier && find(out, 0x42, 0x42, 0x42, 0x42) > first, hex(out));
    }

    @Test
    void j5OneDimensionalBarcodesBecomeGsK() throws Exception {
        Object[][] cases = { // symbology, data, GS k m
            {101, "01234567890", 0x41}, {102, "04210000526", 0x42}, {104, "4006381333931", 0x43},
            {103, "7351353", 0x44}, {108, "ABC-12", 0x45}, {106, "1234", 0x46},
            {107, "A123B", 0x47}, {109, "ab12", 0x48}, {110, "{BAb1", 0x49}};
        byte[] out = f.during(() -> {
            for (Object[] c : cases)
                s.printBarCode(2, (String) c[1], (Integer) c[0], 50, 2, -2, -13);
            // right aligned, text above, width given as total dots (300 / 95 modules -> module 3)
            s.printBarCode(2, "012345678901", 104, 80, 300, -3, -12);
            // Code128 of an even count of digits takes code set C, each digit pair as one value
            s.printBarCode(2, "123456", 110, 50, 2, -1, -11);
            s.printBarCode(2, "12345678", 110, 50, 200, -1, -11); // 79 modules in 200 dots: module 2
            s.printBarCode(2, "abcdefghijklmnopqrstuvwxyz", 109, 50, 2, -1, -11); // Code93, two symbols a letter
        });
        for (Object[] c : cases) {
            byte[] data = ((String) c[1]).getBytes();
            int[] cmd = new int[19 + data.length];
            int[] head = {0x1B, 0x61, 0x31, 0x1D, 0x68, 50, 0x1D, 0x77, 2, 0x1D, 0x48, 2, 0x1D, 0x66, 0,
                0x1D, 0x6B, (Integer) c[2], data.length};
            System.arraycopy(head, 0, cmd, 0, head.length);
            for (int i = 0; i < data.length; i++)
                cmd[19 + i] = data[i];
            has(out, cmd);
        }
        has(out, 0x1B, 0x61, 0x32, 0x1D, 0x68, 80, 0x1D, 0x77, 3, 0x1D, 0x48, 1, 0x1D, 0x66, 0, 0x1D, 0x6B, 0x43, 12);
        has(out, 0x1D, 0x6B, 0x49, 5, 0x7B, 0x43, 12, 34, 56);
        has(out, 0x1D, 0x77, 2, 0x1D, 0x48, 0, 0x1D, 0x66, 0, 0x1D, 0x6B, 0x49, 6, 0x7B, 0x43, 12, 34, 56, 78);
        has(out, 0x1D, 0x6B, 0x48, 26, 'a', 'b', 'c');

        out = f.during(() -> assertEquals(106, code(() -> s.printBarCode(2, "0123456789A", 101, 50, 2, -2, -13))));
        assertFalse(contains(out, 0x1D, 0x6B));
    }

    @Test
    void j6TwoDimensionalBarcodesAreSentAsRasterImages() throws Exception {
        byte[] out = f.during(() -> {
            s.printBarCode(2, "HELLO", 204, 50, 2, -1, -11); // QR 21 modules, 2 dots each, left
            s.printBarCode(2, "HELLO", 204, 50, 1, -2, -11); // QR centred: (640 - 21) / 2 dots before it
            s.printBarCode(2, "HELLO", 203, 50, 1, -1, -11); // DataMatrix 12 x 12
            s.printBarCode(2, "HELLO", 206, 50, 1, -1, -11); // Aztec compact 15 x 15
            s.printBarCode(2, "HELLO", 201, 50, 1, -1, -11); // PDF417
        });
        // QR first row: 7 dark modules (14 dots), 2 light dots, ...
        has(out, cat(RASTER, new int[] {6, 0, 42, 0, 0xFF, 0xFC}));
        has(out, cat(RASTER, new int[] {42, 0, 21, 0}));
        has(out, cat(RASTER, new int[] {2, 0, 12, 0}));
        has(out, cat(RASTER, new int[] {2, 0, 15, 0}));
        has(out, cat(RASTER, new int[] {13, 0, 24, 0, 0xFF, 0x54})); // PDF417 rows open with its start pattern

        out = f.during(() -> {
            assertEquals(106, code(() -> s.printBarCode(2, "HELLO", 202, 50, 1, -1, -11))); // MaxiCode
            assertEquals(106, code(() -> s.printBarCode(2, "HELLO", 204, 50, 40, -1, -11))); // wider than paper
        });
        assertFalse(contains(out, RASTER));
    }

    @Test
    void j7PrintBitmapScalesAndAlignsTheImage() throws Exception {
        byte[] out = f.during(() -> {
            s.printBitmap(2, halfBlack, -11, -1);
            s.printBitmap(2, halfBlack, -11, -2);
            s.printBitmap(2, halfBlack, -11, -3);
            s.printBitmap(2, halfBlack, 8, -1);
            s.setMapMode(4);
            s.printBitmap(2, halfBlack, 1000, -1); // 1000 in map mode 4 is 79 dots
            s.setMapMode(1);
            s.printBitmap(2, new File(halfBlack).toURI().toString(), -11, -1); // a file: URL
        });
        has(out, cat(RASTER, new int[] {2, 0, 4, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0}));
        // centred on 640 dots: 312 white dots, so row bytes 41 and the black byte at 39
        int c = find(out, cat(RASTER, new int[] {41, 0, 4, 0}));
        assertTrue(c >= 0 && out[c + 8 + 38] == 0 && out[c + 8 + 39] == (byte) 0xFF && out[c + 8 + 40] == 0);
        // right: 624 white dots, row bytes 80, black byte at 78
        int r = find(out, cat(RASTER, new int[] {80, 0, 4, 0}));
        assertTrue(r >= 0 && out[r + 8 + 78] == (byte) 0xFF && out[r + 8 + 79] == 0);
        // scaled to 8 dots wide keeps the aspect: 2 rows of 4 black dots
        has(out, cat(RASTER, new int[] {1, 0, 2, 0, 0xF0, 0xF0}));
        has(out, cat(RASTER, new int[] {10, 0, 19, 0}));

        // a grey PNG with alpha is read back as a custom image type, which scales all the same
        ColorModel grey = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
                Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        BufferedImage img = new BufferedImage(grey, grey.createCompatibleWritableRaster(16, 4), false, null);
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 16; x++)
                img.getRaster().setPixel(x, y, new int[] {x < 8 ? 0 : 255, 255});
        File png = File.createTempFile("grey", ".png");
        png.deleteOnExit();
        ImageIO.write(img, "png", png);
        has(f.during(() -> s.printBitmap(2, png.getPath(), 8, -1)), cat(RASTER, new int[] {1, 0, 2, 0, 0xF0, 0xF0}));

        assertEquals(109, code(() -> s.printBitmap(2, halfBlack + ".missing", -11, -1)));
    }

    @Test
    void j8StoredBitmapsAndLogosArePrintedByEscapes() throws Exception {
        String bottom = image(8, 2);
        s.setBitmap(3, 2, halfBlack, -11, -1);
        s.setLogo(1, halfBlack);
        s.setLogo(2, bottom);
        byte[] out = f.during(() -> s.printNormal(2, "x" + E + "3By" + E + "tL" + E + "bLq"));
        has(out, cat(new int[] {0x78, 0x0A}, RASTER, new int[] {2, 0, 4, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0, 0x79}));
        // logos are centred: 41 row bytes, the top logo 4 rows, then the bottom logo 2 rows
        int top = find(out, cat(RASTER, new int[] {41, 0, 4, 0})), low = find(out, cat(RASTER, new int[] {41, 0, 2, 0}));
        assertTrue(top > 0 && low > top, hex(out));

        assertEquals(106, code(() -> s.setBitmap(0, 2, halfBlack, -11, -1)));
        assertEquals(106, code(() -> s.setBitmap(21, 2, halfBlack, -11, -1)));
    }

    @Test
    void j9CutPaperSendsFullAndPartialCut() throws Exception {
        byte[] out = f.during(() -> {
            s.cutPaper(100);
            assertEquals(106, code(() -> s.cutPaper(30)));
            s.cutPaper(50);
        });
        // full cut ESC i, then partial cut ESC m, and nothing for 30
        assertEquals(hex(new byte[] {0x1B, 0x69, 0x1B, 0x6D}), hex(out).replace("10 04 14", "").replaceAll("\\s+", " ").trim());
    }

    @Test
    void j10RotatePrintAppliesToTextBarcodeAndBitmap() throws Exception {
        try {
            s.rotatePrint(2, 0x0103); // text 180: upside-down on after the reset
            byte[] out = f.during(() -> {
                assertEquals(106, code(() -> s.rotatePrint(2, 0x1101))); // barcode right 90
                assertEquals(106, code(() -> s.rotatePrint(2, 0x2103))); // bitmap 180
                assertEquals(106, code(() -> s.rotatePrint(2, 7)));
                s.printNormal(2, "R");
            });
            has(out, 0x1B, 0x7B, 0x30, 0x1B, 0x56, 0x30, 0x1B, 0x7B, 0x31, 0x1D, 0x50);
            // the refused codes changed nothing: the barcode goes out unrotated
            out = f.during(() -> s.printBarCode(2, "1234", 106, 50, 2, -1, -13));
            has(out, 0x1B, 0x7B, 0x30, 0x1B, 0x56, 0x30, 0x1B, 0x61, 0x30, 0x1D, 0x68);

            s.rotatePrint(2, 0x0001);
            s.rotatePrint(2, 0x1103); // barcode 180
            out = f.during(() -> s.printBarCode(2, "1234", 106, 50, 2, -1, -13));
            has(out, 0x1B, 0x7B, 0x31, 0x1B, 0x61, 0x30, 0x1D, 0x68);
            s.rotatePrint(2, 0x1001);

            s.rotatePrint(2, 0x0101); // right 90: the 16 x 4 image becomes 4 x 16, clockwise
            out = f.during(() -> s.printBitmap(2, halfBlack, -11, -1));
            has(out, cat(RASTER, new int[] {1, 0, 16, 0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0,
                0, 0, 0, 0, 0, 0, 0, 0}));
        } finally {
            s.rotatePrint(2, 0x0001);
            s.rotatePrint(2, 0x1001);
        }
    }

    @Test
    void j11TransactionPrintHoldsOutputThenSendsItInOrder() throws Exception {
        s.transactionPrint(2, 11);
        byte[] held = f.during(() -> {
            s.printNormal(2, "T1");
            s.printBarCode(2, "1234", 106, 50, 2, -1, -13);
            s.cutPaper(100);
        });
        byte[] out = f.during(() -> s.transactionPrint(2, 12));
        assertFalse(contains(held, 0x54, 0x31) || contains(held, 0x1D, 0x6B) || contains(held, 0x1B, 0x69));
        int text = find(out, 0x54, 0x31, 0x0A), bar = find(out, 0x1D, 0x6B, 0x46), cut = find(out, 0x1B, 0x69);
        assertTrue(text >= 0 && bar > text && cut > bar, hex(out));
    }
}
