package app.ui;

import javax.swing.JButton;

/**
 * A JButton subclass that adds no behaviour of its own.
 */
public class PlainButton extends JButton {
}
