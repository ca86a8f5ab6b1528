package custom.services.posprinter;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import custom.services.TraceLog;

/**
 * Draws the two-dimensional symbologies the printer receives as raster images: PDF417 (201),
 * DataMatrix (203), QR Code (204) and Aztec (206).
 */
public class BarcodeImageEncoder
{

    /**
     * The symbol as a black and white image, each module moduleWidth dots square (PDF417 rows are
     * the library's usual height), with no quiet zone. Null when the symbology is not one of the
     * above or the data cannot be encoded in it.
     */
    public BufferedImage encode(String data, int symbology, int moduleWidth)
    {
        BarcodeFormat format;
        switch (symbology)
        {
        case 201:
            format = BarcodeFormat.PDF_417;
            break;
        case 203:
            format = BarcodeFormat.DATA_MATRIX;
            break;
        case 204:
            format = BarcodeFormat.QR_CODE;
            break;
        case 206:
            format = BarcodeFormat.AZTEC;
            break;
        default:
            return null;
        }

        BitMatrix matrix;
        try
        {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 0);
            // width and height 0: the symbol at one pixel a module
            matrix = new MultiFormatWriter().encode(data, format, 0, 0, hints);
        }
        catch (Exception e)
        {
            TraceLog.traceException(e);
            return null;
        }

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        BufferedImage image = new BufferedImage(w * moduleWidth, h * moduleWidth, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < h * moduleWidth; y++)
            for (int x = 0; x < w * moduleWidth; x++)
                image.setRGB(x, y, matrix.get(x / moduleWidth, y / moduleWidth) ? 0xFF000000 : 0xFFFFFFFF);
        return image;
    }
}
