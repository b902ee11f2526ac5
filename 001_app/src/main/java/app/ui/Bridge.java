/*
 * Declares a self-typed interface that combines Key and StorableComponent and is parameterised by
 * a key type and by itself.
 */
package app.ui;

public interface Bridge< K extends Key, W extends Bridge< K, W > > 
        extends Key, StorableComponent {
}
