/*
 * Transparent grid-bag panel that accepts only ribbon buttons and separators through
 * add(Component).
 */
package app.ui;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSeparator;

public class RibbonPanel extends JPanel {

    public RibbonPanel() {

        super(new GridBagLayout());
        setOpaque(false);

    }

    @Override
    public Component add(Component comp) {
        // Other components are returned without being added, and no error is raised.
        if (!(comp instanceof RibbonButton) && !(comp instanceof JSeparator)) {
            return comp;
        }
        return super.add(comp);
    }

}
