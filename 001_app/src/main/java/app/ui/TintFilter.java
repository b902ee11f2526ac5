package app.ui;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Keeps each pixel's alpha and replaces its colour with the tint.
 */
public abstract class TintFilter extends RGBImageFilter {
	public abstract Color getTintColor();

	@Override
	public int filterRGB( int x, int y, int rgb) {
		// keeps the pixel's alpha and replaces its color with the tint
		return ( rgb & 0xFF000000) | ( getTintColor().getRGB() & 0x00FFFFFF);
	}
}
