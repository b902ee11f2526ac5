/*
 * Draws the label's text with a font size fitted to the space it has, which is the label's size
 * clipped to its parent's size. paintComponent caches the fitted font with the width and height it
 * was fitted for. It refits only when that size changes, or when setText or updateUI clear the
 * cache. The text is drawn centred horizontally, with its baseline at half the height plus half
 * the font size.
 */
package app.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;

public class AutoFitLabel extends JLabel {

    /**
     * Null forces a refit on the next paint.
     */
    private Font fittedFont;
    /**
     * Width and height of the last fit; a zero in either also forces a refit.
     */
    private int maxWidth;
    private int lastHeight;

    @Override
    protected void paintComponent(Graphics g) {

        // Get size, but not outside the bounds of the parent so that
        // auto size works.
        int w = getParent() != null && getParent().getWidth() < getWidth()
                ? getParent().getWidth() : getWidth();
        int h = getParent() != null && getParent().getHeight() < getHeight()
                ? getParent().getHeight() : getHeight();

        // Turn on the hints
        SwingUtils.applyDesktopHints(g);

        // If anything has changed, re-adjust the font size
        boolean adjust = fittedFont == null || lastHeight == 0 || maxWidth == 0
                || w != maxWidth || h != lastHeight;

        if (adjust) {
            Font f = g.getFont();
            lastHeight = h;
            maxWidth = w;

            Rectangle2D r = getFontMetrics(f).getStringBounds(getText(), g);

            // If the text is too big, shrink in 0.5 point steps until it fits or reaches 6pt. For
            // example, text 250 pixels wide at 12pt in a 200 pixel width steps down until its
            // bounds are at most 200.
            if (r.getWidth() > w || r.getHeight() > h) {
                while (f.getSize2D() > 6 && (r.getWidth() > w || r.getHeight() > h)) {
                    f = f.deriveFont(f.getSize2D() - 0.5f);
                    r = getFontMetrics(f).getStringBounds(getText(), g);

                }
            } else {

                // Otherwise grow in 0.5 point steps up to 4000pt, stopping at the first size whose
                // bounds reach w or h.
                while (f.getSize2D() < 4000 && r.getWidth() < w && r.getHeight() < h) {
                    f = f.deriveFont(f.getSize2D() + 0.5f);
                    r = getFontMetrics(f).getStringBounds(getText(), g);
                }
            }
            if (f.getSize2D() < 6) {
                f = f.deriveFont(6f);
            }
            fittedFont = f;
        } else {
            // Reuses only the cached size, applied to the graphics' current font.
            fittedFont = g.getFont().deriveFont(this.fittedFont.getSize2D());
        }
        g.setFont(fittedFont);
        Rectangle2D r = getFontMetrics(fittedFont).getStringBounds(getText(), g);
        g.drawString(getText(), maxWidth / 2
                - (int) (r.getWidth() / 2), (int) (lastHeight / 2
                + (fittedFont.getSize2D() / 2f)));
    }

    @Override
    public void setText(String text) {
        // Force a refit
        fittedFont = null;
        super.setText(text);

    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Force a refit
        fittedFont = null;
    }
}
