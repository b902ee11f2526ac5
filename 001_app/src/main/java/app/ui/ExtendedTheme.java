/*
 * Marker interface that extends Themed and adds no members of its own.
 */
package app.ui;

public interface ExtendedTheme extends Themed {

}
