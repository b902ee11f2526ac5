/*
 * Text pane whose minimum width is the parent's width minus the indicator width, the content panel
 * width and 10 pixels. Its minimum height is the preferred height.
 */
package app.ui;

import java.awt.Dimension;

import javax.swing.JTextPane;

class MessageTextPane extends JTextPane {

	MessagePane parent;

	@Override
	public Dimension getMinimumSize() {
		Dimension d = super.getPreferredSize();
		return new Dimension(parent.getWidth() - (parent.getIndicator().getWidth() + parent.getContentPanel().getWidth()) - 10, d.height);
	}

}
