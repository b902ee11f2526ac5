/*
 * A list cell renderer that forwards each call to a wrapped renderer.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;


public class DecoratedListCellRenderer implements ListCellRenderer {
	private ListCellRenderer delegate;

	public DecoratedListCellRenderer(ListCellRenderer delegate) {
		this.delegate = delegate;
	}

	@Override public Component getListCellRendererComponent(JList list, Object value, int index,
	boolean isSelected, boolean cellHasFocus) {
		// For a JLabel delegate, icon and text are cleared first, so values from the previous cell
		// do not remain if the delegate leaves them unset.
		if(delegate instanceof JLabel) {
			((JLabel)delegate).setIcon(null);
			((JLabel)delegate).setText(null);
		}
		return delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
