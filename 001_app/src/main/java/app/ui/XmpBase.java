package app.ui;

/**
 * Base class for nodes of the XMP model.
 */
public class XmpBase {
}
