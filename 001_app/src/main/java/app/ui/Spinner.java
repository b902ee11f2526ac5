/*
 * Builds a loading indicator: a fixed-size SpinnerCanvas made of ring segments, with an optional
 * label beneath it. The static helpers make the shapes: createCircle makes a circle centred on the
 * origin, createRing cuts one wedge of a ring from it, and createSegments copies that wedge around
 * the canvas centre. Segments passed in go to the canvas; if they are null, the canvas builds its
 * own from its size.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A loading indicator made of ring segments, with an optional 'loading' label.
 */

public class Spinner extends JPanel 
{
	private JLabel loadingLabel;
	private final int width;
	private final int height;

	private Area[ ] segments;
	private SpinnerCanvas canvas;

	public Spinner( )
	{
		this( true, 40, 40);
	}

	public Spinner( final boolean showText, final int width, final int height )
	{
		this( showText, width, height, null );
	}

	public Spinner( final boolean showText, final int width, final int height, final Area[] segments )
	{
		super();
		this.width = width;
		this.height = height;

		this.segments = segments;

		this.setLayout( new GridBagLayout() );

		// getCanvas reads width, height and segments, so it must run after they are assigned
		// above.
		this.add( getCanvas(), new Constraints( 0, 0 ) );

		if( showText )
		{
			this.add( getLoadingLabel(), new Constraints( 0, 1 ) );
		}
	}

	private SpinnerCanvas getCanvas()
	{
		if( canvas == null )
		{
			canvas = new SpinnerCanvas( this, segments );
			Dimension dim = new Dimension( width, height );
			canvas.setPreferredSize( dim );
			canvas.setMinimumSize( dim );
			canvas.setSize( dim );
			canvas.setOpaque( false );
		}
		return canvas;
	}

	/**
	 * Returns the 'Loading' label for the spinner, created on first use.
	 */
	public JLabel getLoadingLabel()
	{
		if( loadingLabel == null )
		{
			// The label text comes from the message key, not from a literal.
			loadingLabel = new JLabel( Messages.getText( "common.loadingtitle" ) );
		}
		return loadingLabel;
	}

	public static Area createRing( final int height, final int width, final int segments )
	{
		// The outer diameter is two thirds of the smaller side and the inner diameter two thirds
		// of that; for 40x40 they are 26 and 17, using integer division.
		int edge = Math.min( height, width ) * 2 / 3;

		Area outerArea = createCircle( edge );
		Area innerArea = createCircle( edge * 2 / 3 );
		outerArea.subtract( innerArea );

		// The right half-plane rotated by pi/segments - 0.05 and the left half-plane rotated the
		// other way are both removed. This leaves a wedge of 2(pi/segments - 0.05) radians about
		// the vertical axis; for 8 segments that is about 0.69 rad of each 0.79 rad step, leaving
		// 0.1 rad gaps.
		Rectangle area = new Rectangle( 0, -edge, edge, 2 * edge );

		Area carveArea = new Area( area );

		carveArea.transform( AffineTransform.getRotateInstance( ( Math.PI / segments ) - 0.05, 0.0D, 0.0D ) );

		outerArea.subtract( carveArea );
		carveArea = new Area( new Rectangle( -edge, -edge, edge, 2 * edge ) );

		carveArea.transform( AffineTransform.getRotateInstance( -( Math.PI / segments ) + 0.05, 0.0D, 0.0D ) );

		outerArea.subtract( carveArea );
		return outerArea;
	}

	public static Area[] createSegments( final int height, final int width, final int segmentCount )
	{
		Area[] seg = new Area[ segmentCount ];

		Point2D.Double origin = new Point2D.Double( width / 2.0D, height / 2.0D );

		double sweep = ( 2.0D * Math.PI ) / segmentCount;

		Area ring = createRing( height, width, segmentCount );

		for( int i = 0; i < segmentCount; i++ )
		{
			// Each copy is transformed on its own, so the ring and the other segments stay
			// unchanged.
			Area segment = (Area) ring.clone();

			double dx = origin.getX();
			double dy = origin.getY();

			/* translate corner of segments to origin */
			AffineTransform at = AffineTransform.getTranslateInstance( dx, dy );
			segment.transform( at );

			/* rotate to the segment's angle */
			at = AffineTransform.getRotateInstance( -i * sweep, dx, dy );
			// Rotating about the canvas centre by -i * sweep spreads the copies evenly; with 8
			// segments each is 45 degrees from the next.
			segment.transform( at );

			seg[ i ] = segment;
		}
		return seg;
	}

	/**
	 * Creates a circle area.
	 * @param diameter The diameter
	 * @return The circle area with its center at the origin.
	 */
	public static Area createCircle( final int diameter )
	{
		// Integer division sets the corner, so an odd diameter such as 17 spans -8 to 9.
		return new Area( new Ellipse2D.Double( -diameter / 2, -diameter / 2, diameter, diameter ) );
	}
}
