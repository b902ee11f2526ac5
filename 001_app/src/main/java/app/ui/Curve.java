package app.ui;

/**
 * Maps the elapsed fraction of an animation (0 to 1) to the fraction its targets receive.
 */
public interface Curve {
    float getInterpolation(float fraction);
}
