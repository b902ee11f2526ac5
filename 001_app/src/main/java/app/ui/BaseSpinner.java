/*
 * A JSpinner subclass that adds only an empty public constructor.
 */
package app.ui;

import javax.swing.JSpinner;

public class BaseSpinner extends JSpinner {

    public BaseSpinner() {
    }
}
