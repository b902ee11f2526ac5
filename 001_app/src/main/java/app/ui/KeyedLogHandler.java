package app.ui;

import java.io.IOException;

/**
 * File handler whose key is supplied by the caller of initLogging.
 */
final class KeyedLogHandler extends AppFileHandler {

    final byte[] key;

    /**
     * Statements before super() need a Java version that allows them.
     */
    KeyedLogHandler(byte[] keyBytes) throws IOException {
	// key is assigned before the parent constructor runs
	key = keyBytes;
	super();
    }

    @Override public byte[] getKey() {
	return key;
    }
}
