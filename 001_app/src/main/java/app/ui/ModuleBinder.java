package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

/**
 * Records what rules bind, as elements, for the container to build from.
 */
public class ModuleBinder {
    final List<ConfigElement> elements;
    /**
     * Rules installed so far; a rule installed twice is configured once.
     */
    final Set<Rule> installed;
    final Object source;

    ModuleBinder(List<ConfigElement> elements, Set<Rule> installed, Object source) {
        this.elements = elements;
        this.installed = installed;
        this.source = source;
    }

    /**
     * A binder recording into the same place with the given source.
     */
    public ModuleBinder withSource(Object source) {
        // Shares the element list and installed set, so elements land in the same place and a rule
        // is still configured once across sources.
        return new ModuleBinder(elements, installed, source);
    }

    /**
     * A binder whose bindings are seen only among themselves, except those it exposes.
     */
    public PrivateModuleBinder newPrivateBinder() {
        // The group joins the outer list before anything is recorded in it. The private binder
        // gets a new installed set, so a rule installed outside is configured again inside.
        PrivateElementGroup group = new PrivateElementGroup(source);
        elements.add(group);
        return new PrivateModuleBinder(group, new java.util.HashSet<Rule>(), source);
    }

    public void addError(String message, Object... arguments) {
        // The message always goes through String.format, so a literal percent sign must be written
        // as %%.
        elements.add(new ErrorEntry(source, String.format(message, arguments), null));
    }

    public <T> ConfigBinding<T> bind(Class<T> type) {
        // Recorded at once; later calls on the returned binding change this same element.
        ConfigBinding<T> binding = new ConfigBinding<T>(source, BindingKey.get(type), null, null);
        elements.add(binding);
        return binding;
    }

    /**
     * Binds the key to this one instance, whose marked members the container injects.
     */
    public <T> void bind(BindingKey<T> key, T instance) {
        elements.add(new InstanceBinding<T>(source, key, instance));
    }

    public void bindScope(Class<? extends Annotation> annotationType, ScopeKey scope) {
        elements.add(new ScopeRule(source, annotationType, scope));
    }

    /**
     * Configures the rule on this binder, then binds its {@link Provided} methods.
     */
    @SuppressWarnings("unchecked")
    public void install(Rule rule) {
        // Duplicates are found by the rule's equals and hashCode.
        if (!installed.add(rule)) {
            return;
        }
        // configure runs before the provider methods are scanned, with the rule's class name as
        // the source.
        rule.configure(withSource(rule.getClass().getName()));
        // Superclasses are scanned too, so Provided methods declared there are also bound.
        for (Class<?> c = rule.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Provided.class)) {
                    // Keyed by the generic return type and the method's annotations, with the
                    // method as the source.
                    elements.add(new ConfigBinding<Object>(method,
                            (BindingKey<Object>) BindingKey.forMember(method.getGenericReturnType(), method.getAnnotations()),
                            rule, method));
                }
            }
        }
    }
}
