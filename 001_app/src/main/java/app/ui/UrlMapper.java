package app.ui;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * R is the result type tied to the Sendable type.
 */
public interface UrlMapper<ToSend extends Sendable<R>, R> {

    /**
     * Returns the url to call for the given {@code ToSend}
     * 
     * @param sendable {@link Sendable} in entry
     * @return the ready {@link URL} to call
     */
    URL toUrl(ToSend sendable) throws MalformedURLException;
}
