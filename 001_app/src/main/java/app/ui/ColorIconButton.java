/*
 * A button that accepts only a ColorChooserAction and takes its look from a UI registered as
 * "ColorIconUI". The no-argument constructor passes black to the Color constructor, which wraps
 * that color in a new action. A change to the action's "COLOR" property triggers a repaint.
 */
package app.ui;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

public class ColorIconButton extends AbstractButton {
    public ColorIconButton() {
        this(Color.black);
    }

    public ColorIconButton(Color color) {
        this(new ColorChooserAction(color));
    }

    public ColorIconButton(ColorChooserAction action) {
        super();
        // AbstractButton creates no model of its own, and setAction would otherwise reach a null
        // model when it copies the enabled state.
        setModel(new DefaultButtonModel());
        setAction(action);
        setOpaque(false);
        updateUI();
    }

    @Override
    protected void actionPropertyChanged(Action action, String changedProperty) {
        super.actionPropertyChanged(action, changedProperty);
        if("COLOR".equals(changedProperty)) repaint();
    }

    @Override
    public String getUIClassID() {
        return "ColorIconUI";
    }

    @Override
    public void setAction(Action action) {
        // Null is rejected before the type check, so it yields a NullPointerException rather than
        // an IllegalArgumentException.
        if(action==null) throw new NullPointerException();
        if(!(action instanceof ColorChooserAction)) {
            throw new IllegalArgumentException("you cannot set non-color action on this Component");
        }
        super.setAction(action);
    }

    @Override
    public void updateUI() {
        ButtonUI ui = (ButtonUI)UIManager.getUI(this);
        // Used when the current look and feel maps no class to "ColorIconUI".
        if(ui==null) ui = new ColorIconUI();
        setUI(ui);
    }
}
