package app.ui;

/**
 * Objet qui conserve une liste avec la possibilité d'ajouter et supprimer des écouteurs
 *
 * @param <T> Le type d'écouteur de l'objet, dans {@link Transport}, puisque cela sera utilisé
 * pour ballader des résultats de traitement, T sera le type du résultat du traitement
 */
public interface ListenerRegistry<T> {

    /**
     * Registers a listener for the results carried by this registry.
     */
    void addListener(ResultListener<T> listener);

    /**
     * Stops notifying the given listener.
     */
    void removeListener(ResultListener<T> listener);
}
