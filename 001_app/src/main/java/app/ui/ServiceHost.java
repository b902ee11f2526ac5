/*
 * One mirror of a Service: the RequestProvider and URL that Service hands to its processors when
 * it selects this host, plus the owning Service.
 */
package app.ui;

import java.net.URL;

class ServiceHost {

    final Service owner;

    private RequestProvider provider;
    private URL url;

    public ServiceHost(Service owner, RequestProvider requestProvider, URL url) {
        this.owner = owner;
        this.provider = requestProvider;
        this.url = url;
    }

    public RequestProvider getProvider() {
        return provider;
    }

    public URL getUrl() {
        return url;
    }

}
