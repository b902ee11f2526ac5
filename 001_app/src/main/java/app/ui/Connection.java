package app.ui;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;

/**
 * Une connexion donne accès à une source de données d'un {@link ConnectionFactory}
 * et se dote d'un listener de notification d'avancement.
 *
 */
public interface Connection extends ProgressListenerAware {

    /**
     * The host of this URL is what Service uses to pick the next mirror after a failure.
     */
    URL getUrl();

    /**
     * The parameters are sent as GET query or POST body according to their type.
     */
    InputStream openStream(Collection<NetworkParameter> parameters) throws ServiceIOException, HttpFailureException;
}
