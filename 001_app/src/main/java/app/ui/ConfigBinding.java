package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * A binding of a key, as a rule records it: to the key's own class (untargetted), to another class
 * ({@link #to}), or to a {@link Provided} method of a rule; optionally scoped ({@link #in}).
 */
public final class ConfigBinding<T> implements ConfigElement {
    private final Object source;
    private final BindingKey<T> key;
    /**
     * Stays null until to() is called; a later call replaces the earlier target.
     */
    BindingKey<? extends T> target;
    final Object owner;
    final Method method;
    Class<? extends Annotation> scope;

    ConfigBinding(Object source, BindingKey<T> key, Object owner, Method method) {
        this.source = source;
        this.key = key;
        this.owner = owner;
        this.method = method;
    }

    public ConfigBinding<T> to(Class<? extends T> implementation) {
        target = BindingKey.get(implementation);
        // Returns this so that in() can be chained after it.
        return this;
    }

    public void in(Class<? extends Annotation> scopeAnnotation) {
        // A later call replaces the earlier scope.
        scope = scopeAnnotation;
    }

    public BindingKey<T> getKey() {
        return key;
    }

    @Override
    public Object getSource() {
        return source;
    }

    /**
     * Visits the scope instance the binding is scoped with. Bindings are scoped by annotation
     * ({@link #in}), which names no scope instance, so there is none to visit: null.
     */
    <V> V acceptScopeKeyVisitor(ScopeKeyVisitor visitor) {
        return null;
    }

    @Override
    public <V> V accept(ElementVisitor<V> visitor) {
        return visitor.visit(this);
    }

    @Override
    public void applyTo(ModuleBinder binder) {
        // Adds this same instance to the binder's elements, not a copy.
        binder.elements.add(this);
    }

    @Override
    public String toString() {
        // source goes through ErrorMessages.convert before it is shown.
        return "ConfigBinding[key=" + key + ", source=" + ErrorMessages.convert(source) + "]";
    }
}
