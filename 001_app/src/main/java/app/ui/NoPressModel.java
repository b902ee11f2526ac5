/*
 * Button model that always reports not pressed, so pressed-state painting never sees it.
 */
package app.ui;

import javax.swing.DefaultButtonModel;

class NoPressModel extends DefaultButtonModel {
    @Override
    public boolean isPressed() {
        return false;
    }
}
