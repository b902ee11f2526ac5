/*
 * Separator whose size is always 2 pixels wide and as tall as the panel's first button icon.
 */
package app.ui;

import java.awt.Dimension;

import javax.swing.JSeparator;

class RibbonSeparator extends JSeparator {
    RibbonPanel ribbon;

    @Override
    public Dimension getSize() {
        return new Dimension(2, ((RibbonButton) ribbon.getComponent(0)).getIcon().getIconHeight());
    }

}
