/*
 * Interface that only extends ParseHandler and declares no methods of its own.
 */
package app.ui;

public interface SectionHandler extends ParseHandler {
}
