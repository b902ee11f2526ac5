package app.ui;

import java.awt.Graphics;

/**
 * A line whose body draws nothing extra.
 */
public class NoopLine extends DecoratedLine
{

	/**
	 * Only the plain line and the markers from the base class are drawn.
	 */
	@Override
	protected void drawBody( final Graphics g, final LineGeometry geo )
	{
		// do nothing
	}
}
