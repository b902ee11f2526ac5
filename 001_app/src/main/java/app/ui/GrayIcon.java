/*
 * SVG icon variant that never draws its image; it fills a gray rectangle of the icon's size at the
 * given position.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.ImageFilter;

final class GrayIcon extends SvgIcon {
    GrayIcon(ResourceLoader loader, String path, String name, ImageFilter imageFilter, int width, int height) {
        super(loader, path, name, imageFilter, width, height);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The graphics color is left set to gray after painting.
        g.setColor(Color.gray);
        g.fillRect(x, y, getIconWidth(), getIconHeight());
    }
}
