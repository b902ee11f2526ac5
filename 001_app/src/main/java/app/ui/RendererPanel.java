/*
 * Panel that TreeCellRenderer fills anew for each cell; it keeps a reference back to that
 * renderer. removeNotify and every firePropertyChange variant are overridden with empty bodies. As
 * a result, detaching the panel and changing its properties notify nobody, which matters because
 * its properties change each time a cell is rendered.
 */
package app.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

class RendererPanel extends JPanel {
	final TreeCellRenderer renderer;

	RendererPanel( TreeCellRenderer owner, LayoutManager manager) {
		super( manager);
		this.renderer = owner;
	}

	/**
	 * Empty, so the superclass removal steps are not run when the panel is detached.
	 */
	public void removeNotify() {
	}

	protected void firePropertyChange( String name, Object oldValue,
			Object newValue) {
	}

	public void firePropertyChange( String name, byte oldValue, byte newValue) {
	}

	public void firePropertyChange( String name, char oldValue, char newValue) {
	}

	public void firePropertyChange( String name, short oldValue, short newValue) {
	}

	public void firePropertyChange( String name, int oldValue, int newValue) {
	}

	public void firePropertyChange( String propertyName, long oldValue,
			long newValue) {
	}

	public void firePropertyChange( String propertyName, float oldValue,
			float newValue) {
	}

	public void firePropertyChange( String propertyName, double oldValue,
			double newValue) {
	}

	public void firePropertyChange( String propertyName, boolean oldValue,
			boolean newValue) {
	}
}
