/*
 * Panel holding the checkbox that CheckBoxMouseHandler clicks and highlights.
 */
package app.ui;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CheckBoxPanel extends JPanel {

	JCheckBox checkBox;

}
