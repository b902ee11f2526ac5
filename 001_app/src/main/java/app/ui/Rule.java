package app.ui;

/**
 * A part of the container's configuration: records its bindings on the binder it is given.
 */
public interface Rule {

    void configure(ModuleBinder binder);
}
