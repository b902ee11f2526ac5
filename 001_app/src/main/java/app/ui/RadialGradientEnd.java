/*
 * A marker that fills a half-disc at the origin with a radial gradient of the given colours,
 * running from the centre out to a radius of height. The paint is built on the first paint and
 * cached, so a later change to height keeps the old radius.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RadialGradientPaint;

public class RadialGradientEnd extends BaseMarker
{
	private Color[] colors;
	Paint radialPaint;

	public RadialGradientEnd()
	{
		this( null );
	}

	public RadialGradientEnd( final Color[] colors )
	{
		this.colors = colors;
	}

	public void paint( final Graphics g )
	{
		( (Graphics2D) g ).setPaint( getRadialPaint() );
		( (Graphics2D) g ).fillArc( -height, -width / 2, 2 * height, width, 90, 180 );
	}

	private Paint getRadialPaint()
	{
		if( radialPaint == null )
		{
			radialPaint = new RadialGradientPaint( 0f, 0f, height, new float[] { 0f, 1f }, colors );
		}

		return radialPaint;
	}
}
