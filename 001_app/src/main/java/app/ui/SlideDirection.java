package app.ui;

/**
 * Slide direction.
 * 
 */
public enum SlideDirection {

  /**
   * Left and right slide directions.
   */
  LEFT, RIGHT;
}
