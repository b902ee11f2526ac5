/*
 * Reads and writes rectangles of int pixels in a BufferedImage. For the INT_ARGB and INT_RGB types
 * it copies raster data directly. Other types go through getRGB and setRGB, which convert to
 * default ARGB. The pixel array is row-major with stride w.
 */
package app.ui;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

public class PixelUtils {

    private PixelUtils() {
    }

    public static int[] getPixels(BufferedImage src, int x, int y, int w, int h, int[] pixels) {
        // With a zero width or height, a new empty array is returned and any given array is left
        // untouched.
        if (w == 0 || h == 0) {
            return new int[0];
        }

        if (pixels == null) {
            pixels = new int[w * h];
        } else if (pixels.length < w * h) {
            throw new IllegalArgumentException("pixels array must have a length"
                    + " >= w*h");
        }

        int imageType = src.getType();
        if (imageType == BufferedImage.TYPE_INT_ARGB
                || imageType == BufferedImage.TYPE_INT_RGB) {
            Raster raster = src.getRaster();
            // For TYPE_INT_RGB these are raw ints without an alpha byte, whereas getRGB would
            // report opaque alpha.
            return (int[]) raster.getDataElements(x, y, w, h, pixels);
        }

        return src.getRGB(x, y, w, h, pixels, 0, w);
    }

    public static void setPixels(BufferedImage src, int x, int y, int w, int h, int[] pixels) {
        // A null array or a zero size writes nothing and raises no error.
        if (pixels == null || w == 0 || h == 0) {
            return;
        } else if (pixels.length < w * h) {
            throw new IllegalArgumentException("pixels array must have a length"
                    + " >= w*h");
        }

        int imageType = src.getType();
        if (imageType == BufferedImage.TYPE_INT_ARGB
                || imageType == BufferedImage.TYPE_INT_RGB) {
            src.getRaster().setDataElements(x, y, w, h, pixels);
        } else {
            src.setRGB(x, y, w, h, pixels, 0, w);
        }
    }
}
