/*
 * Draws a plus sign: the inherited horizontal stroke plus a vertical stroke at x + 4.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;

public class CrossIcon extends HorizontalLineIcon {

    @Override
    public void paintGlyph(Component comp, Graphics g, int x, int y) {

        super.paintGlyph(comp, g, x, y);
        g.drawLine(x + 4, y + 2, x + 4, y + getIconHeight() - 3);
    }

}
