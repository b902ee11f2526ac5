package app.ui;

/**
 * Marks the parts of the fail-over URL handling (the handler factory and its handlers).
 */
public interface RegistryApi
{
}
