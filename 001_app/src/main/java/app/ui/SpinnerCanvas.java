/*
 * Draws the spinner's segments, each filled in the foreground colour at an alpha that depends on
 * the current progress, so increasing progress moves the brightest segment around the ring. The
 * segments come from the constructor or are built from the current size the first time they are
 * needed. doLayout triggers that build, and later resizes do not rebuild them. setProgress stores
 * the position and repaints.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Area;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The inner canvas of a Spinner.
 */
public final class SpinnerCanvas extends JPanel
{
	/**
	 * Used only when the canvas builds its own segments.
	 */
	private final int segmentCount = 8;

	private Area[ ] segments;
	private double progress;
	final Spinner owner;
	private RenderingHints hints = null;

	/**
	 * Creates a new SpinnerCanvas
	 */
	public SpinnerCanvas( final Spinner owner )
	{
		super();
		this.owner = owner;
		// Create standard rendering hints 
		hints = new RenderingHints( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
		hints.put( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		hints.put( RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON );
	}

	public SpinnerCanvas( final Spinner owner, final Area[] segments )
	{
		this( owner );
		this.segments = segments;
	}

	@Override
	public void doLayout()
	{
		getSegments();
		super.doLayout();
	}

	/**
	 * Returns the shapes.
	 * @return The areas.
	 */
	public Area[] getSegments()
	{
		if( segments == null )
		{
			segments = Spinner.createSegments( getHeight(), getWidth(), segmentCount );
		}
		return segments;
	}

	public double getProgress()
	{
		return progress;
	}

	protected void paintComponent( final Graphics g )
	{
		// Spinner makes its canvas non-opaque, so there the background is left unpainted.
		if( isOpaque() )
		{
			g.setColor( getBackground() );
			g.fillRect( 0, 0, getWidth(), getHeight() );
		}

		Graphics2D g2d = (Graphics2D) g;
		// Set up standard rendering hints
		g2d.setRenderingHints( hints );

		for( int i = 0; i < getSegments().length; i++ )
		{
			// colorIndex falls in [0, count); the 21.25 factor gives 170 at index 0 with 8
			// segments. At progress 0, segment 0 gets alpha 170 and segment 7 gets 21. At progress
			// 0.5, segment 7's index is 7.5, which gives 10, raised to the floor of 20.
			double colorIndex = ( getProgress() + i ) % getSegments().length;
			int alpha = Math.max( (int) ( 21.25 * ( getSegments().length - colorIndex ) ), 20 );
			g2d.setColor( new Color( getForeground().getRed(), getForeground().getGreen(), getForeground().getBlue(), alpha ) );
			g2d.fill( getSegments()[ i ] );
		}
	}

	public void setProgress( final double progress )
	{
		this.progress = progress;
		repaint();
	}

	public void updateUI()
	{
		super.updateUI();
		// JPanel's constructor calls updateUI, and so does each look-and-feel change, so the
		// colours always follow the current look and feel.
		setBackground( UIManager.getColor( "control" ) );
		setForeground( UIManager.getColor( "controlText" ) );
	}
}
