/*
 * Presents one writable raster as the complete image. It holds shared color models for gray and
 * sRGB data with or without alpha, at 8, 16 or 32 bits per sample, each backed by a byte, unsigned
 * short or int buffer of the same width. copyData fills a raster supplied by the caller from the
 * stored raster, and getTile hands out the stored raster, but only for tile (0, 0).
 */
package app.ui;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

import org.apache.xmlgraphics.image.GraphicsUtil;
import org.apache.xmlgraphics.image.codec.util.SimpleRenderedImage;

public class PngRaster
    extends SimpleRenderedImage {

  /**
   * Seven names for color type codes 0 to 6; positions 1 and 5 read Error.
   */
  private static final String[] colorTypeNames =
    new String[] { "Grayscale",
                   "Error",
                   "Truecolor",
                   "Index",
                   "Grayscale with alpha",
                   "Error",
                   "Truecolor with alpha" };

  /**
   * The one raster behind every tile request and every copyData call.
   */
  private WritableRaster raster;

  /**
   * A single 8-bit gray component.
   */
  private static final int[] gray8Bits = { 8 };

  /**
   * Opaque 8-bit gray in a byte buffer, with values from 0 to 255.
   */
  private static final ComponentColorModel gray8Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                            PngRaster.gray8Bits,
                            false, /* no alpha */
                            false, /* not premultiplied */
                            ColorModel.OPAQUE,
                            DataBuffer.TYPE_BYTE);

  /**
   * Two 8-bit components, gray first and alpha second.
   */
  private static final int[] grayAlpha8Bits = { 8, 8 };

  /**
   * Translucent gray with alpha kept apart from the gray value (not premultiplied), stored as
   * bytes.
   */
  private static final ComponentColorModel grayAlpha8Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                            PngRaster.grayAlpha8Bits,
                            true, /* alpha */
                            false, /* not premultiplied */
                            ColorModel.TRANSLUCENT,
                            DataBuffer.TYPE_BYTE);

  /**
   * A single 16-bit gray component.
   */
  private static final int[] gray16Bits = { 16 };

  /**
   * Opaque gray held as unsigned shorts, ranging from 0 to 65535.
   */
  private static final ComponentColorModel gray16Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                            PngRaster.gray16Bits,
                            false, /* no alpha */
                            false, /* not premultiplied */
                            ColorModel.OPAQUE,
                            DataBuffer.TYPE_USHORT);

  /**
   * Gray and alpha, each 16 bits wide.
   */
  private static final int[] grayAlpha16Bits = { 16, 16 };

  /**
   * Translucent 16-bit gray with straight alpha, two unsigned shorts per pixel.
   */
  private static final ComponentColorModel grayAlpha16Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                            PngRaster.grayAlpha16Bits,
                            true, /* alpha */
                            false, /* not premultiplied */
                            ColorModel.TRANSLUCENT,
                            DataBuffer.TYPE_USHORT);

  /**
   * A single 32-bit gray component.
   */
  private static final int[] gray32Bits = { 32 };

  /**
   * Opaque gray held in an int buffer.
   */
  private static final ComponentColorModel gray32Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                            PngRaster.gray32Bits,
                            false, /* no alpha */
                            false, /* not premultiplied */
                            ColorModel.OPAQUE,
                            DataBuffer.TYPE_INT);

  /**
   * Gray and alpha, each 32 bits wide.
   */
  private static final int[] grayAlpha32Bits = { 32, 32 };

  /**
   * Translucent 32-bit gray with straight alpha in int storage.
   */
  private static final ComponentColorModel grayAlpha32Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                            PngRaster.grayAlpha32Bits,
                            true, /* alpha */
                            false, /* not premultiplied */
                            ColorModel.TRANSLUCENT,
                            DataBuffer.TYPE_INT);

  /**
   * Red, green and blue, 8 bits each.
   */
  private static final int[] rgb8Bits = { 8, 8, 8 };

  /**
   * Opaque sRGB stored as three bytes of samples per pixel.
   */
  private static final ComponentColorModel rgb8Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            PngRaster.rgb8Bits,
                            false, /* no alpha */
                            false, /* not premultiplied */
                            ColorModel.OPAQUE,
                            DataBuffer.TYPE_BYTE);

  /**
   * Red, green, blue and alpha, 8 bits each.
   */
  private static final int[] rgba8Bits = { 8, 8, 8, 8 };

  /**
   * Translucent sRGB, four byte samples per pixel, color not premultiplied.
   */
  private static final ComponentColorModel rgba8Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            PngRaster.rgba8Bits,
                            true, /* alpha */
                            false, /* not premultiplied */
                            ColorModel.TRANSLUCENT,
                            DataBuffer.TYPE_BYTE);

  /**
   * Red, green and blue, 16 bits each.
   */
  private static final int[] rgb16Bits = { 16, 16, 16 };

  /**
   * Opaque sRGB with unsigned short samples.
   */
  private static final ComponentColorModel rgb16Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            PngRaster.rgb16Bits,
                            false, /* no alpha */
                            false, /* not premultiplied */
                            ColorModel.OPAQUE,
                            DataBuffer.TYPE_USHORT);

  /**
   * Four 16-bit components, with alpha as the last band.
   */
  private static final int[] rgba16Bits = { 16, 16, 16, 16 };

  /**
   * Translucent 16-bit sRGB with straight alpha.
   */
  private static final ComponentColorModel rgba16Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            PngRaster.rgba16Bits,
                            true, /* alpha */
                            false, /* not premultiplied */
                            ColorModel.TRANSLUCENT,
                            DataBuffer.TYPE_USHORT);

  /**
   * Red, green and blue, 32 bits each.
   */
  private static final int[] rgb32Bits = { 32, 32, 32 };

  /**
   * Opaque sRGB with one int per component.
   */
  private static final ComponentColorModel rgb32Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            PngRaster.rgb32Bits,
                            false, /* no alpha */
                            false, /* not premultiplied */
                            ColorModel.OPAQUE,
                            DataBuffer.TYPE_INT);

  /**
   * Four 32-bit components, with alpha as the last band.
   */
  private static final int[] rgba32Bits = { 32, 32, 32, 32 };

  /**
   * Translucent 32-bit sRGB with straight alpha in int storage.
   */
  private static final ComponentColorModel rgba32Model =
    new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            PngRaster.rgba32Bits,
                            true, /* alpha */
                            false, /* not premultiplied */
                            ColorModel.TRANSLUCENT,
                            DataBuffer.TYPE_INT);

  @Override
public WritableRaster copyData(final WritableRaster outRaster) {
    // Copies the stored pixels into the caller's raster rather than allocating a new one.
    GraphicsUtil.copyData(this.raster, outRaster);
    // Returns the argument itself, so the caller keeps ownership of the filled raster.
    return outRaster;
  }

  @Override
public Raster getTile(final int tileX, final int tileY) {
    // Only tile (0, 0) exists; for example, getTile(1, 0) throws.
    if (tileX != 0 || tileY != 0) {
      // The localized text is looked up under the key PNGImageDecoder17.
      final String message = Messages.getString("PNGImageDecoder17");
      throw new IllegalArgumentException(message);
    }

    return this.raster;
  }
}
