package app.ui;

/**
 * Small numeric helpers.
 */
public final class MathUtils {

  /**
   * Rounds the value to the nearest multiple of the given step, e.g. 7.3 to a step of 0.5 gives
   * 7.5.
   */
  public static double roundToMultiple(double value, double multiple) {
    // Ties round toward positive infinity, e.g. -7.25 to a step of 0.5 gives -7.0. A step of 0
    // gives 0.0.
    return Math.round(value / multiple) * multiple;
  }

  /**
   * The square of the value.
   */
  public static double square(double value) {
    return value * value;
  }

  private MathUtils() {
  }
}
