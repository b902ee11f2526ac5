/*
 * A double spinner whose font is twice the look-and-feel default, reapplied on each UI update.
 */
package app.ui;

import java.awt.Font;

import javax.swing.JSpinner;
import javax.swing.UIManager;

/**
 * DoubleSpinner with a doubled font size 
 * 
 */
public class LargeDoubleSpinner extends DoubleSpinner {
	@Override
	public void updateUI() {
		// Clearing the font lets updateUI install the default, so repeated updates double from
		// that size and do not compound.
		setFont(null);
		super.updateUI();
		Font f = getFont();
		Font f2 = f.deriveFont(f.getSize() * 2f);
		setFont(f2);
		setBackground(UIManager.getColor("window"));
		((JSpinner.NumberEditor) getEditor()).getTextField().setFont(f2);
	}

}
