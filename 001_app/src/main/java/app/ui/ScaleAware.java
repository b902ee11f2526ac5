package app.ui;

/**
 * Implemented by Graphics objects that report their own scale.
 * 
 */
public interface ScaleAware {

  /**
   * @return The scale defined for this implementation.
   */
  int getScale();

}
