/*
 * Computes the angle in radians and the length of the segment from (x1, y1) to (x2, y2). When y1
 * equals y2 it skips the square root: the length is x2 - x1, which may be negative, and the angle
 * stays 0.
 */
package app.ui;

/**
 * Angle and length of a line between two points.
 */
public class LineGeometry
{
	final DecoratedLine owner;
	private float angle;
	private float length;

	public LineGeometry( final DecoratedLine owner, final int x1, final int y1, final int x2, final int y2 )
	{
		this.owner = owner;
		angle = 0;
		length = x2 - x1;
		if( y1 != y2 )
		{
			int dx = x2 - x1;
			int dy = y2 - y1;
			length = (float) Math.sqrt( dx * dx + dy * dy );
			// acos gives 0 to pi, and the sign is flipped for upward segments: (0,0) to (0,-4)
			// gives length 4 and angle -pi/2.
			angle = (float) Math.acos( ( x2 - x1 ) / length );

			if( dy < 0 )
			{
				angle = -angle;
			}
		}
	}

	public float getAngle()
	{
		return angle;
	}

	public float getLength()
	{
		return length;
	}

	public String toString()
	{
		return "[angle=" + angle + ", length=" + length + "]";
	}
}
