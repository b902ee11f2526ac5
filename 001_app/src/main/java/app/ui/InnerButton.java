package app.ui;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Child of a ToolButton with no border or insets, painted by the owner's flat UI.
 */
class InnerButton extends JButton {

    ToolButton owner;

    @Override
    public Border getBorder() {
        return null;
    }

    @Override
    public Insets getInsets() {
        return ToolButton.ZERO_INSETS;
    }

    /**
     * Installs the owner's flat UI. The call from the constructor comes before the owner is set
     * and installs none, so call it again once the owner is set.
     */
    @Override
    public void updateUI() {
        // No super call, it would replace the owner's UI
        if (owner != null) {
            setUI(owner.flatUi);
        }
    }

}
