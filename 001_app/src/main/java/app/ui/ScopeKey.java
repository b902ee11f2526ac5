package app.ui;

/**
 * A scope: decides how the instances of a binding are shared.
 */
public interface ScopeKey {

    /**
     * Returns the provider that gives the scoped instances of key, made by unscoped.
     */
    <T> InstanceProvider<T> scope(BindingKey<T> key, InstanceProvider<T> unscoped);

    /**
     * The scope of {@link Exposed}: one instance per binding, made on first use.
     */
    ScopeKey SHARED = new ScopeKey() {
        @Override
        public <T> InstanceProvider<T> scope(BindingKey<T> key, final InstanceProvider<T> unscoped) {
            // Each call makes a new provider, so every binding scoped with SHARED keeps its own
            // single instance.
            return new InstanceProvider<T>() {
                // Uses a separate flag rather than a null check, so a null result is also made
                // only once.
                private boolean made;
                private T instance;

                @Override
                public synchronized T get() {
                    if (!made) {
                        instance = unscoped.get();
                        made = true;
                    }
                    return instance;
                }

                @Override
                public String toString() {
                    return unscoped + "[SHARED]";
                }
            };
        }

        @Override
        public String toString() {
            return "SHARED";
        }
    };
}
