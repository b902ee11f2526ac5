/*
 * Builds GridBagConstraints with grid position and span set by the constructors, and setters that
 * return the same object so calls chain, e.g. new Constraints(0,
 * 1).setFill(HORIZONTAL).setWeight(1, 0).
 */
package app.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * <p>
 * Extensions to the GridBagConstraints class to make it create constraints more quickly.
 * </p>
 * 
 */
public class Constraints extends GridBagConstraints {

  /**
   * Creates a default set of constraints.
   */
  public Constraints() {
  }

  public Constraints(int x, int y) {
    this.gridx = x;
    this.gridy = y;
  }

  /**
   * Width and height are the number of grid cells the component spans.
   */
  public Constraints(int x, int y, int width, int height) {
    this.gridx = x;
    this.gridy = y;
    this.gridwidth = width;
    this.gridheight = height;
  }

  public Constraints setAnchor(int anchor) {
    this.anchor = anchor;
    return this;
  }

  public Constraints setFill(int fill) {
    this.fill = fill;
    return this;
  }

  /**
   * Uses one value for all four sides, so setInsetsAll(4) equals setInsets(4, 4, 4, 4).
   */
  public Constraints setInsetsAll(int inset) {
    this.insets = new Insets(inset, inset, inset, inset);
    return this;
  }

  public Constraints setInsets(int top, int left, int bottom, int right) {
    this.insets = new Insets(top, left, bottom, right);
    return this;
  }

  public Constraints setWeight(double x, double y) {
    this.weightx = x;
    this.weighty = y;
    return this;
  }
}
