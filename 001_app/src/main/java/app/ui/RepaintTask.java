/*
 * Runnable that repaints a component's parent, or the component itself when it has no parent.
 * EnableStateListener posts it after changing a component's state.
 */
package app.ui;

import javax.swing.JComponent;

class RepaintTask implements Runnable {
	final JComponent component;
	final EnableStateListener owner;

	RepaintTask(EnableStateListener owner, JComponent component) {
		this.owner = owner;
		this.component = component;
	}

	@Override
	public void run() {
		if (component.getParent() != null) {
			component.getParent().repaint();
		} else {
			component.repaint();
		}
	}
}
