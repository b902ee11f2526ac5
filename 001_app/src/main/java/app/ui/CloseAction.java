/*
 * Closes the window it holds, and does so only as that window's default close operation allows. A
 * dialog and then a frame are each handled when present.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public abstract class CloseAction extends ActionBase {

    JFrame frame;
    JDialog dialog;

    /**
     * Keeps the dialog to close and tags the action with a component name.
     */
    public CloseAction(JDialog dialog, String description) {
        super(description);
        this.dialog = dialog;
        putValue("ComponentName", "CloseFrame");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (dialog != null) {
            // HIDE_ON_CLOSE hides the window and DISPOSE_ON_CLOSE hides and disposes it. Any other
            // close operation leaves it untouched.
            switch (dialog.getDefaultCloseOperation()) {
                case WindowConstants.HIDE_ON_CLOSE:
                    dialog.setVisible(false);
                    break;

                case WindowConstants.DISPOSE_ON_CLOSE:
                    dialog.setVisible(false);
                    dialog.dispose();
                    break;
            }
        }
        if (frame != null) {
            switch (frame.getDefaultCloseOperation()) {
                case WindowConstants.HIDE_ON_CLOSE:
                    frame.setVisible(false);
                    break;

                case WindowConstants.DISPOSE_ON_CLOSE:
                    frame.setVisible(false);
                    frame.dispose();
                    break;
            }
        }
    }

}
