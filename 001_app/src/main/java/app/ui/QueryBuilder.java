package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * Builds a form-encoded query ({@code a=1&b=2}) and adds it to a URI, after the query the URI
 * already has.
 */
public class QueryBuilder {

    private final StringBuilder query = new StringBuilder();

    public static QueryBuilder create() {
        return new QueryBuilder();
    }

    public QueryBuilder add(String name, String value) {
        // The separator goes only between pairs, so the first pair gets no leading '&'.
        if (query.length() > 0) {
            query.append('&');
        }
        // Name and value are both form-encoded, so a space becomes '+' and an '&' or '=' inside
        // them cannot split a pair.
        query.append(encode(name)).append('=').append(encode(value));
        return this;
    }

    public QueryBuilder addParameters(Collection<NetworkParameter> parameters) {
        for (NetworkParameter parameter : parameters) {
            add(parameter.getName(), parameter.getValue());
        }
        return this;
    }

    /**
     * The URI with this query appended; the URI is returned as it is when there is nothing to add.
     */
    public URI buildUri(URI uri) throws URISyntaxException {
        if (query.length() == 0) {
            return uri;
        }
        // The raw scheme-specific part keeps the URI's existing escapes and holds its authority,
        // path and query, but not the fragment, which goes back on after the new pairs.
        StringBuilder b = new StringBuilder(uri.getScheme()).append(':').append(uri.getRawSchemeSpecificPart());
        b.append(uri.getRawQuery() == null ? '?' : '&').append(query);
        if (uri.getRawFragment() != null) {
            b.append('#').append(uri.getRawFragment());
        }
        return new URI(b.toString());
    }

    private static String encode(String s) {
        try {
            // Every Java platform supports UTF-8, so the catch below is not expected to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
