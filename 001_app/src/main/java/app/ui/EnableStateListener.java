/*
 * Item listener that copies a toggle's selected state onto a set of components: selecting enables
 * them and any other change disables them. When disabling, it can first uncheck selected check
 * boxes, and it can also pass the state down to child components. After each component it posts a
 * repaint.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class EnableStateListener implements ItemListener {
	JComponent[] components;
	boolean uncheckOnDisable;
	boolean applyFading;

	@Override
	public void itemStateChanged(final ItemEvent e) {
		for (JComponent component : components) {
			if (uncheckOnDisable && e.getStateChange() != ItemEvent.SELECTED && component instanceof JCheckBox) {
				// doClick goes through the box's normal click handling, so listeners attached to
				// that check box also see it become unchecked.
				if (((JCheckBox) component).isSelected()) ((JCheckBox) component).doClick();
			}
			component.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
			// Children are updated through setEnabledRecursive, which respects PERMANENT_ENABLE
			// pins.
			if (applyFading) SwingUtils.setEnabledRecursive(component, e.getStateChange() == ItemEvent.SELECTED);
			// Posted to the event queue so the repaint runs after the state changes above.
			SwingUtilities.invokeLater(new RepaintTask(this, component));
		}
	}
}
