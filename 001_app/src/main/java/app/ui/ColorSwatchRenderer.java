/*
 * List cell renderer that paints each Color entry as a swatch. It fills the cell with the
 * selection or list background, draws an outline in the foreground color inset by two pixels, and
 * fills the inside with the color. getListCellRendererComponent casts the value and passes it to
 * configure, which stores it for the next paintComponent.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ColorSwatchRenderer extends JLabel implements ListCellRenderer {
	private Color color;

	public ColorSwatchRenderer() {
		// Each cell asks for 100 by 18 pixels.
		setPreferredSize( new Dimension( 100, 18));
	}

	public Component configure(JList<? extends Color> list, Color value, int index,
			boolean isSelected, boolean cellHasFocus) {
		color = value;
		if ( isSelected) {
			setForeground( list.getSelectionForeground());
			setBackground( list.getSelectionBackground());
		} else {
			setForeground( list.getForeground());
			setBackground( list.getBackground());
		}
		return this;
	}

	@Override
	protected void paintComponent( Graphics graphics) {
		graphics.setColor( getBackground());
		graphics.fillRect( 0, 0, this.getSize().width, this.getSize().height);
		graphics.setColor( getForeground());
		// Example for a 100 by 18 cell: the outline spans x 2 to 97 and y 2 to 15, and the fill
		// covers x 3 to 96 and y 3 to 14, exactly inside it.
		graphics.drawRect( 2, 2, getSize().width - 5, getSize().height - 5);
		graphics.setColor( color);
		graphics.fillRect( 3, 3, getSize().width - 6, getSize().height - 6);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// A value that is not a Color throws ClassCastException here.
		return configure( list, (Color) value, index, isSelected, cellHasFocus);
	}
}
