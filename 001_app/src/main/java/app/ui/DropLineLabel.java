/*
 * One-pixel-high label that draws a horizontal line across its full width in Tree.dropLineColor;
 * it asks for its text width plus 20.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

class DropLineLabel extends JLabel {
	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		return new Dimension( d.width + 20, 1);
	}

	@Override
	public void paintComponent( Graphics graphics) {
		graphics.setColor( UIManager.getColor( "Tree.dropLineColor"));
		graphics.drawLine( 0, 0, this.getWidth(), 0);
	}
}
