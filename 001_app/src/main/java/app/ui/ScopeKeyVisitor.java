package app.ui;

/**
 * Visits the scope a binding is scoped with.
 */
abstract class ScopeKeyVisitor {

    abstract Object visitScopeKey(ScopeKey key);
}
