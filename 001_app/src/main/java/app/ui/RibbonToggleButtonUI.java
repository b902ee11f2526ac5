/*
 * UI for ribbon toggle buttons. On rollover or when selected, it fills a gradient and then draws
 * only the icon at a fixed spot. Otherwise it paints as a basic toggle button.
 */
package app.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicToggleButtonUI;

final class RibbonToggleButtonUI extends BasicToggleButtonUI {
    ToolButton host;

    @Override
    protected void installDefaults(AbstractButton b) {

        // Icons that can reload refresh before defaults install, so they follow a new theme.
        if (b.getIcon() instanceof Reloadable) {
            ((Reloadable) b.getIcon()).reload();
        }
        super.installDefaults(b);
    }

    @Override
    public void paint(Graphics g, JComponent c) {

        AbstractButton b = (AbstractButton) c;

        ButtonModel model = b.getModel();

        if (model.isRollover() || model.isSelected()) {
            paintRollover(g, c, model.isSelected());
            // Draws only the icon, at offset (2, 0), and no text.
            paintIcon(g, b, new Rectangle(2, 0, 7, 4));
        } else {
            super.paint(g, c);
        }

    }

    private void paintRollover(Graphics g, JComponent c, boolean selected) {

        Color bg = UIManager.getColor("Button.background");

        Color[] shades = ColorCodec.createShadesAdjusted(bg, false);

        if (g instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) g;
            // Selected reverses the stops of the rollover gradient so the button looks pushed in.
            // Uses the host height, as RibbonButtonUI does.
            GradientPaint p = new GradientPaint(0, 0, shades[selected ? 2 : 1], 0,
                    host.getHeight() - 1, shades[selected ? 1 : 2]);
            g2d.setPaint(p);
            g2d.fillRect(0, 0, c.getWidth(), c.getHeight());

        }

    }

}
