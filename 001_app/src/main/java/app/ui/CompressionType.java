package app.ui;

/**
 * Compression of the PNG encoder settings.
 */
enum CompressionType {

  /**
   * The only constant, so every value of this type is NONE.
   */
  NONE,

}
