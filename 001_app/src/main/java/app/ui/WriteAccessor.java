package app.ui;

/**
 * Generic write-side interface over a container and property type, with no methods.
 */
public interface WriteAccessor<ContainerType, PropertyType> {
}
