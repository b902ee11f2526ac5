package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Stroke;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Provide scaling for certain graphics operations so they appear at a standard size on HiDPI
 * displays.
 * 
 */
public class DisplayScale {

  /**
   * Cache the device & scale map
   */
  private static final Map<GraphicsDevice, Integer> scaleByDevice = new HashMap<>();

  /**
   * Read the "scale" field of each screen device, falling back to 1 when it can't be read.
   */
  static {
    // This block must stay above UI_SCALE because static initializers run in textual order and
    // computeUiScale reads this map.
    GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    for (GraphicsDevice dev : environment.getScreenDevices()) {
      try {
        // The scale comes from a private field read by reflection. A missing field, denied access
        // or non-Integer value is caught and gives 1.
        Field field = dev.getClass().getDeclaredField("scale");
        if (field != null) {
          field.setAccessible(true);
          Object scale = field.get(dev);
          scaleByDevice.put(dev, (Integer) scale);
        } else {
          scaleByDevice.put(dev, 1);
        }
      } catch (Exception ignored) {
        scaleByDevice.put(dev, 1);
      }
    }
  }

  /**
   * Public api to get UI scaling
   */
  public static final int UI_SCALE = computeUiScale();


  /**
   * draws a line with dims scaled to the specified graphics.
   */
  public static void drawScaledLine(Graphics2D g, int x1, int y1, int x2, int y2) {
    int scale = getScale(g);
    if (scale != 1) {
      // Draws in device pixels: the transform is divided by scale, the coordinates are multiplied
      // by it, and the transform is restored afterwards. At scale 2, a line from 0,0 to 10,0
      // covers device pixels 0,0 to 20,0.
      g.scale(1.0 / scale, 1.0 / scale);
    }
    g.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
    if (scale != 1) {
      g.scale(scale, scale);
    }
  }

  /**
   * Draw a polyline with dimensions scaled to the specified graphics.
   */
  public static void drawScaledPolyline(Graphics2D g, int[] x, int[] y, int points) {
    int scale = getScale(g);
    if (scale != 1) {
      g.scale(1.0 / scale, 1.0 / scale);
    }
    // The arrays are copied so the caller's coordinates stay unscaled; only the first points
    // entries are drawn.
    int[] xn = Arrays.copyOf(x, x.length);
    for (int i = 0; i < xn.length; i++)
      xn[i] *= scale;
    int[] yn = Arrays.copyOf(y, y.length);
    for (int i = 0; i < yn.length; i++)
      yn[i] *= scale;
    g.drawPolyline(xn, yn, points);
    if (scale != 1) {
      g.scale(scale, scale);
    }
  }

  /**
   * Draw a rectangle that is properly scaled to the size of the graphics being drawn on.
   */
  public static void drawScaledRect(Graphics2D g, int x, int y, int w, int h) {
    int scale = getScale(g);
    if (scale != 1) {
      g.scale(1.0 / scale, 1.0 / scale);
    }
    // Width and height grow by scale - 1 so the outline covers the whole last logical pixel; at
    // scale 2, a width of 10 becomes 21.
    g.drawRect(x * scale, y * scale, (w * scale) + scale - 1, (h * scale) + scale - 1);
    if (scale != 1) {
      g.scale(scale, scale);
    }
  }

  /**
   * Draw a rounded rect with dims scaled to the specified graphics.
   */
  public static void drawScaledRoundRect(Graphics2D g, int x, int y, int w, int h, int arcW,
      int arcH) {
    int scale = getScale(g);
    if (scale != 1) {
      g.scale(1.0 / scale, 1.0 / scale);
    }
    g.drawRoundRect(x * scale, y * scale, w * scale, h * scale, arcW * scale, arcH * scale);
    if (scale != 1) {
      g.scale(scale, scale);
    }
  }

  /**
   * Fill a scaled polygon with dims scaled to the specified graphics.
   */
  public static void fillScaledPolygon(Graphics2D g, int[] x, int[] y, int points) {
    int scale = getScale(g);
    if (scale != 1) {
      g.scale(1.0 / scale, 1.0 / scale);
    }
    int[] xn = Arrays.copyOf(x, x.length);
    for (int i = 0; i < xn.length; i++)
      xn[i] *= scale;
    int[] yn = Arrays.copyOf(y, y.length);
    for (int i = 0; i < yn.length; i++)
      yn[i] *= scale;
    g.fillPolygon(xn, yn, points);
    if (scale != 1) {
      g.scale(scale, scale);
    }
  }

  /**
   * Fill a scaled rect with dims scaled to the specified graphics.
   */
  public static void fillScaledRect(Graphics2D g, int x, int y, int w, int h) {
    int scale = getScale(g);
    if (scale != 1) {
      g.scale(1.0 / scale, 1.0 / scale);
    }
    // No scale - 1 is added here, since a fill covers exactly w * scale device pixels.
    g.fillRect(x * scale, y * scale, w * scale, h * scale);
    if (scale != 1) {
      g.scale(scale, scale);
    }
  }

  /**
   * Get the scale for the given Graphics. If the Graphics is an instance of
   * ScaleAware, this will return the appropriate value.
   */
  public static int getScale(Graphics g) {
    // A ScaleAware graphics reports its own scale. Otherwise the device's cached scale is used,
    // and 1 for non-2D graphics.
    if (g instanceof ScaleAware) {
      return ((ScaleAware) g).getScale();
    } else if (g instanceof Graphics2D) {
      Graphics2D g2d = (Graphics2D) g;
      return getDeviceScale(g2d.getDeviceConfiguration().getDevice());
    }
    return 1;
  }

  /**
   * Get the scale for the specified device.
   */
  public static int getDeviceScale(GraphicsDevice dev) {
    Integer scale = scaleByDevice.get(dev);
    // Devices missing from the map, such as ones attached after class loading, get 1, as do null
    // entries.
    return scale == null ? 1 : scale;
  }

  /**
   * Find the highest scale in use.
   */
  private static int computeUiScale() {
    int max = 1;
    for (final int devScale : scaleByDevice.values()) {
      if (devScale > max) {
        max = devScale;
      }
    }
    // When no device reports a scale above 1 but the maximum DPI exceeds 150, a scale of 2 is
    // assumed.
    if (max == 1 && SystemInfo.getMaxDpi() > 150) {
      return 2;
    }
    return max;
  }

  public static void setScaledGradientPaint(Graphics2D g, float x1, float y1, Color c1, float x2,
      float y2, Color c2) {
    int scale = getScale(g);
    if (scale != 1) {
      g.scale(1.0 / scale, 1.0 / scale);
    }
    // The gradient end points are given in device pixels, matching the other scaled operations.
    g.setPaint(new GradientPaint(x1 * scale, y1 * scale, c1, x2 * scale, y2 * scale, c2));
    if (scale != 1) {
      g.scale(scale, scale);
    }
  }

  public static Stroke scaleStroke(Stroke stroke, int scale) {
    // Only a BasicStroke at scale above 1 is rebuilt. Width and dash lengths are multiplied by
    // scale, while miter limit and dash phase are kept. Other strokes are returned unchanged.
    if (scale > 1 && stroke instanceof BasicStroke) {
      BasicStroke bs = (BasicStroke) stroke;
      float[] dashArray = null;
      if (bs.getDashArray() != null) {
        dashArray = new float[bs.getDashArray().length];
        for (int i = 0; i < dashArray.length; i++) {
          dashArray[i] = bs.getDashArray()[i] * scale;
        }
      }
      return new BasicStroke(bs.getLineWidth() * scale, bs.getEndCap(), bs.getLineJoin(),
          bs.getMiterLimit(), dashArray, bs.getDashPhase());
    }
    return stroke;
  }
}
