package app.ui;

/**
 * Marque un objet permettant d'être encodé en fonction d'une requête
 *
 * @param <ParseResultType> Le type qui encodera le résultat du traitement de
 * cet objet
 */
public interface Sendable<ParseResultType> {

}
