package app.ui;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Makes the soft shadow of an image: its alpha mask in one color, blurred over size pixels and
 * scaled by the opacity. The shadow is 2 * size larger than the image in each direction.
 */
public class ShadowImageFactory {
  private final int size;
  private final float opacity;
  private final Color color;

  public ShadowImageFactory(int size, float opacity, Color color) {
    this.size = size;
    this.opacity = opacity;
    this.color = color;
  }

  public BufferedImage createShadow(BufferedImage image) {
    int width = image.getWidth() + 2 * size;
    int height = image.getHeight() + 2 * size;
    int[] alpha = new int[width * height];
    for (int y = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++) {
        alpha[(y + size) * width + x + size] = image.getRGB(x, y) >>> 24;
      }
    }
    // A box blur of 2 * size + 1 pixels, first along the rows, then along the columns.
    int window = 2 * size + 1;
    int[] rows = new int[alpha.length];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int sum = 0;
        for (int i = Math.max(0, x - size); i <= Math.min(width - 1, x + size); i++) {
          sum += alpha[y * width + i];
        }
        rows[y * width + x] = sum / window;
      }
    }
    int rgb = color.getRGB() & 0xFFFFFF;
    BufferedImage shadow = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        int sum = 0;
        for (int i = Math.max(0, y - size); i <= Math.min(height - 1, y + size); i++) {
          sum += rows[i * width + x];
        }
        int a = (int) (sum / window * opacity);
        shadow.setRGB(x, y, (a << 24) | rgb);
      }
    }
    return shadow;
  }
}
