/*
 * Holds an int raised to at least 1, defaulting to 3.
 */
package app.ui;

public class ClampedInt {
  private final int value;

  public ClampedInt() {
    this(3);
  }
  public ClampedInt(int value) {
    super();
    if(value<1) {
      value = 1;
    }
    this.value = value;
  }
}
