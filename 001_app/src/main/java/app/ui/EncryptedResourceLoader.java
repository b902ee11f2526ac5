package app.ui;

/**
 * Stand-in for the product's loader of encrypted resources. It decrypts nothing: it serves the
 * program's own resources from the class path as they are (the ids name the product's keys and
 * are ignored).
 */
public class EncryptedResourceLoader extends ClassLoader {

	public EncryptedResourceLoader(String resourcesId, String keyId) {
		// The parent is the loader of this class, so every lookup goes there first.
		super(EncryptedResourceLoader.class.getClassLoader());
	}
}
