/*
 * Button model that reports neither pressed nor rollover, so painting that reads the model sees
 * neither state.
 */
package app.ui;

import javax.swing.DefaultButtonModel;

class PlainButtonModel extends DefaultButtonModel {

    @Override
    public boolean isPressed() {
        return false;
    }

    @Override
    public boolean isRollover() {
        return false;
    }
}
