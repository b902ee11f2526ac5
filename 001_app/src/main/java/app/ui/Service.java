package app.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Une classe assez technique et travaillant avec beaucoup de types très génériques
 * et particuliers qui permet de traiter des objets.
 */
public class Service {

    private static final Logger logger = Logger.getLogger(Service.class.getName());

    /**
     * Mirrors in insertion order; currentHostIndex always points inside this list once it is
     * non-empty.
     */
    private final List<ServiceHost> hosts = new LinkedList<>();
    private int currentHostIndex = 0;

    private final String name;

    /**
     * Sendables returned as dependencies for every request.
     */
    private final Collection<Sendable<? extends Object>> sendables = new LinkedList<>();
    /**
     * Keyed by sendable class; the linked map keeps registration order, so findProcessor picks the
     * first registered class that matches.
     */
    private final Map<Class<? extends Sendable<? extends Object>>, SendableProcessor<? extends Sendable<? extends Object>, ? extends Object>>
        processors = new LinkedHashMap<>();

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public Service(String name) {
        this.name = name;
    }

    /**
     * Sélectionne le miroir sur lequel seront échangées les données ultérieurement
     *
     */
    protected void selectHost(Callable c, SendableProcessor<?, ?>... processors) {
        // Without mirrors there is nothing to rotate to and processors keep their current URL.
        if (hosts.isEmpty()) {
            return;
        }

        // When the caller knows the host it just used, the next mirror after that one is chosen;
        // with three hosts and a failure on index 2, the index wraps to 0.
        if (c instanceof AbstractSendableCallable<?> && ((AbstractSendableCallable<?>) c).getConnection().getUrl() != null) {
            String currentHost = ((AbstractSendableCallable<?>) c).getConnection().getUrl().getHost();
            for (int i = 0; i < hosts.size(); i++) {
                if (hosts.get(i).getProvider().getURL().getHost().equals(currentHost)) {
                    currentHostIndex = (i + 1) % hosts.size();
                    break;
                }
            }
        } else {
            // Otherwise the rotation advances by one from the current mirror.
            currentHostIndex = (currentHostIndex + 1) % hosts.size();
        }

        ServiceHost selectedHost = hosts.get(currentHostIndex);
        // Prépare immédiatement toute les requêtes avant de renvoyer la première.
        for (SendableProcessor<?, ?> sendableProcessor : processors) {
            sendableProcessor.setURL(selectedHost.getUrl());
            sendableProcessor.setProvider(selectedHost.getProvider());
        }
    }

    /**
     * Crée une requête.
     */
    public <T extends Sendable<V>,V> Request<T,V> createRequest(T sendable,
    ServiceContext serviceContext) throws ServiceNotFoundException {
        // The plain request is wrapped in a retrying task allowing up to getMaxAttempts attempts.
        Request<T, V> dumbRequest = prepareRequest(sendable, serviceContext);
        RetryingTask<T,V> r = new RetryingTask<T, V>(dumbRequest, this, getMaxAttempts(), sendable);
        r.setService(serviceContext);
        return r;
    }

    /**
     * Prépare une requête pour l'envoi au serveur, mais il faut ensuite la démarrer.
     * L'opération se décompose en deux étapes distinctes afin d'enregistrer des listeners
     * avant de tenter un éventuel contact avec le serveur.
     *
     * @param sendable L'objet à envoyer au serveur
     * @param serviceContext Paramètres contextuels de l'exécution nécessaires au service
     * @param <T> Le type de l'objet à envoyer
     * @param <V> Le type de résultat que l'on pourra récupérer après l'envoi
     * @return Une requête qu'il faut démarrer avant de pouvoir lui passer des commandes telles
     * que d'attendre sa terminaison ou de l'annuler.
     * @see Request
     * @see RetryingTask
     */
    private <T extends Sendable<V>, V> Request<T, V> prepareRequest(T sendable, ServiceContext serviceContext)
            throws ServiceNotFoundException {
        @SuppressWarnings("unchecked")
        SendableProcessor<T, V> processor = (SendableProcessor<T, V>) findProcessor(sendable);
        // A sendable with no matching processor class cannot be sent; canHandle tells callers
        // beforehand.
        if (null == processor) {
            throw new ServiceNotFoundException("You sould NEVER call this method without calling Service#handle(Sendable) before.");
        }

        try {
            // Only processors that map no URL of their own for this sendable are pointed at the
            // current mirror. The cast requires every processor to implement UrlMapper.
            if (((UrlMapper) processor).toUrl(sendable) == null && !hosts.isEmpty()) {
                processor.setURL(hosts.get(currentHostIndex).getUrl());
                processor.setProvider(hosts.get(currentHostIndex).getProvider());
            }
        } catch (MalformedURLException e) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }

        Request<T, V> request = processor.createRequest(sendable);
        request.setService(serviceContext);
        return request;
    }

    /**
     * Attempt count given to each RetryingTask; subclasses may override.
     */
    protected int getMaxAttempts() {
        return 5;
    }

    /**
     * Permet d'ajouter des miroirs sur lesquel les requêtes pourront aboutir.
     */
    public void addHost(RequestProvider provider, URL url) {
        hosts.add(new ServiceHost(this, provider, url));
        // The first mirror added is pushed into every processor already registered. Because
        // selectHost first advances the index, with one host it wraps back to 0.
        if (hosts.size() == 1) { //Pour update l'url de processor dès le début
            selectHost(null, getProcessors().toArray(new SendableProcessor[0]));
        }
    }

    /**
     * Récupère des dépendances.
     * Pour un traitement, il peut être utile de faire suivre une première requête
     * par une autre request plus restreinte. Cette autre request entraîne par essence
     * le traitement d'un autre type de {@link Sendable} qui porte des paramètres
     * nécessaires à la deuxième requête.
     */
    protected Collection<Sendable<? extends Object>> getDependencies(Sendable<? extends Object> sendable) {
        // Returns a copy, so callers may iterate while the service list changes; the argument is
        // not used for filtering.
        return new LinkedList<Sendable<? extends Object>>(sendables);
    }

    /**
     * A live view of the map values, not a copy.
     */
    public Collection<SendableProcessor<? extends Sendable<? extends Object>, ? extends Object>> getProcessors() {
        return processors.values();
    }

    /**
     * Retrouve le processeur dont la classe accepte le sendable, sinon null.
     */
    private SendableProcessor<? extends Sendable<? extends Object>, ? extends Object> findProcessor(Sendable<? extends Object> sendable) {
        for (Class<? extends Sendable<? extends Object>> sendableClass : processors.keySet()) {
            // A processor registered for a supertype also accepts its subclasses.
            if (sendableClass.isAssignableFrom(sendable.getClass())) {
                return processors.get(sendableClass);
            }
        }
        return null;
    }

    public boolean canHandle(Sendable<? extends Object> sendable) {
        return findProcessor(sendable) != null;
    }

    public <T extends Sendable<V>, V> void addProcessor(SendableProcessor<T, V> processor) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, "Add "+processor+" for class "+processor.getSendableClass());
        }
        // Registering a second processor for the same class replaces the first.
        processors.put(processor.getSendableClass(), processor);
        // Late processors inherit the currently selected mirror.
        if (!hosts.isEmpty()) {
            processor.setURL(hosts.get(currentHostIndex).getUrl());
            processor.setProvider(hosts.get(currentHostIndex).getProvider());
        }
    }

    /**
     * Envoie une requête stockée dans une tache et s'assure de remplacer la request
     * par défaut pour que cela soit possible
     */
    public <S extends Sendable<V>, V> void sendRequest(RetryingTask<S, V> task, ServiceContext serviceContext)
    throws HttpFailureException, ServiceNotFoundException {
        // Rebuilds the request against the currently selected host, then swaps it into the
        // retrying task before sending.
        Request<S, V> request = prepareRequest(task.getSendable(), serviceContext);
        task.replaceDelegate(request);
        try {
            request.send();
        } catch (ServiceSendException e) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }
    }

    /**
     * Envoie une requête au service en tenant compte d'éventuelles sous requêtes
     * dont elle dépend.
     */
    public <S extends Sendable<V>, V> void sendWithDependencies(Callable c, RetryingTask<S, V> task, ServiceContext serviceContext)
    throws HttpFailureException {
        // Rotates mirrors first so the dependencies and the main request go to the same host.
        selectHost(c, task.getProcessor());

        try {
            for (Sendable<? extends Object> dependency : getDependencies(task.getSendable())) {
                // Identity test: the main sendable is skipped if it also appears among the
                // dependencies, so it is sent once, last.
                if (dependency != task.getSendable()) {
                    try {
                        prepareRequest(dependency, serviceContext).send();
                    } catch (ServiceSendException e) {
                        // A dependency already sent is not sent again; the main request still is.
                        if (logger.isLoggable(Level.WARNING)) {
                            logger.log(Level.WARNING, e.getMessage(), e);
                        }
                    }
                }
            }
            sendRequest(task, serviceContext);
        } catch (ServiceNotFoundException e) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, "SHOULD NEVER APPEND " + e.getMessage(), e);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
