package app.ui;

/**
 * Les possibles résultats d'un traitement asynchrone, soit une valeur, soit une erreur
 * @param <T> Le type de la valeur autorisée
 */
public class Result<T> {

    private final T value;
    private final ServiceCheckedException error;

    /**
     * Builds a failed result: the cause is wrapped and the value stays null.
     */
    public Result(Exception failure) {
        this.error = new ServiceCheckedException(failure);
        this.value = null;
    }
}
