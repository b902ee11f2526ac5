/*
 * Declares another JButton subclass that adds no members of its own.
 */
package app.ui;

import javax.swing.JButton;

public class BaseButton extends JButton
{
}
