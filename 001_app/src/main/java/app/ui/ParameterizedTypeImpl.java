/*
 * Represents a parameterized type by value, so a type built by hand can match one obtained by
 * reflection. The arguments array is copied on the way in and on the way out. equals accepts any
 * ParameterizedType and compares owner, raw type and arguments.
 */
package app.ui;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * A parameterized type, equal to the JDK's for the same owner, raw type and arguments.
 */
final class ParameterizedTypeImpl implements ParameterizedType {
    private final Type ownerType;
    private final Type rawType;
    private final Type[] typeArguments;

    ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        this.ownerType = ownerType;
        this.rawType = rawType;
        // The varargs array is cloned, so later writes to the caller's array do not change this
        // type.
        this.typeArguments = typeArguments.clone();
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A copy is returned, so callers cannot alter the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) o;
        return Objects.equals(ownerType, that.getOwnerType()) && Objects.equals(rawType, that.getRawType())
                && Arrays.equals(typeArguments, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // equals accepts other ParameterizedType implementations. This formula must therefore give
        // the same number they give for an equal type, or hash lookups that mix the two would
        // miss.
        return Arrays.hashCode(typeArguments) ^ Objects.hashCode(ownerType) ^ Objects.hashCode(rawType);
    }

    @Override
    public String toString() {
        // Example: raw type java.util.List with the argument String gives
        // "java.util.List<java.lang.String>". The owner type is not printed.
        StringBuilder text = new StringBuilder(rawType.getTypeName());
        if (typeArguments.length > 0) {
            text.append('<');
            for (int i = 0; i < typeArguments.length; i++) {
                text.append(i > 0 ? ", " : "").append(typeArguments[i].getTypeName());
            }
            text.append('>');
        }
        return text.toString();
    }
}
