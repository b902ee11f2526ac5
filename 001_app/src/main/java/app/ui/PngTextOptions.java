package app.ui;

public class PngTextOptions
    implements DecoderSettings {

  /**
   * Checksum verification is on unless turned off.
   */
  private boolean verifyChecksum = true;
}
