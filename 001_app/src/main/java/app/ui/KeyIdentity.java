/*
 * Scope key visitor that returns each visited key unchanged; ScopeValidator.keyFor uses it to read
 * a binding's scope key.
 */
package app.ui;

class KeyIdentity extends ScopeKeyVisitor {
    final ScopeValidator owner;

    KeyIdentity(ScopeValidator owner) {
        this.owner = owner;
    }

    public ScopeKey keyIdentity(ScopeKey key) {
        return key;
    }

    @Override
    public Object visitScopeKey(ScopeKey key) {
        return keyIdentity(key);
    }
}
