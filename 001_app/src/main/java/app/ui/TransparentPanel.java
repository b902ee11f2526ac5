package app.ui;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A very basic transparent panel, just a useful shortcut.
 * 
 */
public class TransparentPanel extends JPanel {

    /**
     * Constructor for a new JPanel with a grid bag layout by default.
     */
    public TransparentPanel() {
        // GridBagLayout is set so callers add with GridBagConstraints.
        super(new GridBagLayout());
        // Not opaque, so the parent's background shows through.
        setOpaque(false);
    }
}
