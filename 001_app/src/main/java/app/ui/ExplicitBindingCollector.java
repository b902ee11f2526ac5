/*
 * First pass over the override elements. It records each binding's key, each scope's annotation
 * type and each private group's exposed keys into sets owned by the caller. It then applies the
 * element to the binder through the base visit. ScopeValidator hands these sets on to
 * OverrideChecker and ScopeConflictChecker.
 */
package app.ui;

import java.util.Set;

/** Gather all explicit bindings and scopes */
class ExplicitBindingCollector extends BindingVisitor {
    final Set boundKeys;
    final Set scopeTypes;
    final ScopeValidator owner;

    ExplicitBindingCollector(ScopeValidator owner, ModuleBinder binder, Set boundKeys, Set scopeTypes) {
        super(binder);
        this.owner = owner;
        this.boundKeys = boundKeys;
        this.scopeTypes = scopeTypes;
    }

    public <T> Void collectBinding(ConfigBinding<T> binding) {
        boundKeys.add(binding.getKey());
        // The key is recorded before the element is replayed, so even a binding whose apply fails
        // counts as overridden.
        return (Void) super.visit(binding);
    }

    public Void collectScope(ScopeRule scope) {
        scopeTypes.add(scope.getAnnotationType());
        return (Void) super.visit(scope);
    }

    public Void collectModule(PrivateElementGroup module) {
        // Only keys the group exposes count as overridden; keys bound privately inside it are not
        // recorded.
        boundKeys.addAll(module.getExposedKeys());
        return (Void) super.visit(module);
    }

    @Override
    public Object visit(PrivateElementGroup module) {
        return collectModule(module);
    }

    @Override
    public Object visit(ScopeRule scope) {
        return collectScope(scope);
    }

    @Override
    public Object visit(ConfigBinding binding) {
        return collectBinding(binding);
    }
}
