/*
 * Resolves resource paths through one shared EncryptedResourceLoader built by the private
 * constructor. Each lookup tries "path/propertyId" first, then path and propertyId joined with
 * nothing between them. getResourceUrl caches found URLs under the slash-joined key. The icon and
 * image helpers call it only to check that the resource exists before building a ResourceIcon or
 * SvgIcon, which keeps this loader together with the path and name. The "images/" defaults already
 * end in a slash, so the first lookup for "a.png" is "images//a.png" and the fallback is
 * "images/a.png".
 */
package app.ui;

import java.awt.Image;
import java.awt.image.ImageFilter;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * Loads icons, images and other resources of the application.
 */
public class AppResources implements ResourceLoader {
    private static String resourceSeparator = "/";

    private static boolean enabled = true;

    public static boolean isEnabled() { return enabled; }

    static final Logger logger = Logger.getLogger(AppResources.class.getName());

    /**
     * Eager singleton created when the class loads. If the loader cannot be built, the constructor
     * logs the exception at WARNING and returns normally.
     */
    private final static AppResources instance = new AppResources();

    private EncryptedResourceLoader resources;

    private final Map<String, URL> urlCache = new HashMap<String, URL>();

    public static AppResources getInstance() { return instance; }

    private AppResources() {
        try {
            resources = new EncryptedResourceLoader("zk9L26thybdMNC7", "DlcrzI_FlStr");
        } catch (Exception e) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the first stream found. For example, path "icons" and id "a.png" try "icons/a.png",
     * then "iconsa.png". The result is null when both lookups fail.
     */
    @Override
    public InputStream getResourceStream(String path, String propertyId) {
        // NOTE: Always use forward slash in resource path.
        InputStream inputStream = resources.getResourceAsStream(path + resourceSeparator + propertyId);
        if (inputStream == null) {
            inputStream = resources.getResourceAsStream(path + propertyId);
        }
        return inputStream;
    }

    @Override
    public URL getResourceUrl(String path, String propertyId) {
        // NOTE: Always use forward slash in resource path.
        String key = path + resourceSeparator + propertyId;

        // The check and the later put are separate synchronized blocks, so two threads may both
        // load the same key, and the second put overwrites the first with an equal lookup result.
        synchronized (urlCache) {
            // Check if the url is cached.
            if (urlCache.containsKey(key)) {
                return urlCache.get(key);
            }
        }

        // Not cached, so attempt to load the url.
        URL url = resources.getResource(key);
        if (url == null) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "image " + propertyId + " not found at " +
                                       "\"" + path + resourceSeparator + propertyId + "\"" +
                                       "\nsearch at " + "\"" + path + propertyId + "\"");
            }
            // The fallback is the plain concatenation. A hit here is still cached under the
            // slash-joined key, so the next call returns it without any lookup.
            url = resources.getResource(path + propertyId);
            if (url == null) {
                logger.info("unable to load image named \"" + path + propertyId + "\"");
                // Misses are not cached, so a missing resource is searched again, and logged
                // again, on every call.
                return null;
            }
        }
        else {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "image  " + propertyId + " found " +
                                       "\"" + path + resourceSeparator + propertyId + "\"");
            }
        }

        synchronized (urlCache) {
            // Cache the result for future use.
            urlCache.put(key, url);
        }

        return url;
    }

    public Icon getIcon(String propertyId) {
        return getIconFrom("images/", propertyId);
    }

    public Icon getIconFrom(String path, String propertyId) {
        // Both lookup forms are tried through getResourceUrl, so the warning means neither path
        // form exists.
        if (getResourceUrl(path, propertyId) == null) {
            logger.warning("unable to load image named \"" + propertyId + "\"");
            return null;
        }

        return new ResourceIcon(this, path, propertyId);
    }

    public Image loadImage(String propertyId) {
        return getImageFrom("images/", propertyId);
    }

    public Image getImageFrom(String path, String propertyId) {
        Icon icon = getIconFrom(path, propertyId);
        // A null result from getIconFrom fails instanceof, so a missing resource yields null
        // instead of an exception.
        if (icon instanceof ResourceIcon) {
            return ((ResourceIcon) icon).getImage();
        }
        return null;
    }

    /**
     * Scaled icons are created only for names ending in ".svg" and carry no image filter.
     */
    public Icon getScaledIcon(String propertyId, int width, int height) {
        return getSvgIcon("images/", propertyId, null, width, height);
    }

    public Icon getSvgIcon(String path, String propertyId, ImageFilter imageFilter, int width, int height) {
        // The extension test is case-insensitive, so "Logo.SVG" passes. Any other name is rejected
        // before any lookup.
        if (!propertyId.toLowerCase().endsWith(".svg")) {
            logger.warning("unable to load image named \"" + propertyId + "\"");
            return null;
        }

        if (getResourceUrl(path, propertyId) == null) {
            logger.warning("unable to load image named \"" + propertyId + "\"");
            return null;
        }

        return new SvgIcon(this, path, propertyId, imageFilter, width, height);
    }
}
