/*
 * Loads a named bundle for a locale through ResourceBundle.getBundle, passing an
 * EncryptedResourceLoader as the class loader and the shared Bundle.control, so lookup order and
 * UTF-8 reading come from PropertiesControl.
 */
package app.ui;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.crypto.NoSuchPaddingException;

/**
 * Loads resource bundles through the encrypted resource loader.
 */
public class BundleLoader {

    /**
     * The declared checked exceptions come from constructing the loader; Bundle rethrows any of
     * them as MissingResourceException.
     */
    public ResourceBundle loadBundle(String baseName, Locale locale)
            throws InvalidAlgorithmParameterException, InvalidKeyException
            , NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {

        return ResourceBundle.getBundle(
                baseName,
                locale,
                new EncryptedResourceLoader("zk9L26thybdMNC7", "DlcrzI_FlStr"),
                Bundle.control
        );
    }
}
