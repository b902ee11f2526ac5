package app.ui;

/**
 * One recorded piece of configuration: a binding, a scope rule, a private group or an error.
 */
public interface ConfigElement {

    /**
     * Where the element was recorded (a rule's class name, a provider method...).
     */
    Object getSource();

    <V> V accept(ElementVisitor<V> visitor);

    /**
     * Records this element again on the given binder.
     */
    void applyTo(ModuleBinder binder);
}
