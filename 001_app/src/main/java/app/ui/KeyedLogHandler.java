package app.ui;

import java.io.IOException;

/**
 * File handler whose key is supplied by the caller of initLogging.
 */
final class KeyedLogHandler extends AppFileHandler {

    final byte[] key;

    /**
     * The key for the parent constructor, which calls getKey before key is assigned.
     */
    private static byte[] constructionKey;

    KeyedLogHandler(byte[] keyBytes) throws IOException {
	// the key is kept before the parent constructor runs
	this(keyBytes, constructionKey = keyBytes);
    }

    private KeyedLogHandler(byte[] keyBytes, byte[] kept) throws IOException {
	super();
	key = keyBytes;
    }

    @Override public byte[] getKey() {
	return key != null ? key : constructionKey;
    }
}
