package custom.services.posprinter;

import java.awt.image.BufferedImage;

/**
 * Turns an image into the raster bit image command GS v 0 (1D 76 30 00 xL xH yL yH d1...dk): one
 * bit a dot, the leftmost dot of each byte in its top bit, a set bit printed black.
 */
public class RasterEncoder
{

    /**
     * A black and white copy of the image (TYPE_BYTE_BINARY). Transparent pixels count as white;
     * a pixel whose luminance is below half is black.
     */
    public static BufferedImage toMonochrome(BufferedImage image)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage mono = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                mono.setRGB(x, y, isBlack(image.getRGB(x, y)) ? 0xFF000000 : 0xFFFFFFFF);
        return mono;
    }

    /**
     * The GS v 0 command for the image, placed left (-1), centred (-2) or right (-3) within
     * paperWidthDots, or with align dots of white before it.
     */
    public static CommandBuffer encodeRaster(BufferedImage image, int align, int paperWidthDots)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        int offset;
        if (align == -1)
            offset = 0;
        else if (align == -2)
            offset = (paperWidthDots - w) / 2;
        else if (align == -3)
            offset = paperWidthDots - w;
        else
            offset = align;
        if (offset < 0)
            offset = 0;

        int rowBytes = (offset + w + 7) / 8;
        byte[] data = new byte[rowBytes * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (isBlack(image.getRGB(x, y)))
                {
                    int dot = offset + x;
                    data[y * rowBytes + (dot >> 3)] |= (byte) (0x80 >> (dot & 7));
                }

        CommandBuffer cb = new CommandBuffer();
        cb.addBytes(new byte[] { 0x1D, 0x76, 0x30, 0x00,
            (byte) (rowBytes & 0xFF), (byte) ((rowBytes >> 8) & 0xFF),
            (byte) (h & 0xFF), (byte) ((h >> 8) & 0xFF) });
        cb.addBytes(data);
        return cb;
    }

    private static boolean isBlack(int argb)
    {
        int a = (argb >>> 24) & 0xFF;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        // composite over white paper, then ITU-R BT.601 luminance
        int lum = (299 * r + 587 * g + 114 * b) / 1000;
        lum = (lum * a + 255 * (255 - a)) / 255;
        return lum < 128;
    }
}
