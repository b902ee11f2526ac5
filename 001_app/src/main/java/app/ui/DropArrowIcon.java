/*
 * Paints a filled downward triangle as a dropdown arrow. Its size is taken from the action's small
 * icon and the label font, and its colour follows the owning button's enabled state.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.UIManager;

class DropArrowIcon implements Icon {
    ActionBase source;
    ToolButton button;

    @Override
    public int getIconHeight() {
        // Two pixels taller than the action's small icon.
        return source.getSmallIcon().getIconHeight() + 2;
    }

    @Override
    public int getIconWidth() {
        // Width grows with the label font: 11pt gives 7 pixels, and 14pt gives round(8.9) = 9.
        return Math.round(7f * UIManager.getFont("Label.font").getSize() / 11f);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color oldColor = g.getColor();

        if (button.isEnabled()) {
            g.setColor(UIManager.getColor("ArrowButton.foreground"));
        } else {
            g.setColor(UIManager.getColor("ArrowButton.shadow"));
        }
        Graphics2D g2d = (Graphics2D) g;
        // (x, y) becomes the left end of the triangle's base

        // Scale for DPI
        int scale = DisplayScale.getScale(g2d);
        // At scale 2 the graphics are shrunk by half and every coordinate is doubled, so the
        // triangle is drawn in device pixels; x = 10 becomes 20.
        if (scale != 1) {
            g2d.scale(1D / scale, 1D / scale);
        }

        // The base sits one pixel above the icon's vertical middle.
        y = (y + getIconHeight() / 2 - 1) * scale;

        int baseWidth = getIconWidth() * scale;
        x *= scale;

        int[] xpoints = { x, x + baseWidth, x + baseWidth / 2 };
        // The apex lies half the base width below the base, at its centre.
        int[] ypoints = { y, y, Math.round(y + baseWidth / 2f) };

        g.fillPolygon(xpoints, ypoints, 3);

        // Undoes the DPI shrink so later painting on g is not scaled.
        if (scale != 1) {
            // Put the scale back
            g2d.scale(scale, scale);
        }
        g.setColor(oldColor);
    }
}
