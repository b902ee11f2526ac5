package app.ui;

/**
 * Représente un contexte de service, soit de traitement asynchrone
 * des données. Le contexte de service n'est pas un service
 * de requête, mais permet plutôt d'exécuter une action sur des
 * données.
 */
public interface ServiceContext extends PropertyChangeSource {

    /**
     * Définis le service utilisé pour le traitement des données
     */
    public void addService(Service service);

    /**
     * Retourne une requête pour le sendable donné.
     */
    public <S extends Sendable<T> , T > Request<S,T> findService
    (S sendable) throws ServiceNotFoundException;

    /**
     * Notifie les changements d'état internes du service.
     */
    void firePropertyChange(String propertyName, Object oldState, Object state);
}
