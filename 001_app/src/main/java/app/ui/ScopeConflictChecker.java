/*
 * Third pass, over the base scope rules. A rule whose annotation type the overrides also bind is
 * dropped; an error is added only if a replayed binding recorded a source for that scope's key.
 * Rules of any other type are replayed unchanged.
 */
package app.ui;

import java.util.Map;
import java.util.Set;

/** Replays scope bindings, reporting scopes that are bound directly and overridden. */
class ScopeConflictChecker extends BindingVisitor {
    final Set scopeTypes;
    final Map keySources;
    final ScopeValidator owner;

    ScopeConflictChecker(ScopeValidator owner, ModuleBinder binder, Set scopeTypes,
                         Map keySources) {
        super(binder);
        this.owner = owner;
        this.scopeTypes = scopeTypes;
        this.keySources = keySources;
    }

    public Void checkScopeOverride(ScopeRule scope) {
        // Removing the type means only the first base rule of each overridden type is checked;
        // later rules of that type are replayed.
        if (scopeTypes.remove(scope.getAnnotationType())) {
            Object source = keySources.get(scope.getScopeKey());
            if (source != null) {
                target.withSource(source).addError(
                        "The scope for @%s is bound directly and cannot be overridden.",
                        scope.getAnnotationType().getSimpleName());
            }
        } else {
            super.visit(scope);
        }
        return null;
    }

    @Override
    public Object visit(ScopeRule scope) {
        return checkScopeOverride(scope);
    }
}
