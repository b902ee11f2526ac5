package app.ui;

/**
 * One dependency of an injected constructor, method or field: the key it is resolved with.
 */
final class DependencyInfo<T> {
    final BindingKey<T> key;

    DependencyInfo(BindingKey<T> key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Prints as its key, so error messages show what the dependency resolves with.
        return key.toString();
    }
}
