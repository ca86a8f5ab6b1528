package custom.services;

/**
 * Width and height factors applied to a printed barcode.
 */
public class BarcodeScale {

    public double widthScale;

    public double heightScale;

    public BarcodeScale(double width, double height) {
        widthScale = width;
        heightScale = height;
    }
}
