/*
 * Draws a line whose body is a soft band: drawBody strokes the line with a gradient across its
 * width that is fully transparent at both edges and has alpha 50 in the middle. The gradient
 * colours come from the line colour when setColor runs, so setColor has to be called before the
 * line is painted.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Stroke;

public class GradientLine extends DecoratedLine
{
	private float lineWidth;
	private Color midColor;
	private Color edgeColor;
	private Stroke basicStroke;

	public GradientLine( final float lineWidth )
	{
		this.lineWidth = lineWidth;
	}

	public Stroke getBasicStroke()
	{
		if( basicStroke == null )
		{
			// The stroke is built once, with the fixed width and butt caps, so the band ends
			// exactly at the line's ends; each paint scales it for the display.
			basicStroke = new BasicStroke( lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND );
		}
		return basicStroke;
	}

	private void initColors()
	{
		// The edge colour has alpha 0 and the middle alpha 50 out of 255; both keep the line's RGB
		// values.
		edgeColor = new Color( color.getRed(), color.getGreen(), color.getBlue(), 0 );
		midColor = new Color( color.getRed(), color.getGreen(), color.getBlue(), 50 );
	}

	public String toString()
	{
		return super.toString() + " - width: " + lineWidth;
	}

	@Override
	protected void drawBody( final Graphics g, final LineGeometry geo )
	{
		Graphics2D g2 = ( Graphics2D ) g;
		int scale = DisplayScale.getScale( g );

		g2.setStroke( DisplayScale.scaleStroke( getBasicStroke(), scale ) );
		// Half the width, scaled: a width of 5 at scale 2 gives offset 5.
		float offset = lineWidth / 2f * scale;
		// As in DecoratedLine, the length is truncated before it is scaled.
		int length = (int) geo.getLength() * scale;
		// The gradient runs along y in the rotated space, across the line. For a width of 5 at
		// scale 2 it fades from y -5 through full mid colour at y 0 to y 5.
		Paint paint = new LinearGradientPaint( 0f, -offset, 0f, offset, new float[] { 0f, 0.5f, 1f }, new Color[] { edgeColor, midColor, edgeColor } );
		g2.setPaint( paint );
		g.drawLine( 0, 0, length, 0 );

		g2.setStroke( getStroke() );
		g2.setPaint( null );
	}

	@Override
	public void setColor( final Color color )
	{
		super.setColor( color );
		initColors();
	}
}
