/*
 * Toggle action bound to a boolean IdentifiedValue. Performing it flips the value, and property
 * change or veto notifications copy the value into the selected state. If setValue throws
 * IllegalStateException, the selection is reset from the unchanged value.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.util.logging.Level;

public class PropertyCheckAction extends ActionBase implements PropertyChangeListener, VetoableChangeListener, ToggleAction {

	private IdentifiedValue<Boolean> property;

	private void syncSelection() {
		setSelected(property.getValue());
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE, "Do switch " + property.getId() + " to " + !property.getValue());
		}
		try {
			property.setValue(!property.getValue());
		} catch (IllegalStateException e) {
			syncSelection();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		syncSelection();
	}

	@Override
	public String getId() {
		// For example, a property id of x gives the action id switch/x.
		return "switch/" + property.getId();
	}

	@Override
	public void vetoableChange(PropertyChangeEvent propertyChangeEvent) {
		syncSelection();
	}

}
