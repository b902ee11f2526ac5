/*
 * Second pass, over the base elements. A binding whose key the overrides bind is dropped, and that
 * key is removed from the shared set. Every other binding is replayed, and its scope key source is
 * recorded. Scope rules are only collected for the third pass. Private groups are rebuilt with
 * overridden exposures removed.
 */
package app.ui;

import com.google.inject.internal.util.$Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Replays the base elements, skipping bindings whose keys were overridden. */
class OverrideChecker extends BindingVisitor {
    final Set remainingKeys;
    final Map keySources;
    final List scopeBindings;
    final ScopeValidator owner;

    OverrideChecker(ScopeValidator owner, ModuleBinder binder, Set boundKeys, Map keySources,
                    List scopeBindings) {
        super(binder);
        this.owner = owner;
        this.remainingKeys = boundKeys;
        this.keySources = keySources;
        this.scopeBindings = scopeBindings;
    }

    public <T> Void recordKey(ConfigBinding<T> binding) {
        // Each overridden key suppresses a single base binding, because remove takes it out of the
        // set; a second base binding of the same key is replayed.
        if (remainingKeys.remove(binding.getKey())) return null;

        super.visit(binding);

        // Only replayed bindings that report a scope key register a source, and
        // ScopeConflictChecker later reads these sources.
        ScopeKey key = owner.keyFor(binding);
        if (key != null) {
            keySources.put(key, binding.getSource());
        }
        return null;
    }

    void checkModuleTree(ModuleBinder binder, PrivateElementGroup module, Set<BindingKey<?>> sourceKeys) {
        // The group is rebuilt in a new private binder that carries the group's source.
        PrivateModuleBinder moduleBinder = binder.withSource(module.getSource()).newPrivateBinder();

        // Overridden keys are remembered and skipped; the others are exposed again.
        Set<BindingKey<?>> skippedKeys = $Sets.newHashSet();
        for (BindingKey key : module.getExposedKeys()) {
            // sourceKeys belongs to the caller, so a matched key is gone for later elements. For
            // example, if the overrides bind K and this group exposes K, then K leaves sourceKeys,
            // enters skippedKeys and is not exposed again.
            if (sourceKeys.remove(key)) {
                skippedKeys.add(key);
            } else {
                moduleBinder.withPrivateSource(module.getExposedSource(key)).expose(key);
            }
        }

        for (ConfigElement element : module.getElements()) {
            // Because the match removes the key, only the first binding of each skipped key inside
            // the group is dropped.
            if (element instanceof ConfigBinding
                    && skippedKeys.remove(((ConfigBinding) element).getKey())) {
                continue;
            }

            // A nested group draws on skippedKeys instead of the outer remaining keys, so it can
            // only cancel keys this group exposed.
            if (element instanceof PrivateElementGroup) {
                // Nested groups receive skippedKeys, so an overridden key exposed from a nested group
                // is dropped there too.
                checkModuleTree(moduleBinder, (PrivateElementGroup) element, skippedKeys);
            } else {
                element.applyTo(moduleBinder);
            }
        }
    }

    public Void checkModule(PrivateElementGroup module) {
        // Top-level groups match against the same remaining-key set that plain bindings consume.
        checkModuleTree(target, module, remainingKeys);
        return null;
    }

    public Void recordScope(ScopeRule scope) {
        // Scopes are not replayed here; ScopeConflictChecker decides whether each one is replayed
        // or reported.
        scopeBindings.add(scope);
        return null;
    }

    @Override
    public Object visit(PrivateElementGroup module) {
        return checkModule(module);
    }

    @Override
    public Object visit(ScopeRule scope) {
        return recordScope(scope);
    }

    @Override
    public Object visit(ConfigBinding binding) {
        return recordKey(binding);
    }
}
