/*
 * Colours a position by the slope of a series given as ascending stops with matching values. A
 * falling segment gets decreasingColor and a rising one gets increasingColor, while positions
 * outside the range or exactly on a stop get decreasingColor. index persists between calls, so
 * each search walks on from the last segment.
 */
package app.ui;

import java.awt.Color;

public class RangeColorMapper implements ColorSource
{
	private int[] stops;
	private int[] values;
	private Color decreasingColor;
	private Color increasingColor;
	int index;

	public int colorAt(double position, final double y)
	{
		if (stops != null && values != null)
		{
			if ((position > stops[stops.length - 1]) || (position < stops[0]))
			{
				return decreasingColor.getRGB();
			}
			// Example: stops {0,10,20}, values {5,8,3}, index 0. Position 4 moves index to 1, and
			// 8-5 > 0 gives increasingColor. Position 15 then moves index to 2, and 3-8 < 0 gives
			// decreasingColor.
			if (position > stops[index])
			{
				do
				{
					index++;
				}
				while (position > stops[index] && index < stops.length);
				if (values[index]-values[index-1] < 0)
					return decreasingColor.getRGB();
				return increasingColor.getRGB();
			}
			else if (position < stops[index])
			{
				do
				{
					index--;
				}
				while (position <= stops[index] && index > 0);
				if (values[index+1]-values[index] < 0)
					return decreasingColor.getRGB();
				return increasingColor.getRGB();
			}
		}
		return decreasingColor.getRGB();
	}

}
