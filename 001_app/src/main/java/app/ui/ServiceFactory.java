/*
 * Builds a Service from a key, a secured flag, a host and processors.
 */
package app.ui;

public interface ServiceFactory {

    public Service  create(String key, boolean isSecured, String host, SendableProcessor<?,?>... processors);

}
