/*
 * Border for ribbon buttons that draws two rounded outlines: an inner highlight line and an outer
 * line. For buttons it paints only while the mouse is over them. Pressed or selected buttons are
 * drawn one pixel lower and to the right.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class RibbonButtonBorder implements Border, UIResource {

    /**
     * Fixed insets: 7 pixels on top, left and right, and 5 on the bottom.
     */
    private final Insets insets = new Insets(7, 7, 5, 7);
    private Color lineColor;
    private Color highlightColor;

    public RibbonButtonBorder(Color lineColor, Color highlightColor) {
        this.lineColor = lineColor;
        this.highlightColor = highlightColor;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        ButtonModel model = c instanceof AbstractButton ? ((AbstractButton) c).getModel() : null;

        // Components with no button model always get the border.
        if (model != null && !model.isRollover()) {
            return;
        }

        // Pressed counts only while armed, so dragging off the button releases the look.
        boolean selected = model != null && ((model.isArmed() && model.isPressed()) || model
                .isSelected());

        if (selected) {
            // Offset for the pushed-in look; reversed after drawing.
            g.translate(1, 1);
        }

        Graphics2D g2d = (Graphics2D) g;
        RenderingHints oldRenderingHints = g2d.getRenderingHints();

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color oldColor = g.getColor();
        g.setColor(highlightColor);
        // For a 40 by 30 button, the highlight is 36 by 26 at (1, 1) and the line is 38 by 28 at
        // (0, 0); without a model each is one pixel larger.
        int shrink = model != null ? 4 : 3;
        g.drawRoundRect(x + 1, y + 1, width - shrink, height - shrink, 6, 6);
        g.setColor(lineColor);
        shrink = model != null ? 2 : 1;
        g.drawRoundRect(x, y, width - shrink, height - shrink, 6, 6);
        g.setColor(oldColor);
        if (selected) {
            g.translate(-1, -1);
        }

        // Restores the antialias setting so later painting is unchanged.
        g2d.setRenderingHints(oldRenderingHints);
    }

}
