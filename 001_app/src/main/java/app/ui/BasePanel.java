/*
 * Empty abstract JPanel type that declares no members of its own.
 */
package app.ui;

import javax.swing.JPanel;

public abstract class BasePanel extends JPanel {
}
