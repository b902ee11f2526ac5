package app.ui;

/**
 * Color conversion of the PNG decode options.
 */
enum ConversionSupport {

  /**
   * The only constant, so every value of this type is UNSUPPORTED.
   */
  UNSUPPORTED,

}
