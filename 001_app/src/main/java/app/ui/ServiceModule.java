package app.ui;

/**
 * Service implementation as a module.
 */
public class ServiceModule extends ServiceBase {

    /** Key name for the session key */
    public static final String KEY_SESSION = "session key";

    /** Key name for the product version */
    public static final String KEY_PRODUCT_VERSION = "product version";

    /** Key name for the codebase */
    public static final String KEY_CODEBASE = "codebase";

    private static final String PREFIX = "ServiceModule.";

    @Deprecated
    public static final String ITF_CONNECTION = PREFIX + "ITFConnection";

    @Override
    protected void configure() {
        // ServerIndex and ServiceContext are bound with Exposed; ServiceFactory is bound without
        // it.
        bind(ServerIndex.class).in(Exposed.class);
        bind(ServiceContext.class).to(DefaultServiceContext.class).in(Exposed.class);
        bind(ServiceFactory.class).to(ServiceManager.class);
    }

    @Provided
    public ConnectionFactory createDataModule() {
        return new DefaultConnectionFactory();
    }

    @Provided
    public ServiceRegistry cast(ServiceContext c) {
        return (ServiceRegistry) c;
    }

    @Provided
    @Label(ITF_CONNECTION)
    public ConnectionFactory createItfModule() {
        return new UrlServiceFactory();
    }
}
