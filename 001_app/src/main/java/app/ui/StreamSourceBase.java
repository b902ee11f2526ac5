package app.ui;

/**
 * Base of the PNG stream sources; declares no members.
 */
public class StreamSourceBase {
}
