/*
 * Represents an array whose component is a generic type, such as T[] or List<String>[], and
 * compares equal to any GenericArrayType with an equal component.
 */
package app.ui;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * An array type of a generic component type, equal to the JDK's for the same component.
 */
final class GenericArrayTypeImpl implements GenericArrayType {
    private final Type componentType;

    GenericArrayTypeImpl(Type componentType) {
        this.componentType = componentType;
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public boolean equals(Object o) {
        // Checks the interface rather than this class, so an array type built elsewhere with an
        // equal component also counts as equal here.
        return o instanceof GenericArrayType
                && Objects.equals(componentType, ((GenericArrayType) o).getGenericComponentType());
    }

    @Override
    public int hashCode() {
        // Hashes only the component, matching equals; a null component hashes to 0.
        return Objects.hashCode(componentType);
    }

    @Override
    public String toString() {
        return componentType.getTypeName() + "[]";
    }
}
