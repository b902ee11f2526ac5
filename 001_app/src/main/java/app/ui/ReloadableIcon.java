package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A reloadable icon.
 */
class ReloadableIcon implements Icon, Reloadable {

  // initial data
  /** The producer. */
  private ImageProducer producer;
  /** The filter. */
  private ImageFilter filter;

  // reload data
  /** The icon. */
  private Icon icon;

  ReloadableIcon(final ImageProducer producer, final ImageFilter filter) {
    this.producer = producer;
    this.filter = filter;
    reload();
  }

  /**
   * icon is assigned in reload(), which the constructor runs first.
   */
  @Override
  public int getIconHeight() {
    return icon.getIconHeight();
  }

  @Override
  public int getIconWidth() {
    return icon.getIconWidth();
  }

  @Override
  public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
    icon.paintIcon(c, g, x, y);
  }

  @Override
  public void reload() {
    // Builds a new image from the kept producer and filter, so every reload reruns the filter on
    // the source.
    icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(producer, filter)));
  }

}
