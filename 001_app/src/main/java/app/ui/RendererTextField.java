/*
 * Transparent text field for renderer cells. It forwards only document and font property changes,
 * and it ignores validate, invalidate, repaint and revalidate requests, so setting text for each
 * cell starts no layout or repaint of its own.
 */
package app.ui;

import java.awt.Rectangle;

import javax.swing.JTextField;

class RendererTextField extends JTextField {
	final TreeCellRenderer renderer;

	RendererTextField( TreeCellRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	public void removeNotify() {
	}

	public void firePropertyChange( String name, boolean oldValue,
			boolean newValue) {
	}

	protected void firePropertyChange( String name, Object oldValue,
			Object newValue) {
		// Document and font changes are still fired so that listeners on the field, such as its
		// UI, see the new document or font.
		if ( "document".equals( name) || "font".equals( name)) {
			super.firePropertyChange( name, oldValue, newValue);
		}
	}

	public boolean isOpaque() {
		return false;
	}

	public void validate() {
	}

	public void invalidate() {
	}

	public void repaint() {
	}

	public void revalidate() {
	}

	public void repaint( long tm, int x, int y, int width, int height) {
	}

	public void repaint( Rectangle r) {
	}
}
