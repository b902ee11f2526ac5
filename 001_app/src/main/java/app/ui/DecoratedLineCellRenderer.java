/*
 * A list renderer that returns itself as the cell component. For DecoratedLine values it clears
 * the text, picks the selection or normal colours, and recolours the line to the chosen
 * foreground. paintComponent then draws the remembered line across the middle of the cell. Any
 * other value falls back to the default label rendering.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer that paints decorated lines.
 */
public class DecoratedLineCellRenderer extends DefaultListCellRenderer
{
	protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
	private DecoratedLine currentLine;

	public DecoratedLineCellRenderer()
	{
		super();
		setOpaque( true );
	}

	@Override
	public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
	{
		if( !( value instanceof DecoratedLine ) )
		{
			// Clearing the field stops paintComponent from drawing a line left over from an
			// earlier cell.
			currentLine = null;
			return super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
		}

		currentLine = (DecoratedLine) value;

		setText( null );

		if( isSelected )
		{
			setBackground( list.getSelectionBackground() );
			setForeground( list.getSelectionForeground() );
			// The line object from the list model is recoloured in place, so it keeps this colour
			// after rendering.
			currentLine.setColor( list.getSelectionForeground() );
		}
		else

		{
			setBackground( list.getBackground() );
			setForeground( list.getForeground() );
			currentLine.setColor( list.getForeground() );
		}

		return this;
	}

	@Override
	protected void paintComponent( final Graphics g )
	{
		super.paintComponent( g );
		if( currentLine != null )
		{
			int scale = DisplayScale.getScale( g );

			Dimension size = getSize();
			// The size is divided by the scale because DecoratedLine.paint multiplies again. A
			// 200x20 cell at scale 2 becomes 100x10, so the line spans x 10 to 90 at y 5 and is
			// drawn at 20 to 180, y 10.
			size.width /= scale;
			size.height /= scale;
			currentLine.paint( g, (int) ( .1 * size.getWidth() ), (int) ( size.getHeight() / 2 ), (int) ( .9 * size.getWidth() ), (int) ( size.getHeight() / 2 ) );
		}
	}
}
