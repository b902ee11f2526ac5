/*
 * Swing label that turns anti-aliasing on for its own painting and then sets the hint to off,
 * rather than restoring whatever hint the Graphics had before.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * JLabel painted with anti-aliasing
 */
public class AntialiasedLabel extends JLabel {
    @Override
    public void paint(final Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g2);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

    }

}
