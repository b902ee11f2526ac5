package app.ui;

import java.awt.Color;

/**
 * Convenience class for encoding/decoding colors, and some basic color manipulation.
 * 
 */
public final class ColorCodec {
  /**
   * Predefined cream color.
   */
  public static final Color CREAM = new Color(255, 240, 220);

  /**
   * Predefined brown color.
   */
  public static final Color BROWN = new Color(120, 95, 65);

  /**
   * Predefined red color.
   */
  public static final Color HIGHLIGHT = Color.RED;

  /**
   * Modify the rgb values of the specified color. Depending on the sign of the specified amount,
   * either lighten or darken the color. The alpha value is kept.
   * 
   * @param color the color
   * @param amount the amount to shift
   * @return the shifted color
   */
  public static Color shiftChannels(Color color, int amount) {
    // Each channel is clamped to 0..255, so large shifts saturate: (250, 100, 10) shifted by 20
    // becomes (255, 120, 30).
    return new Color(getValue(color.getRed() + amount), getValue(color.getGreen() + amount),
        getValue(color.getBlue() + amount), color.getAlpha());
  }

  /**
   * Shift the specified color by the given amount, weighted per channel by its share of the
   * luminance.
   */
  public static Color shiftBrightness(Color color, int amount) {
    // Uses the luminance weights, so amount 100 shifts the channels by 29, 58 and 11. The result
    // is opaque; alpha is dropped.
    int r = color.getRed(), g = color.getGreen(), b = color.getBlue();
    return new Color(clampChannel(r + (int) (0.299 * amount)),
        clampChannel(g + (int) (0.587 * amount)), clampChannel(b + (int) (0.114 * amount)));
  }

  private static int clampChannel(int v) {
    if (v < 0) {
      v = 0;
    } else if (v > 255) {
      v = 255;
    }
    return v;
  }

  /**
   * Create three shades of the specified color, ordered from lightest to darkest. A dark color
   * (luminance below 100) becomes the darkest shade and the others are lightened from it;
   * otherwise it becomes the lightest shade and the others are darkened from it.
   */
  public static Color[] createShades(Color color) {
    Color shades[] = new Color[3];
    int b = luminance(color);
    // Threshold 100 on the 0..255 luminance scale. For (50, 50, 50) the shades are (90, 90, 90),
    // (70, 70, 70) and (50, 50, 50).
    if (b < 100) {
      shades[2] = color;
      shades[1] = shiftChannels(shades[2], 20);
      shades[0] = shiftChannels(shades[2], 40);
    } else {
      shades[0] = color;
      shades[1] = shiftChannels(shades[0], -20);
      shades[2] = shiftChannels(shades[0], -40);
    }
    return shades;
  }

  /**
   * Like {@link #createShades(Color)}, but darkens every shade by 20 when hasFocus is set.
   */
  public static Color[] createShadesAdjusted(Color color, boolean hasFocus) {
    Color shades[] = createShades(color);
    // Applied after createShades, so clamping can merge shades: a channel already at 0 stays 0.
    if (hasFocus) {
      shades[0] = shiftChannels(shades[0], -20);
      shades[1] = shiftChannels(shades[1], -20);
      shades[2] = shiftChannels(shades[2], -20);
    }
    return shades;
  }

  /**
   * Convenience; compute a new color based upon proportional components of two other colors.
   * 
   * @param c1 the first color
   * @param r1 the relevance of the first color
   * @param c2 the second color
   * @param r2 the relevance of the second color
   * @return the new, blended color
   */
  public static Color blend(Color c1, double r1, Color c2, double r2) {
    // Weights are normalised by r1 + r2 and need not sum to 1; equal weights of 0 and 255 give
    // 127. Alpha is dropped.
    int r = (int) ((c1.getRed() * r1 + c2.getRed() * r2) / (r1 + r2));
    int g = (int) ((c1.getGreen() * r1 + c2.getGreen() * r2) / (r1 + r2));
    int b = (int) ((c1.getBlue() * r1 + c2.getBlue() * r2) / (r1 + r2));
    return new Color(r, g, b);
  }

  /**
   * Convenience: convert a string in form "255.255.255.0" to a color.
   */
  public static Color parseColor(String s) {
    // Null yields black. Malformed text throws a parse or index exception, and values outside
    // 0..255 are rejected by Color.
    if (s == null) return Color.BLACK;
    int i1 = s.indexOf(".");
    int i2 = s.indexOf(".", i1 + 1);
    int i3 = s.indexOf(".", i2 + 1);
    // Without a third dot i3 is -1 and alpha defaults to 255, so "10.20.30" is opaque.
    int a = i3 >= 0 ? Integer.parseInt(s.substring(i3 + 1)) : 255;
    return new Color(Integer.parseInt(s.substring(0, i1)), // r
        Integer.parseInt(s.substring(i1 + 1, i2)), // g
        Integer.parseInt(i3 >= 0 ? s.substring(i2 + 1, i3) : s.substring(i2 + 1)), // b
        a);
  }

  /**
   * Convenience: convert a color to a string in form "255.255.255" (no alpha).
   */
  public static String formatColor(Color c) {
    // Alpha is not written, so parsing the result always gives an opaque color.
    StringBuilder s = new StringBuilder();
    s.append(Integer.toString(c.getRed())).append(".");
    s.append(Integer.toString(c.getGreen())).append(".");
    s.append(Integer.toString(c.getBlue()));
    return s.toString();
  }

  /**
   * Convenience: clamp a color component to the valid range [0,255].
   */
  private static int getValue(int v) {
    return Math.max(Math.min(v, 255), 0);
  }

  /**
   * Approximate a color's brightness using a fast algorithm.
   */
  public static int luminance(Color c) {
    // The weights sum to 1, so the truncated result stays within 0..255. Alpha is ignored.
    return (int) (0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue());

  }

  /**
   * The same color with the given alpha (0..255).
   */
  public static Color withAlpha(Color c, int alpha) {
    return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
  }

  /**
   * Do not allow instances of this class.
   */
  private ColorCodec() {
  }
}
