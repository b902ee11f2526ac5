/*
 * Arrow part of a split tool button. It paints with no border and takes its insets from a field,
 * and it places its popup with offsets relative to the owner button.
 */
package app.ui;

import java.awt.Insets;

import javax.swing.SwingUtilities;
import javax.swing.border.Border;

class DropdownButton extends PopupButton {

    ToolButton button;

    Insets insets;

    @Override
    public Border getBorder() {
        return null;
    }

    @Override
    protected int getPopupX() {
        // Negating this button's x gives the parent's left edge, relative to this button.
        return -this.getLocation().x;
    }

    @Override
    protected int getPopupY() {
        // The top lands one pixel above the owner's bottom edge.
        return button.getHeight() - this.getLocation().y - 1;
    }

    @Override
    public Insets getInsets() {
        return insets;
    }

    @Override
    public void updateUI() {
        // No super call, it would replace the owner's UI
        setUI(button.toggleUi);
        // Refreshes the popup menu, which is not in this button's child tree.
        SwingUtilities.updateComponentTreeUI(getPopupMenu());
    }

}
