package app.ui;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Permet la création d'une tache asynchrone simple qui récupère
 * les données de la méthode {@link AbstractSendableCallable#getConnection()}.
 *
 * @param <T> Le type de résultat de la tache
 */
public abstract class AbstractSendableCallable<T> implements Callable<T>, ProgressListenerAware {

    private static final Logger logger = Logger.getLogger(AbstractSendableCallable.class.getName());

    private ProgressListener notifier;

    /**
     * Permet de connaître la destination des données
     *
     * @return La connexion qui retourne les données voulues
     */
    public abstract Connection getConnection();

    /**
     * May return null; a warning is logged when no listener was set, and callers must check before
     * using it.
     */
    protected ProgressListener getNotifier() {
        if (notifier == null && logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, "You try to get a notifier but you never set it.");
        }
        return notifier;
    }

    @Override
    public void setProgressListener(ProgressListener notifier) {
        this.notifier = notifier;
    }

}
