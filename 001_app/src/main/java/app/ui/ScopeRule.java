/*
 * Element recording that an annotation type stands for a scope. Visitors receive it through
 * accept. applyTo replays it onto another binder, where bindScope records a new ScopeRule.
 */
package app.ui;

import java.lang.annotation.Annotation;

/**
 * Binds a scope annotation to the scope it stands for.
 */
public final class ScopeRule implements ConfigElement {
    private final Object source;
    private final Class<? extends Annotation> annotationType;
    private final ScopeKey scopeKey;

    ScopeRule(Object source, Class<? extends Annotation> annotationType, ScopeKey scopeKey) {
        this.source = source;
        this.annotationType = annotationType;
        this.scopeKey = scopeKey;
    }

    @Override
    public Object getSource() {
        return source;
    }

    public Class<? extends Annotation> getAnnotationType() {
        return annotationType;
    }

    public ScopeKey getScopeKey() {
        return scopeKey;
    }

    @Override
    public <V> V accept(ElementVisitor<V> visitor) {
        return visitor.visit(this);
    }

    @Override
    public void applyTo(ModuleBinder binder) {
        // withSource keeps the rule's original source on the copy instead of the target binder's
        // source.
        binder.withSource(source).bindScope(annotationType, scopeKey);
    }
}
