/*
 * Fills shapes with colours from a ColorSource. Every createContext call returns one lazily
 * created GhostPaintContext and ignores the colour model, bounds, transform and hints it is given.
 */
package app.ui;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class GhostPaint implements Paint
{
	private transient GhostPaintContext context;
	private ColorSource source;

	@Override
	public int getTransparency()
	{
		return Transparency.OPAQUE;
	}

	@Override
	public PaintContext createContext(final ColorModel cm, final Rectangle deviceBounds, final Rectangle2D userBounds, final AffineTransform xform, final RenderingHints hints)
	{
		return getContext();
	}

	public GhostPaintContext getContext()
	{
		// The context is built from whatever source is current at first use and is then reused, so
		// the source is not read again after that.
		if (context == null)
		{
			context = new GhostPaintContext(source);
		}
		return context;
	}
}
