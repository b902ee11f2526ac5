package app.ui;

import java.net.URL;

/**
 * Un processeur peut traiter un type de {@link Sendable}, il sait quel
 * type de requête est associé aux données reçues.
 *
 * @param <ToSend> Un type de {@link Sendable} à traiter via un service
 * @param <Result> le type de résultat que renvoie le résultat du traitement
 */
public interface SendableProcessor<ToSend extends Sendable<Result>, Result> {

    /**
     * Builds the request for one sendable of the handled class.
     */
    Request<ToSend, Result> createRequest(ToSend sendable);

    Transport<ToSend, Result> getTransport();

    void setRequest(Request<ToSend, Result> request);

    /**
     * Used by Service as the map key, so it decides which sendables this processor receives.
     */
    Class<ToSend> getSendableClass();

    /**
     * URL and provider are set by Service from the selected mirror.
     */
    void setURL(URL url);

    void setProvider(RequestProvider provider);

    RequestProvider getProvider();
}
