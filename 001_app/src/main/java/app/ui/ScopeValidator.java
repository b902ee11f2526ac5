/*
 * Merges base bindings with override elements in three passes on one binder.
 * ExplicitBindingCollector applies the overrides and records what they bind. OverrideChecker
 * replays the base minus overridden keys. ScopeConflictChecker replays base scopes or reports
 * conflicts. The collections created in configure carry state from pass to pass, so the passes
 * must run in this order.
 */
package app.ui;

import com.google.inject.internal.util.$Iterables;
import com.google.inject.internal.util.$Lists;
import com.google.inject.internal.util.$Maps;
import com.google.inject.internal.util.$Sets;

import java.lang.annotation.Annotation;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ScopeValidator extends ServiceBase {
    final Iterable elements;
    final BindingSet bindingSet;

    ScopeValidator(BindingSet bindingSet, Iterable elements) {
        this.bindingSet = bindingSet;
        this.elements = elements;
    }

    @Override
    public void configure() {
        ModuleBinder binder = binder();

        // If the only element is a private group, work inside that group instead.
        List<ConfigElement> rules = ElementReader.getElements(bindingSet.bindings);
        // When the base is a single private group, its exposed keys are exposed again from a new
        // private binder, and all passes work on the group's elements inside that binder.
        if (rules.size() == 1) {
            ConfigElement rule = $Iterables.getOnlyElement(rules);
            if (rule instanceof PrivateElementGroup) {
                PrivateElementGroup module = (PrivateElementGroup) rule;
                PrivateModuleBinder privateBinder = binder.newPrivateBinder().withPrivateSource(module.getSource());
                for (BindingKey key : module.getExposedKeys()) {
                    privateBinder.withPrivateSource(module.getExposedSource(key)).expose(key);
                }
                binder = privateBinder;
                rules = module.getElements();
            }
        }

        // Keeps base order and drops equal duplicate elements before replay.
        LinkedHashSet<ConfigElement> standardRules = new LinkedHashSet<>(rules);
        List<ConfigElement> commands = ElementReader.getElements(elements);
        Set<BindingKey<?>> goodBindings = $Sets.newHashSet();
        Set<Class<? extends Annotation>> goodScopes = $Sets.newHashSet();
        // This pass also applies every override element to the binder, before any base element is
        // replayed.
        new ExplicitBindingCollector(this, binder, goodBindings, goodScopes)
                .visitAll(commands);

        Map<ScopeKey, Object> scopeKeySources = $Maps.newHashMap();
        List<ScopeRule> scopeRules = $Lists.newArrayList();
        // Pass 2 removes matched keys from goodBindings, replays the rest of the base, and fills
        // scopeKeySources and scopeRules for pass 3.
        new OverrideChecker(this, binder, goodBindings, scopeKeySources, scopeRules)
                .visitAll(standardRules);
        new ScopeConflictChecker(this, binder, goodScopes, scopeKeySources)
                .visitAll(scopeRules);
    }

    /**
     * Returns whatever scope key the binding yields to an identity visitor, or null when it yields
     * none.
     */
    final ScopeKey keyFor(ConfigBinding<?> binding) {
        return binding.acceptScopeKeyVisitor(new KeyIdentity(this));
    }
}
