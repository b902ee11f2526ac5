/*
 * Describes one injection point, a constructor, method or field, as the reflected member, whether
 * it is optional, and the binding key of each value it needs. forClass walks a class's hierarchy
 * from the topmost superclass down and collects annotated instance fields and methods into an
 * InjectableMembers list. Along the way an OverrideTracker drops a superclass method once a
 * subclass overrides it. The remaining bindings become injections in list order.
 */
package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * A constructor, method or field that the container injects, with the keys it needs.
 */
final class MethodInjection {
    final Member member;
    /**
     * Constructors are never optional; fields and methods take the flag from their binding.
     */
    final boolean optional;
    final List<DependencyInfo<?>> dependencies;

    MethodInjection(BindingKey<?> declaringType, Method method, boolean optional) {
        this.member = method;
        this.optional = optional;
        this.dependencies = dependencies(method.getGenericParameterTypes(), method.getParameterAnnotations());
    }

    MethodInjection(BindingKey<?> declaringType, Field field, boolean optional) {
        this.member = field;
        this.optional = optional;
        // A field needs exactly one value, keyed by its generic type and its own annotations.
        this.dependencies = Collections.<DependencyInfo<?>>singletonList(
                new DependencyInfo(BindingKey.forMember(field.getGenericType(), field.getAnnotations())));
    }

    MethodInjection(Constructor<?> constructor) {
        this.member = constructor;
        this.optional = false;
        this.dependencies = dependencies(constructor.getGenericParameterTypes(), constructor.getParameterAnnotations());
    }

    private static List<DependencyInfo<?>> dependencies(Type[] types, Annotation[][] annotations) {
        List<DependencyInfo<?>> result = new ArrayList<DependencyInfo<?>>();
        // Inner-class constructors may report fewer annotation rows than parameters.
        int offset = types.length - annotations.length;
        for (int i = 0; i < types.length; i++) {
            // Parameters without an annotation row are taken to be the leading ones. For example,
            // 3 types and 2 rows give offset 1, so parameter 0 gets no annotations and parameters
            // 1 and 2 get rows 0 and 1.
            result.add(new DependencyInfo(BindingKey.forMember(types[i],
                    i < offset ? new Annotation[0] : annotations[i - offset])));
        }
        return result;
    }

    /**
     * The {@link Marked} or {@link Inject} annotation of a member, or null.
     */
    static Annotation markOf(java.lang.reflect.AnnotatedElement member) {
        Annotation marked = member.getAnnotation(Marked.class);
        // Marked wins when a member carries both annotations.
        return marked != null ? marked : member.getAnnotation(Inject.class);
    }

    /**
     * The injectable instance fields and methods of a class, superclasses first, leaving out
     * methods that a subclass overrides.
     */
    static Set<MethodInjection> forClass(Class<?> type) {
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        // Object is left out. The list runs upward, so index 0 is the given class and the last
        // index is its topmost superclass.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        InjectableMembers members = new InjectableMembers();
        OverrideTracker tracker = null;
        int top = hierarchy.size() - 1;
        for (int i = top; i >= 0; i--) {
            // The tracker exists only once an annotated method has been seen; it is then told
            // BOTTOM for the given class itself and MIDDLE for each class in between.
            if (tracker != null && i < top) {
                tracker.state = i == 0 ? ScanState.BOTTOM : ScanState.MIDDLE;
            }
            Class<?> current = hierarchy.get(i);
            BindingKey<?> key = BindingKey.get(current);
            for (final Field field : current.getDeclaredFields()) {
                Annotation marked = markOf(field);
                if (marked != null && !Modifier.isStatic(field.getModifiers())) {
                    members.addBinding(new Binding(key, marked) {
                        @Override
                        MethodInjection toInjection() {
                            return new MethodInjection(key, field, optional);
                        }
                    });
                }
            }
            for (Method method : current.getDeclaredMethods()) {
                // Static, bridge and synthetic methods are skipped, so only declared instance
                // methods take part.
                if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                Annotation marked = markOf(method);
                if (marked != null) {
                    MethodBinding binding = new MethodBinding(key, method, marked);
                    if (tracker == null) {
                        // The first annotated method creates the tracker. Nothing above it can be
                        // overridden yet, so removeOverridden runs only from the second one on.
                        tracker = new OverrideTracker(members);
                    } else {
                        tracker.removeOverridden(method, true, binding);
                    }
                    tracker.indexBinding(binding);
                } else if (tracker != null) {
                    // An override without the annotation stops the overridden method's injection.
                    tracker.removeOverridden(method, false, null);
                }
            }
        }
        // A LinkedHashSet keeps the list's order.
        Set<MethodInjection> result = new LinkedHashSet<MethodInjection>();
        for (Binding binding = members.first; binding != null; binding = binding.next) {
            result.add(binding.toInjection());
        }
        return result;
    }

    /**
     * Whether method a overrides method b, given that they have the same signature and a's class
     * extends b's.
     */
    static boolean overrides(Method a, Method b) {
        // Only b's access decides: public or protected methods count as overridden, private never,
        // and package-private ones only from the same package.
        int modifiers = b.getModifiers();
        if (Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers)) {
            return true;
        }
        if (Modifier.isPrivate(modifiers)) {
            return false;
        }
        return a.getDeclaringClass().getPackage().equals(b.getDeclaringClass().getPackage());
    }

    @Override
    public String toString() {
        return String.valueOf(ErrorMessages.convert(member));
    }
}
