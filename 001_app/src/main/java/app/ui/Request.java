package app.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Une requête permet de traiter un {@link Sendable} et de retourner le résultat
 * adapté à son traitement.
 *
 * @param <S> Le type de {@link Sendable}
 * @param <T> Le type de résultat du traitement
 */
public interface Request<S extends Sendable<T>, T> extends Runnable, Future<T>,
        PropertyChangeSource, ListenerRegistry<T> {

    @Override
    boolean cancel(boolean mayInterruptIfRunning);

    /**
     * The task actually run by this request.
     */
    Callable<T> getCallable();

    SendableProcessor<S, T> getProcessor();

    RequestState getState();

    /**
     * Starts the exchange with the server; HTTP errors and send errors are reported separately.
     */
    void send() throws HttpFailureException, ServiceSendException;

    void setService(ServiceContext serviceContext);
}
