package app.ui;

/**
 * The type of styling of a certain message display.
 */
public enum StatusType
{
  /**
   * Something that is broken or abnormal.
   */
  ERROR,
  /**
   * Something that may be broken or abnormal, but not necessarily. A question to solicit feedback
   * on proceeding.
   */
  WARNING,
  /**
   * Something that is acceptable and normal, but requires CPU and I/O activity in the background to
   * complete. A status indicator.
   */
  LOADING,
  /**
   * Something that is acceptable and normal and does not require further action. A confirmation.
   */
  INFORMATION,
  /**
   * Something that is in nominal state and does not represent a condition that requires action or
   * intervention.
   */
  NONE;
}
