/*
 * Draws one horizontal stroke across the glyph's middle row, inset 2 pixels left and 3 right.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;

public class HorizontalLineIcon extends GlyphIcon {

    @Override
    public void paintGlyph(Component comp, Graphics g, int x, int y) {

        g.drawLine(x + 2, y + 4, x + getIconWidth() - 3, y + 4);
    }
}
