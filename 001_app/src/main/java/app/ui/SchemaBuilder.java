/*
 * Collects rules and a mode; mode defaults to DEVELOPMENT. build creates a locator and puts the
 * mode under the Mode key. It then loads the elements read from the rules and throws
 * CreationErrors if loading reported any error.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a container from rules; configuration errors fail the build as {@link CreationErrors}.
 */
public final class SchemaBuilder {
    private Mode mode = Mode.DEVELOPMENT;
    private final List<Rule> rules = new ArrayList<Rule>();

    public SchemaBuilder mode(Mode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Appends in order, so calling this twice keeps both batches.
     */
    public SchemaBuilder rules(Iterable<? extends Rule> rules) {
        for (Rule rule : rules) {
            this.rules.add(rule);
        }
        return this;
    }

    public ServiceLocator build() {
        List<ErrorEntry> errors = new ArrayList<ErrorEntry>();
        ServiceLocatorImpl locator = new ServiceLocatorImpl(null);
        // The mode goes straight into the providers map, not through a rule.
        locator.providers.put(BindingKey.get(Mode.class), Providers.of(mode));
        locator.load(ElementReader.getElements(rules), errors);
        if (!errors.isEmpty()) {
            throw new CreationErrors(errors);
        }
        return locator;
    }
}
