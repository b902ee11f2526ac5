package app.ui;

import javax.swing.JSpinner;

/**
 * A plain JSpinner subclass that adds no fields or behaviour.
 */
public class TimeSpinner extends JSpinner {
}
