package app.ui;

public class PngCompressionSettings
    implements EncoderSettings {

  /**
   * Defaults are no compression with the checksum enabled.
   */
  private CompressionType compression = CompressionType.NONE;

  private boolean checksumEnabled = true;

  private int paletteIndex = -1;
}
