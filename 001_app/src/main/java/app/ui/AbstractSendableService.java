package app.ui;

import java.util.HashSet;
import java.util.Set;

/**
 * Abstrait et partage les informations communes des services qui peuvent traiter un {@link Sendable}
 * et dont on peut ajouter des {@link ResultListener}.
 *
 * @param <S> Le type de {@link Sendable}
 * @param <Result> Le type de retour des réponses de ce service, typiquement plusieurs {@link Sendable}
 * peuvent retourner le même type de résultat
 */
public abstract class AbstractSendableService<S extends Sendable<Result>, Result> implements
        ListenerRegistry<Result>, Transport<S, Result> {

    /**
     * A set, so registering the same listener twice keeps one entry, and removing an unregistered
     * one is a no-op.
     */
    private final Set<ResultListener<Result>> listeners = new HashSet<>();

    @Override
    public void addListener(ResultListener<Result> listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(ResultListener<Result> listener) {
        this.listeners.remove(listener);
    }

}
