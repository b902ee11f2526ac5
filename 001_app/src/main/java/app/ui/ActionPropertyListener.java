/*
 * Listens for keyed "actions" property changes and keeps each added or removed Action registered
 * with the binder. A change from no value to a value binds the event's key; a change from a value
 * to none drops it.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class ActionPropertyListener extends KeyedBinder<KeyboardShortcutDispatcher, Action>
implements PropertyChangeListener {
	private ActionAdapter adapter;

	public void bindAction(Action action) {
		putConfigurer(action, getBinder());
	}
	public void unbindAction(Action action) {
		removeConfigurer(action);
	}
	public Binder<KeyboardShortcutDispatcher, Action> getBinder() {
		// One adapter is created on first use and shared by every action bound afterwards.
		if(adapter==null) adapter = new ActionAdapter();
		return adapter;
	}
	@Override public void propertyChange(PropertyChangeEvent e) {
		if(!(e instanceof KeyedPropertyChangeEvent)) return;
		KeyedPropertyChangeEvent that = (KeyedPropertyChangeEvent)e;
		if(!"actions".equals(that.getPropertyName())) return;
		Action action = (Action)that.getKey();
		// A change where both old and new values are non-null, or both null, is ignored.
		if(that.getNewValue()!=null&&that.getOldValue()==null) {
			bindAction(action);
		} else if(that.getNewValue()==null&&that.getOldValue()!=null) {
			removeConfigurer(action);
		}
	}
}
