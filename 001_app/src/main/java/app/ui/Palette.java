/*
 * A fixed table of 28 colors in five groups: six grays from white to black, six blues, six
 * purples, pinks and reds, six oranges through light greens, and four greens. Indexes run 0 to 27
 * in that order.
 */
package app.ui;

import java.awt.Color;

public interface Palette {
  /**
   * Predefined palette colors.
   */
  Color[] PALETTE = { // the grays
      new Color(255, 255, 255), new Color(208, 208, 208), new Color(168, 168, 168),
      new Color(128, 128, 128), new Color(100, 100, 100), new Color(0, 0, 0),
      // the blues
      new Color(180, 200, 255), new Color(100, 150, 255), new Color(64, 192, 255),
      new Color(0, 0, 255), new Color(50, 50, 220), new Color(0, 0, 160),
      // the purples / pinks / reds
      new Color(128, 0, 192), new Color(255, 128, 192), new Color(220, 100, 100),
      new Color(255, 0, 0), new Color(230, 50, 50), new Color(128, 64, 0),
      // the oranges / yellows / light greens
      new Color(255, 128, 64), new Color(255, 140, 120), new Color(255, 192, 64),
      new Color(255, 255, 0), new Color(64, 255, 192), new Color(120, 255, 120),
      // the greens
      new Color(0, 255, 0), new Color(80, 210, 80), new Color(50, 180, 50),
      new Color(0, 128, 0), };
}
