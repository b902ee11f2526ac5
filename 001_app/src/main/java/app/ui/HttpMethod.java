package app.ui;

/**
 * How a {@link NetworkParameter} travels: in the URL query or in the request body.
 */
public enum HttpMethod {
    GET,
    POST
}
