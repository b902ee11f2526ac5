package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * What a binding is found by: a type and, optionally, a binding annotation (an annotation whose
 * type carries {@link AnnotationType}, such as {@link Label}).
 */
public final class BindingKey<T> {
    final Type type;
    /**
     * The annotation strategy, null for a key without annotation.
     */
    final AnnotatedTarget target;

    BindingKey(Type type, AnnotatedTarget target) {
        this.type = type;
        this.target = target;
    }

    /**
     * A key with no annotation, matched by type alone.
     */
    public static <T> BindingKey<T> get(Class<T> type) {
        return new BindingKey<T>(type, null);
    }

    /**
     * An annotation without members is matched by its type alone, others by their values too.
     */
    public static BindingKey<?> get(Type type, Annotation annotation) {
        if (annotation == null) {
            return new BindingKey<Object>(type, null);
        }
        // An annotation without declared methods cannot differ between instances, so matching by
        // type is enough; one with members needs equal values.
        return new BindingKey<Object>(type, annotation.annotationType().getDeclaredMethods().length == 0
                ? new AnnotationKey(annotation.annotationType(), annotation)
                : new AnnotationInstanceKey(annotation));
    }

    /**
     * The key of a member or parameter of the given type, with its binding annotation if it has
     * one.
     */
    static BindingKey<?> forMember(Type type, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            // Only the first binding annotation counts; any later one is ignored.
            if (annotation.annotationType().isAnnotationPresent(AnnotationType.class)) {
                return get(type, annotation);
            }
        }
        return get(type, null);
    }

    /**
     * The same key matched by annotation type only, or null when there is nothing to drop.
     */
    BindingKey<T> withoutAttributes() {
        // Only keys whose target has attributes can be relaxed; a key with no target or a
        // type-only target gives null.
        return target != null && target.hasAttributes() ? new BindingKey<T>(type, target.withoutAttributes()) : null;
    }

    Class<?> getRawType() {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // Every generic array type maps to Object[], whatever its component type.
            return Object[].class;
        }
        // Type variables and wildcards fall back to Object.
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BindingKey)) {
            return false;
        }
        BindingKey<?> other = (BindingKey<?>) o;
        // Two keys without annotation are equal when their types are, since both targets are null.
        return type.equals(other.type) && Objects.equals(target, other.target);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike.
        return type.hashCode() * 31 + Objects.hashCode(target);
    }

    @Override
    public String toString() {
        return type.getTypeName() + (target == null ? "" : " annotated with " + target);
    }
}
