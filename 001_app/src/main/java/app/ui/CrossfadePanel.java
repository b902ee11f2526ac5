/*
 * Animates a horizontal slide between two panels by painting screen snapshots instead of live
 * children. TransitionRunnable sets direction, current and both images and starts an animation,
 * and TransitionAnimation feeds progress in and finally resets it to -1. While both images exist
 * and progress is not -1, paint draws the two snapshots offset by progress; otherwise the children
 * paint normally.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel that slides between two contents.
 * 
 */
@SuppressWarnings("serial")
public class CrossfadePanel extends JPanel {

  SlideDirection direction;
  JPanel current;
  /**
   * -1 means no slide is in progress.
   */
  float progress = -1;
  Image fromImage;
  Image toImage;

  public CrossfadePanel() {
    super(new GridBagLayout());
    setOpaque(false);
  }

  /**
   * Renders target into a screen-compatible image of its current size, filling it first with the
   * nearest opaque background so translucent areas get a solid colour.
   */
  final Image snapshot(JComponent target) {
    Image image = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(target.getWidth(),
                                                                                                                                             target.getHeight());
    Graphics graphics = image.getGraphics();
    graphics.setColor(SwingUtils.findOpaqueBackground(target));
    graphics.fillRect(0, 0, target.getWidth(), target.getHeight());
    target.paintAll(graphics);
    return image;
  }

  @Override
  public void paint(Graphics g) {
    if (fromImage == null || toImage == null
        || progress == -1) {
      super.paint(g);
    }
    else {
      int w = fromImage.getWidth(null);
      // Slid width d is progress times w, clamped to 1..w; e.g. w 400 and progress 0.25 give d
      // 100.
      int d = Math.min(Math.max(1, (int) (w * progress)), w);
      // RIGHT: the old image's columns d..w-1 move to x 0 and the new image starts at w-d (300 in
      // the example), so content travels left.
      if (direction == SlideDirection.RIGHT) {
        // A sub-image outside the raster, e.g. when the panel is taller than the snapshot, throws
        // RasterFormatException and that frame stays unpainted.
        try {
          BufferedImage f = (BufferedImage) fromImage;
          g.drawImage(f.getSubimage(d, 0, w - d, getHeight()), 0, 0, this);
          g.drawImage(toImage, w - d, 0, this);
        } catch (RasterFormatException ref) {
        }
      }
      else {
        // Otherwise the new image's last d columns appear at the left edge and the old image is
        // pushed right to x d.
        try {
          g.drawImage(((BufferedImage) toImage).getSubimage(w - d, 0, d, getHeight()),
                      0,
                      0,
                      this);
          g.drawImage(fromImage, d, 0, this);
        } catch (RasterFormatException ref) {
        }
      }
    }
  }
}
