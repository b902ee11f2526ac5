package app.ui;

import java.lang.annotation.Annotation;

import javax.inject.Inject;

/**
 * An injectable field or method found while scanning a class, linked in injection order in a
 * {@link InjectableMembers}.
 */
abstract class Binding {
    /**
     * The key of the class that declares the member.
     */
    final BindingKey<?> key;
    final boolean optional;
    /**
     * Marked with {@link Inject}, which has no optional flag.
     */
    final boolean specInject;
    /**
     * previous and next are the links of the chain that InjectableMembers keeps.
     */
    Binding previous;
    Binding next;

    Binding(BindingKey<?> key, Annotation annotation) {
        this.key = key;
        this.specInject = annotation instanceof Inject;
        // Only a Marked annotation can make a binding optional; Inject never does.
        this.optional = annotation instanceof Marked && ((Marked) annotation).optional();
    }

    abstract MethodInjection toInjection();
}
