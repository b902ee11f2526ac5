package app.ui;

/**
 * reads and writes a property of container objects.
 */
public interface PropertyAccessor<ContainerType, PropertyType>
        extends ReadAccessor<ContainerType, PropertyType>, WriteAccessor<ContainerType, PropertyType> {
}
