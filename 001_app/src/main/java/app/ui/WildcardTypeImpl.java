/*
 * A wildcard type that keeps private copies of its bounds and compares equal to any WildcardType,
 * including ones the JDK makes, that has the same bounds in the same order.
 */
package app.ui;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

/**
 * A wildcard type, equal to the JDK's for the same bounds.
 */
final class WildcardTypeImpl implements WildcardType {
    private final Type[] upperBounds;
    private final Type[] lowerBounds;

    WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // The arrays are copied here and again in the getters, so neither the caller nor a reader
        // can change the bounds after construction.
        this.upperBounds = upperBounds.clone();
        this.lowerBounds = lowerBounds.clone();
    }

    @Override
    public Type[] getUpperBounds() {
        return upperBounds.clone();
    }

    @Override
    public Type[] getLowerBounds() {
        return lowerBounds.clone();
    }

    @Override
    public boolean equals(Object o) {
        // Any WildcardType with equal bounds counts as equal, whatever class implements it.
        return o instanceof WildcardType
                && Arrays.equals(upperBounds, ((WildcardType) o).getUpperBounds())
                && Arrays.equals(lowerBounds, ((WildcardType) o).getLowerBounds());
    }

    @Override
    public int hashCode() {
        // Built only from the two bound arrays, so wildcards that are equal here get the same
        // hash.
        return Arrays.hashCode(lowerBounds) ^ Arrays.hashCode(upperBounds);
    }

    @Override
    public String toString() {
        // Only the first bound is printed; a lower bound takes precedence over the upper bound.
        if (lowerBounds.length > 0) {
            return "? super " + lowerBounds[0].getTypeName();
        }
        // Expects at least one upper bound; an upper bound of Object prints as a bare question
        // mark.
        return upperBounds[0] == Object.class ? "?" : "? extends " + upperBounds[0].getTypeName();
    }
}
