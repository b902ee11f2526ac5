package app.ui;

import java.io.InputStream;
import java.util.Collection;

/**
 * Un transport permet de décrire un échange avec un serveur tiers en fonction d'un objet
 * de données, envoyé au serveur, et de prendre le résultat envoyé et disponible sous la
 * forme d'un flux d'entrée.
 *
 * @param <TheSendable> Type de données à envoyer au serveur
 * @param <Result> Type à retourner, voir objectif dans {@link Service}
 */
public interface Transport<TheSendable extends Sendable<Result>, Result> extends ListenerRegistry<Result> {

    /**
     * Crée le corps de la requête, quel ne devrait pas être connu du haut niveau
     * puisque cela ressort d'un détail d'implémentation du transport
     *
     * @param sendable L'objet avec ses données
     * @return Le corps de la requête dans la bonne syntaxe
     */
    Collection<NetworkParameter> buildParameters(TheSendable sendable) throws ServiceInitException;

    /**
     * Reads the server reply from the stream and turns it into the result type; failures surface
     * as ServiceInitException.
     */
    Result parseResult(InputStream in) throws ServiceInitException;
}
