package app.ui;

/**
 * Computes the value lying at a fraction (0 to 1) of the way from start to end.
 */
public abstract class Interpolator<T> {
    /**
     * Example for numbers: start 10, end 20 and fraction 0.25 would give 12.5.
     */
    public abstract T interpolate(T start, T end, float fraction);
}
