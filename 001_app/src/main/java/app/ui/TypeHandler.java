package app.ui;

/**
 * Handler for the value type of an XMP property.
 */
public interface TypeHandler {
}
