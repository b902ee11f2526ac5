package app.ui;

/**
 * Generic read-side interface over a container and property type, with no methods.
 */
public interface ReadAccessor<ContainerType, ReturnType> {
}
