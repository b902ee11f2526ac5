/*
 * Holds the one shared linear curve, which hands a fraction back unchanged, so 0.25 stays 0.25.
 */
package app.ui;

/**
 * The curves an Animator can use.
 */
public final class Curves {
    private static final Curve LINEAR = new Curve() {
        public float getInterpolation(float fraction) {
            return fraction;
        }
    };

    /**
     * There are no instances; curves are reached through the static methods.
     */
    private Curves() {
    }

    public static Curve linear() {
        return LINEAR;
    }
}
