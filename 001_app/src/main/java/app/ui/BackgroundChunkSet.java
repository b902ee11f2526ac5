/*
 * Adds nothing; inherits the entries and extras lists of AbstractChunkContainer.
 */
package app.ui;

public class BackgroundChunkSet
    extends AbstractChunkContainer {

}
