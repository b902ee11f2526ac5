/*
 * Panel that ties its minimum, preferred and maximum size to one Dimension and paints the top-left
 * part of a snapshot. The part is cut to that Dimension along the orientation and to the target's
 * full size across it. SlideTimerListener changes the sliding side with setExtent each tick.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Paints part of a snapshot image, sized along one orientation.
 */
@SuppressWarnings("serial")
public class SlidePanel extends JPanel {
  private Dimension size;
  private Orientation orientation;
  private JComponent target;
  private BufferedImage snapshot;

  public Orientation getOrientation() {
    return orientation;
  }

  /**
   * Returns the same Dimension object rather than a copy, so setExtent's changes show in every
   * size query.
   */
  @Override
  public Dimension getMaximumSize() {
    return size;
  }

  @Override
  public Dimension getMinimumSize() {
    return size;
  }

  @Override
  public Dimension getPreferredSize() {
    return size;
  }

  @Override
  public void paint(Graphics g) {
    // E.g. HORIZONTAL with width 120 draws a 120-wide strip of full target height; an extent
    // beyond the snapshot makes getSubimage throw RasterFormatException.
    g.drawImage(snapshot.getSubimage(0, 0,
                                     orientation == Orientation.HORIZONTAL ? size.width
                                         : target.getWidth(),
                                     orientation == Orientation.VERTICAL ? size.height
                                         : target.getHeight()),
                0,
                0,
                this);
  }

  public void setExtent(int extent) {
    if (orientation == Orientation.HORIZONTAL) {
      size.width = extent;
    }
    else {
      size.height = extent;
    }
    setSize(size);
  }

  /**
   * Paints straight over the existing pixels, skipping the background fill that JComponent.update
   * does for opaque components.
   */
  @Override
  public void update(Graphics g) {
    paint(g);
  }
}
