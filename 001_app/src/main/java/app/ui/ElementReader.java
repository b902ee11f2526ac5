/*
 * Collects the configuration elements of rules into one list by installing each rule, in order, on
 * a fresh binder.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Reads what rules bind, in order, without building anything.
 */
final class ElementReader {
    private ElementReader() {}

    static List<ConfigElement> getElements(Iterable<? extends Rule> rules) {
        ModuleBinder binder = new ModuleBinder(new ArrayList<ConfigElement>(), new HashSet<Rule>(), null);
        for (Rule rule : rules) {
            binder.install(rule);
        }
        // The list comes back in the order in which the binder recorded the elements.
        return binder.elements;
    }
}
