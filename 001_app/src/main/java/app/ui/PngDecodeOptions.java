package app.ui;

final class PngDecodeOptions {
  /** The color type to return */
  private ConversionSupport color = ConversionSupport.UNSUPPORTED;

  /** The alpha mode */
  private AlphaMode alphaMode = AlphaMode.UNSPECIFIED;

  /**
   * The private constructor means only this class can create instances.
   */
  private PngDecodeOptions() {
  }

}
