/*
 * Holds the root of a statistics tree; clear swaps in a fresh root node.
 */
package app.ui;

@Exposed
public class StatsRoot {
    private StatNode rootNode;

    @Marked
    private StatsRoot() {
        clear();
    }

    public void clear() {
        rootNode = new StatNode("root");
    }
}
