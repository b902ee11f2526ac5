/*
 * A FormPanel with a 20-column text field at grid cell (1,2). Enter is handled both through
 * keyCodes and through an EnterKeyListener. readText copies the field's contents into text.
 */
package app.ui;

import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldPanel extends FormPanel {

    protected JTextField textField;

    protected String text;

    public TextFieldPanel() {
        super();
    }

    protected JTextField createTextField() {
        return new JTextField(20);
    }

    protected JComponent getTextFieldComponent() {
        return textField;
    }

    @Override
    protected JPanel createPanel(String uiClassID) {
        JPanel p = super.createPanel(uiClassID);
        // textField stays null until the panel is built here.
        textField = createTextField();
        textField.addKeyListener(new EnterKeyListener(this));
        // The field goes through getTextFieldComponent, so a subclass can add a wrapper in its
        // place.
        p.add(getTextFieldComponent(), new Constraints(1, 2).setInsets(5, 3, 5, 5).setAnchor(GridBagConstraints.WEST));
        return p;
    }

    @Override
    protected int[] getKeyCodes() {
        if (keyCodes == null) {
            // keyCodes is inherited and filled once, with Enter as its only code.
            keyCodes = new int[]{KeyEvent.VK_ENTER};
        }
        return keyCodes;
    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void readText() {
        text = textField.getText();
    }
}
