package app.ui;

/**
 * Visits each kind of recorded element.
 */
public interface ElementVisitor<V> {

    /**
     * Every method added here must also be added to each implementation, DefaultVisitor included.
     */
    V visit(ConfigBinding<?> binding);

    V visitInstance(InstanceBinding<?> binding);

    V visit(ScopeRule scope);

    V visit(PrivateElementGroup group);

    V visit(ErrorEntry error);
}
