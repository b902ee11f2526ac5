package app.ui;

import javax.swing.Action;

/**
 * Casts its untyped arguments, so install and uninstall need a dispatcher and an action.
 */
class ActionAdapter implements Binder {
	public void add(KeyboardShortcutDispatcher dispatcher, Action action) {
	  dispatcher.addAction(action);
	}
	public void remove(KeyboardShortcutDispatcher dispatcher, Action action) {
		dispatcher.removeAction(action);
	}
	
	@Override public void uninstall(Object t, Object u) {
		remove((KeyboardShortcutDispatcher)t, (Action)u);
	}
	
	@Override public void install(Object t, Object u) {
		add((KeyboardShortcutDispatcher)t, (Action)u);
	}
}
