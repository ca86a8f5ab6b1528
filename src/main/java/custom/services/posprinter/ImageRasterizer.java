/*
 * Turns an image into printer raster bytes: optionally scales it to a requested width, converts it
 * to monochrome, rotates it, then encodes it with RasterEncoder. imageFileToBytes reads a file
 * with ImageIO and passes the image to imageToBytes, while scaleDots turns the requested width
 * into printer dots. The final encoding reads alignment and paper width from static fields of
 * BasePrinterService, so output depends on that shared state.
 */
package custom.services.posprinter;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jpos.POSPrinterConst;

public class ImageRasterizer
{

    public int iImgLinePrinted;
    public int iSegmentHeight;

    public ImageRasterizer()
    {
        iImgLinePrinted = 0;
        iSegmentHeight = 0;
    }

    public byte[] imageFileToBytes(File file, int width, int mapMode, int rotation)
        throws Exception
    {
        return imageToBytes(ImageIO.read(file), width, mapMode, rotation);
    }

    public byte[] imageToBytes(BufferedImage bufferedimage, int width, int mapMode, int rotation)
        throws Exception
    {
        BufferedImage image;
        Graphics2D graphics2d;
        // PTR_BM_ASIS keeps the original size, any other width is converted from mapMode to dots
        // and scales the image proportionally
        if (width == POSPrinterConst.PTR_BM_ASIS)
            image = bufferedimage;
        else
        {
            width = scaleDots(width, mapMode);
            // Height keeps the aspect ratio with integer division; a 400x200 image scaled to 203
            // dots becomes 203x101.
            int height = width * bufferedimage.getHeight() / bufferedimage.getWidth();
            // TYPE_CUSTOM cannot be passed to the BufferedImage constructor, so such images are
            // redrawn as TYPE_INT_ARGB.
            image = new BufferedImage(width, height, bufferedimage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : bufferedimage.getType());
            graphics2d = image.createGraphics();
            graphics2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics2d.drawImage(bufferedimage, 0, 0, width, height, 0, 0, bufferedimage.getWidth(), bufferedimage.getHeight(), null);
            graphics2d.dispose();
        }
        // Monochrome conversion comes before rotation, so rotation only moves already converted
        // pixels.
        image = RasterEncoder.toMonochrome(image);
        // PTR_RP_RIGHT90 rotates by 90, PTR_RP_LEFT90 by 270 and PTR_RP_ROTATE180 by 180 degrees
        if (rotation != POSPrinterConst.PTR_RP_NORMAL)
            if (rotation == POSPrinterConst.PTR_RP_RIGHT90)
            {
                image = rotateImage(image, 90);
            } else
            {
                // A rotation code other than the three known ones leaves angle at 0, and
                // rotateImage then returns the image unchanged.
                int angle;
                if (rotation == POSPrinterConst.PTR_RP_LEFT90)
                    angle = 270;
                else
                if (rotation == POSPrinterConst.PTR_RP_ROTATE180)
                    angle = 180;
                else
                    angle = 0;
                image = rotateImage(image, angle);
            }

        return RasterEncoder.encodeRaster(image, BasePrinterService.align, BasePrinterService.CUSTOM_iPrnPaperWidth).toByteArray();
    }

    /**
     * Copies pixel by pixel into a new image, swapping width and height for 90 and 270; any angle
     * other than 90, 180 or 270 returns the input as is.
     */
    public static BufferedImage rotateImage(BufferedImage bufferedimage, int angle)
    {
        int width = bufferedimage.getWidth();
        int height = bufferedimage.getHeight();
        BufferedImage rotated = null;
        if (angle == 90 || angle == 270)
            rotated = new BufferedImage(height, width, bufferedimage.getType());
        else
        if (angle == 180)
            rotated = new BufferedImage(width, height, bufferedimage.getType());
        else
            return bufferedimage;
        // A quarter turn clockwise: source (x, y) lands at (height-1-y, x), so in a 3x2 image the
        // top-left pixel moves to (1, 0).
        if (angle == 90)
        {
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++)
                    rotated.setRGB((height - y) - 1, x, bufferedimage.getRGB(x, y));

        }
        if (angle == 180)
        {
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++)
                    rotated.setRGB((width - x) - 1, (height - y) - 1, bufferedimage.getRGB(x, y));

        }
        // A quarter turn counter-clockwise: source (x, y) lands at (y, width-1-x), so in a 3x2
        // image the top-left pixel moves to (0, 2).
        if (angle == 270)
        {
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++)
                    rotated.setRGB(y, (width - x) - 1, bufferedimage.getRGB(x, y));

        }
        // The source is flushed only after copying, so its resources are released once the rotated
        // copy exists.
        bufferedimage.flush();
        return rotated;
    }

    protected int scaleDots(int value, int mapMode)
    {
        // PTR_MM_DOTS returns the value unchanged. Other codes scale by 203/unitsPerInch with
        // truncation, e.g. 500 with PTR_MM_ENGLISH gives 500*203/1000 = 101. Unknown codes keep
        // unitsPerInch at 203 and return the value unchanged.
        int unitsPerInch = 203;
        switch (mapMode)
        {
        case POSPrinterConst.PTR_MM_DOTS:
            return value;

        case POSPrinterConst.PTR_MM_TWIPS:
            unitsPerInch = 1440;
            break;

        case POSPrinterConst.PTR_MM_ENGLISH:
            unitsPerInch = 1000;
            break;

        case POSPrinterConst.PTR_MM_METRIC:
            unitsPerInch = 2560;
            break;

        default:
            break;
        }
        return value * 203 / unitsPerInch;
    }
}
