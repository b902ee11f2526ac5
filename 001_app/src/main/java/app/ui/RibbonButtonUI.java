/*
 * UI for flat ribbon buttons. On rollover it fills a vertical gradient from the theme's button
 * background, then lets the basic UI paint the text and icon on top.
 */
package app.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

final class RibbonButtonUI extends BasicButtonUI {
    ToolButton host;

    @Override
    protected void installDefaults(AbstractButton b) {

        // Icons that can reload refresh before the defaults install, so they follow a new theme.
        if (b.getIcon() instanceof Reloadable) {
            ((Reloadable) b.getIcon()).reload();
        }
        super.installDefaults(b);
    }

    @Override
    public void paint(Graphics g, JComponent c) {

        AbstractButton b = (AbstractButton) c;

        ButtonModel model = b.getModel();

        // Without rollover only the basic painting runs.
        if (model.isRollover()) {

            Color bg = UIManager.getColor("Button.background");

            Color[] shades = ColorCodec.createShadesAdjusted(bg, false);

            if (g instanceof Graphics2D) {
                Graphics2D g2d = (Graphics2D) g;
                // Shades 1 to 2 span the host button's height, not this component's.
                GradientPaint p = new GradientPaint(0, 0, shades[1], 0, host.getHeight() - 1, shades[2]);
                g2d.setPaint(p);
                g2d.fillRect(0, 0, c.getWidth(), c.getHeight());

            }
        }

        super.paint(g, c);
    }

}
