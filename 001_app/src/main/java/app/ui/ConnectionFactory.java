package app.ui;

/**
 * Fabrique de connexion pour les données brutes d'un {@link Sendable}
 * et la connexion à initialiser pour y accéder.
 */
public interface ConnectionFactory {

    <S extends Sendable<R>, R> Connection createConnection(UrlMapper<S,R> urlMapper, S sendable);
}
