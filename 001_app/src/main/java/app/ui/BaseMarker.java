/*
 * Base for line-end markers: subclasses paint at an origin set up by the caller and share the
 * colour, size and optional stroke.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Stroke;

public abstract class BaseMarker 
{
	protected Color color;
	protected int width;
	protected int height;
	private Stroke stroke;

	public abstract void paint( Graphics g );
	
	public void setColor( final Color color )
	{
		this.color = color;
	}
	
	public Stroke getStroke()
	{
		return stroke;
	}
}
