package app.ui;

enum AlphaMode {

  /**
   * Codes 0 to 2 match declaration order, but code stays fixed if the constants are reordered.
   */
  UNSPECIFIED(0),

  ASSOCIATED_ALPHA(1),

  UNASSOCIATED_ALPHA(2),

  ;

  /**
   * The numerical mapping of this enumeration.
   */
  private final int code;

  /**
   * Creates an enumeration element.
   */
  private AlphaMode(final int code) {
    this.code = code;
  }

}
