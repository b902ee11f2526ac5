/*
 * Paints a line between two points. paint builds a LineGeometry, then moves and rotates the
 * graphics so the line runs along the positive x axis from the origin. It lets the subclass draw
 * the body there and paints the start marker at the origin. Next it shifts by the length to paint
 * the end marker, restores the transform, and draws a plain line in device coordinates, clamped to
 * the clip.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public abstract class DecoratedLine implements Paintable
{
	protected Color color;
	protected Stroke stroke = new BasicStroke();
	protected BaseMarker startDecoration;
	protected BaseMarker endDecoration;

	public Color getColor()
	{
		return color;
	}

	public Stroke getStroke()
	{
		return stroke;
	}

	protected abstract void drawBody( final Graphics g, final LineGeometry geo );

	public void paint( final Graphics g, final int x1, final int y1, final int x2, final int y2 )
	{

		LineGeometry geo = new LineGeometry( this, x1, y1, x2, y2 );

		Graphics2D g2 = ( Graphics2D ) g;

		// Callers pass unscaled coordinates; every position below is multiplied by this display
		// scale.
		int scale = DisplayScale.getScale( g );

		AffineTransform oldXform = g2.getTransform();

		g2.translate( x1 * scale, y1 * scale );

		g2.rotate( geo.getAngle(), 0, 0 );

		/* first paint the body of the line */
		g.setColor( getColor() );
		drawBody( g, geo );

		if( startDecoration != null )
		{
			startDecoration.paint( g );
		}

		// The cast applies to the length before it is scaled, so a length of 10.7 at scale 2 gives
		// 20, not 21.
		g2.translate( (int) geo.getLength() * scale, 0 );

		if( endDecoration != null )
		{
			endDecoration.paint( g );
		}

		g2.setStroke( getStroke() );
		// Restoring the transform here undoes the translate and rotate, so the final drawLine uses
		// the scaled coordinates directly; the stroke set just above stays in effect.
		g2.setTransform( oldXform );

		g.setColor( getColor() );

		Rectangle clip = g.getClipBounds();

		if( clip == null )
		{
			/* no clip set: use the largest possible rectangle */
			clip = new Rectangle( 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE );
		}

		// Only the start point is raised to the clip's left and top edges, and only the end point
		// is lowered to its right and bottom edges. With a clip starting at x 10 and 100 wide, lx1
		// 5 becomes 10 and lx2 150 becomes 110.
		int lx1 = x1 * scale, ly1 = y1 * scale, lx2 = x2 * scale, ly2 = y2 * scale;
		/* clamp to the clip bounds */
		if( lx1 < clip.x )
		{
			lx1 = clip.x;
		}
		if( lx2 > clip.x + clip.width )
		{
			lx2 = clip.x + clip.width;
		}
		if( ly1 < clip.y )
		{
			ly1 = clip.y;
		}
		if( ly2 > clip.y + clip.height )
		{
			ly2 = clip.y + clip.height;
		}

		g.drawLine( lx1, ly1, lx2, ly2 );

	}

	/**
	 * Passes the colour on to both markers so they are drawn in the same colour as the line.
	 */
	public void setColor( final Color color )
	{
		this.color = color;

		if( endDecoration != null )
		{
			endDecoration.setColor( color );
		}

		if( startDecoration != null )
		{
			startDecoration.setColor( color );
		}
	}
}
