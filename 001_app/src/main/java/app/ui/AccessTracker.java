/*
 * Collects the keys read, written and removed through a Settings object, and renders them as text.
 * Settings calls these record methods on each listener it holds. toString prints each non-empty
 * set under its title, followed by each key and, when the key is still present, its current value.
 */
package app.ui;

import java.util.Set;
import java.util.TreeSet;

public class AccessTracker implements AccessListener {
    AccessTracker(final Settings parent) {
        this.settings = parent;
    }
    @Override
    public void recordRead(Object key) {
        reads.add(key);        
    }
    @Override
    public void recordRemoval(String key) {
        removals.add(key);
    }
    @Override
    public void recordWrite(String key) {
        writes.add(key);
    }
    private String describe(Set<Object> s, String title) {
        StringBuilder tracker = new StringBuilder();
        if ( s.size()>0 ) {
            tracker.append(title).append("\n");
            for ( Object o: s ) {
                tracker.append(o.toString());
                if ( settings.containsKey(o.toString()) )
                    tracker.append("\t=\t").append(settings.get(o)).append("\n");
            }
        }
        return tracker.toString();
    }
    @Override
    public String toString() {
        StringBuilder tracker = new StringBuilder();
        tracker.append(describe(reads,"read"));
        tracker.append(describe(writes,"written"));
        tracker.append(describe(removals,"removed"));
        return tracker.toString();
    }
    /**
     * The sets are sorted, so a key accessed many times appears once and keys print in natural
     * order; recorded keys must therefore be comparable with one another.
     */
    private final Set<Object> reads = new TreeSet<Object>();
    private final Settings settings;
    private final Set<Object> removals = new TreeSet<Object>();
    private final Set<Object> writes = new TreeSet<Object>();
}
