package app.ui;

/**
 * Instances of this class represent orientation versus a baseline that is
 * normally parallel to the horizontal axis.
 * 
 */
public enum Orientation {

  /**
   * Horizontal and vertical orientation.
   */
  HORIZONTAL, VERTICAL;
}
