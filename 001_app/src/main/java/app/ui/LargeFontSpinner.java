/*
 * Spinner whose font is twice the look-and-feel default, reapplied whenever the UI is updated.
 */
package app.ui;

import java.awt.Font;

import javax.swing.UIManager;

public class LargeFontSpinner extends BaseSpinner{

    @Override
    public void updateUI(){
        // react to changing L&F after spinner has been created ..
        setFont(null);
        // Clearing the font first lets super.updateUI install the fresh default, instead of
        // doubling an already doubled font.
        super.updateUI();
        Font font = getFont();
        Font f2 = font.deriveFont(font.getSize() * 2F);
        setFont(f2);
        setBackground(UIManager.getColor("window"));
        ((DefaultEditor) getEditor()).getTextField().setFont(f2);
    }
}
