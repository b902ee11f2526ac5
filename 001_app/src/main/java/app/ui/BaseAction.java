/*
 * Declares a button type that adds nothing to JButton.
 */
package app.ui;

import javax.swing.JButton;

public class BaseAction extends JButton
{
}
