/*
 * Paints an arrow shape at the origin the caller has prepared, turned to face one of four
 * directions. It then restores the caller's transform and stroke so the line painter can go on
 * drawing.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Arrow head decoration.
 */
public class ArrowHead extends BaseMarker
{
	Polygon arrowShape;
	private boolean filled;
	private Direction direction;

	public void paint( final Graphics g )
	{
		Graphics2D g2 = (Graphics2D) g;
		AffineTransform xform = g2.getTransform();
		Stroke oldStroke = g2.getStroke();

		if( getStroke() != null )
		{
			g2.setStroke( getStroke() );
		}

		// Each case shifts the shape by one and a half widths along its axis; a width of 8 gives 8
		// * 3 / 2 = 12. SOUTH shifts before it rotates, while the other cases rotate first.
		switch( direction )
		{
			case NORTH:
				g2.translate( 0, -width * 3 / 2 );
				break;
			case EAST:
				g2.rotate( Math.PI / 2 );
				g2.translate( 0, -width * 3 / 2 );
				break;
			case WEST:
				g2.rotate( -Math.PI / 2 );
				g2.translate( 0, -width * 3 / 2 );
				break;
			case SOUTH:
				g2.translate( 0, width * 3 / 2 );
				g2.rotate( Math.PI );
				break;
		}

		g2.draw( arrowShape );

		if( filled )
		{
			g2.fill( arrowShape );
		}

		g2.setTransform( xform );
		g2.setStroke( oldStroke );
	}
}
