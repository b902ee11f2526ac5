/*
 * Holds the elements and exposed keys that a private binder records. PrivateModuleBinder writes
 * straight into both collections. applyTo replays the group onto another binder. It opens a new
 * private binder, exposes each key again under its recorded source, and then applies each element
 * in recorded order.
 */
package app.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The elements recorded by a private binder: seen only inside the group, except the keys it
 * exposes.
 */
public final class PrivateElementGroup implements ConfigElement {
    private final Object source;
    /**
     * PrivateModuleBinder passes this list to ModuleBinder as its element list, so every binding
     * it records lands here.
     */
    final List<ConfigElement> elements = new ArrayList<ConfigElement>();
    /**
     * Exposed keys, with where each was exposed.
     */
    final Map<BindingKey<?>, Object> exposed = new LinkedHashMap<BindingKey<?>, Object>();

    PrivateElementGroup(Object source) {
        this.source = source;
    }

    @Override
    public Object getSource() {
        return source;
    }

    public List<ConfigElement> getElements() {
        // Returns the live list, not a copy.
        return elements;
    }

    public Set<BindingKey<?>> getExposedKeys() {
        // This is a key-set view that iterates in first-exposure order, because the map is a
        // LinkedHashMap.
        return exposed.keySet();
    }

    public Object getExposedSource(BindingKey<?> key) {
        // Returns null for a key that was never exposed.
        return exposed.get(key);
    }

    @Override
    public <V> V accept(ElementVisitor<V> visitor) {
        return visitor.visit(this);
    }

    @Override
    public void applyTo(ModuleBinder binder) {
        // withSource comes first, so the new group is recorded under this group's source rather
        // than the target binder's source.
        PrivateModuleBinder privateBinder = binder.withSource(source).newPrivateBinder();
        for (Map.Entry<BindingKey<?>, Object> entry : exposed.entrySet()) {
            // withPrivateSource keeps the same group but stamps each exposure with its original
            // source.
            privateBinder.withPrivateSource(entry.getValue()).expose(entry.getKey());
        }
        for (ConfigElement element : elements) {
            element.applyTo(privateBinder);
        }
    }
}
