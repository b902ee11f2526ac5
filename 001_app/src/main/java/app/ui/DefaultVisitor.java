/*
 * Funnels each element kind into one catch-all method, so a subclass overrides only the kinds it
 * cares about and lets the rest fall through.
 */
package app.ui;

/**
 * Sends every kind of element to {@link #visit(ConfigElement)}, which does nothing by default.
 */
class DefaultVisitor implements ElementVisitor<Object> {

    protected Object visit(ConfigElement element) {
        return null;
    }

    @Override
    public Object visit(ConfigBinding<?> binding) {
        // The cast picks the protected ConfigElement overload; without it the call would resolve
        // to this same method and recurse forever.
        return visit((ConfigElement) binding);
    }

    @Override
    public Object visitInstance(InstanceBinding<?> binding) {
        return visit((ConfigElement) binding);
    }

    @Override
    public Object visit(ScopeRule scope) {
        return visit((ConfigElement) scope);
    }

    @Override
    public Object visit(PrivateElementGroup group) {
        return visit((ConfigElement) group);
    }

    @Override
    public Object visit(ErrorEntry error) {
        return visit((ConfigElement) error);
    }
}
