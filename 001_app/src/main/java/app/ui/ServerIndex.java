package app.ui;

/**
 * The one shared server index of the container (bound with {@link Exposed} by ServiceModule).
 */
public class ServerIndex {
}
