package app.ui;

import java.io.InputStream;
import java.net.URL;

/**
 * Resolves a resource by name and file name, as URL or stream.
 */
public interface ResourceLoader {

    /**
     * @return an URL to the specified resource
     */
    public URL getResourceUrl(String name, String fileName);

    /**
     * @return an inputstream to the specified resource
     */
    public InputStream getResourceStream(String name, String fileName);
}
