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
     * The owner must be set before any updateUI call, including one from the constructor, or this
     * throws.
     */
    @Override
    public void updateUI() {
        // No super call, it would replace the owner's UI
        setUI(owner.flatUi);
    }

}
