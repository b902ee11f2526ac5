/*
 * Blends two rounded rectangles linearly: each of the six values moves from start toward end by
 * the fraction, and the result keeps the start rectangle's concrete class.
 */
package app.ui;

import java.awt.geom.RoundRectangle2D;

/**
 * Produces a rounded rectangle that interpolates all numerical
 * properties (location, size, arc dimensions) according to a fraction.
 */
class RoundRectInterpolator extends Interpolator<RoundRectangle2D> {

    public RoundRectInterpolator() {
    }

    @Override
    public RoundRectangle2D interpolate(RoundRectangle2D start, RoundRectangle2D end, float fraction) {
        // Example: start x 10, end x 30, fraction 0.25 gives 10 + 20 * 0.25 = 15; the fraction is
        // not clamped, so values outside 0..1 extrapolate.
        double x = start.getX() + (end.getX() - start.getX()) * fraction;
        double y = start.getY() + (end.getY() - start.getY()) * fraction;
        double width = start.getWidth() + (end.getWidth() - start.getWidth()) * fraction;
        double height = start.getHeight() + (end.getHeight() - start.getHeight()) * fraction;
        double arcWidth = start.getArcWidth() + (end.getArcWidth() - start.getArcWidth()) * fraction;
        double arcHeight = start.getArcHeight() + (end.getArcHeight() - start.getArcHeight()) * fraction;

        // Cloning keeps the start's concrete subclass and leaves start itself unchanged.
        RoundRectangle2D result = (RoundRectangle2D) start.clone();
        result.setRoundRect(x, y, width, height, arcWidth, arcHeight);
        return result;
    }
}
