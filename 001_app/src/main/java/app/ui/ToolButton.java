/*
 * Button whose insets are always zero. It holds the flat and toggle UIs that its inner parts
 * share.
 */
package app.ui;

import java.awt.Insets;

import javax.swing.JButton;

public class ToolButton extends JButton {

    final static Insets ZERO_INSETS = new Insets(0, 0, 0, 0);

    RibbonButtonUI flatUi;
    RibbonToggleButtonUI toggleUi;

    /**
     * Ignores the passed Insets and returns the shared zero insets.
     */
    @Override
    public Insets getInsets(Insets insets) {
        return ZERO_INSETS;
    }

}
