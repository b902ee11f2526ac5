/*
 * Base for small 9 by 9 glyph icons. paintIcon draws the subclass glyph twice: first a faint copy
 * one pixel lower as a shadow, then the solid glyph on top.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.UIManager;

public abstract class GlyphIcon implements Icon {

    /**
     * Optional colour; when null, the look-and-feel button foreground is used.
     */
    Color foreground;

    public Color getForeground() {

        if (foreground == null) {
            return UIManager.getColor("Button.foreground");
        } else {
            return foreground;
        }
    }

    @Override
    public int getIconHeight() {

        return 9;
    }

    @Override
    public int getIconWidth() {
        return 9;
    }

    @Override
    public void paintIcon(Component comp, Graphics g, int x, int y) {
        g.setColor(getForeground());

        // The shadow pass needs Graphics2D for alpha; other graphics get only the solid glyph.
        if (g instanceof Graphics2D) {
            g.translate(0, 1);
            Graphics2D g2d = (Graphics2D) g;

            // 26% opacity for the shadow copy.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.26F));

            paintGlyph(comp, g, x, y);

            // Restores full opacity and the offset before the main pass.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1F));

            g.translate(0, -1);

        }
        paintGlyph(comp, g, x, y);
    }

    public abstract void paintGlyph(Component comp, Graphics g, int x, int y);

}
