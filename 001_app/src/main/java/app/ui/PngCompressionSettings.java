/*
 * Encode parameters defaulting to no compression, checksums enabled and palette index -1.
 */
package app.ui;

import org.apache.xmlgraphics.image.codec.util.ImageEncodeParam;

public class PngCompressionSettings
    implements ImageEncodeParam {

  private CompressionType compression = CompressionType.NONE;

  private boolean checksumEnabled = true;

  private int paletteIndex = -1;
}
