package app.ui;

/**
 * Permet d'implémenter le patron de conception du retour asynchrone.
 *
 * @param <T> Le type des objets retournés
 */
public interface Callback<T> {

    /**
     * Receives the value once the asynchronous work completes.
     */
    void accept(T result);
}
