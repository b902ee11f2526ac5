package app.ui;

/**
 * Builds services and registers each in the one shared {@link ServiceContext} (as {@link ServiceRegistry}), where requests
 * find them.
 */
public class ServiceManager implements ServiceFactory {

    private final ServiceRegistry context;

    @Marked
    ServiceManager(ServiceRegistry context) {
        this.context = context;
    }

    @Override
    public Service create(String key, boolean isSecured, String host, SendableProcessor<?, ?>... processors) {
        // Processors are added before the service is registered, so the registry only ever holds
        // it with all of them in place.
        Service service = new Service(key);
        for (SendableProcessor processor : processors) {
            service.addProcessor(processor);
        }
        context.addService(service);
        return service;
    }
}
