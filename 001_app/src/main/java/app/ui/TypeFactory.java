package app.ui;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Creates parameterized, array, and wildcard types.
 */
public final class TypeFactory {
    private TypeFactory() {}

    /**
     * Creates a parameterized type without an owner type.
     */
    public static ParameterizedType newParameterizedType(
            Type rawType,
            Type... typeArguments) {
        // A null owner is used for top-level raw types.
        return newParameterizedTypeWithOwner(null, rawType, typeArguments);
    }

    /**
     * Creates a parameterized type with the given owner type.
     */
    public static ParameterizedType newParameterizedTypeWithOwner(
            Type ownerType, Type rawType, Type... typeArguments) {
        // typeArguments is passed through as given.
        return new ParameterizedTypeImpl(ownerType, rawType, typeArguments);
    }

    /**
     * Creates an array type whose elements are of {@code componentType}.
     */
    public static GenericArrayType newGenericArrayType(Type componentType) {
        // For example, a component List<String> gives the array type List<String>[].
        return new GenericArrayTypeImpl(componentType);
    }

    /**
     * Creates a subtype of {@code upperBound}. For example, if {@code Number} is
     * passed as the upper bound, then {@code "? extends Number"} is returned.
     */
    public static WildcardType subtypeOf(Type upperBound) {
        // The lower bounds are empty, which marks an "extends" wildcard.
        return new WildcardTypeImpl(new Type[]{upperBound}, TypeSupport.EMPTY_TYPE_ARRAY);
    }

    /**
     * Creates a supertype of {@code lowerBound}. For example, if {@code String} is passed as
     * the lower bound, then {@code "? super String"} is returned.
     */
    public static WildcardType supertypeOf(Type lowerBound) {
        // The upper bound is Object, the implicit bound of every "? super" wildcard.
        return new WildcardTypeImpl(new Type[]{Object.class}, new Type[]{lowerBound});
    }

    /** Returns type {@code InstanceProvider<valueType>}. */
    public static ParameterizedType providerOf(Type valueType) {
        // For example, providerOf(String.class) gives InstanceProvider<String>.
        return newParameterizedType(InstanceProvider.class, valueType);
    }
}
