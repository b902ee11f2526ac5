package app.ui;

/**
 * Permet d'écouter les résultats des traitement effectué sur une queue de traitement.
 *
 * @param <T> Le type de résultat à capter
 */
public interface ResultListener<T> {

    /**
     * Appelé à la réception d'un résultat.
     */
    void onResult(Result<T> result);
}
