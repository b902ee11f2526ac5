package app.ui;

import java.util.Set;

/**
 * Records into a private group; {@link #expose} makes one of its keys seen outside.
 */
public final class PrivateModuleBinder extends ModuleBinder {
    final PrivateElementGroup group;

    PrivateModuleBinder(PrivateElementGroup group, Set<Rule> installed, Object source) {
        super(group.elements, installed, source);
        this.group = group;
    }

    /**
     * The copy shares this group and installed set, so bindings made under the new source land in
     * the same private group.
     */
    public PrivateModuleBinder withPrivateSource(Object source) {
        return new PrivateModuleBinder(group, installed, source);
    }

    public void expose(BindingKey<?> key) {
        group.exposed.put(key, source);
    }
}
