package app.ui;

/**
 * The registry side of the service context: services are added, and the first one that handles a
 * sendable gives its request.
 */
public interface ServiceRegistry {

    /**
     * After this call, findService can give requests from this service.
     */
    void addService(Service service);

    <S extends Sendable<T>, T> Request<S, T> findService(S sendable) throws ServiceNotFoundException;
}
