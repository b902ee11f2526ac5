package app.ui;

/**
 * A rule that records its bindings in {@link #configure()}, through {@link #bind} and
 * {@link #install}.
 */
public abstract class ServiceBase implements Rule {
    private ModuleBinder binder;

    @Override
    public final synchronized void configure(ModuleBinder binder) {
        this.binder = binder;
        try {
            configure();
        } finally {
            this.binder = null;
        }
    }

    protected abstract void configure();

    protected ModuleBinder binder() {
        return binder;
    }

    protected <T> ConfigBinding<T> bind(Class<T> type) {
        return binder.bind(type);
    }

    protected void install(Rule rule) {
        binder.install(rule);
    }
}
