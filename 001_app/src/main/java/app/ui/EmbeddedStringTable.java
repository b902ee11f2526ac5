package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the product's embedded string table, whose contents are unknown. It holds no
 * strings and decodes nothing: it returns the value that the plain properties table
 * "embedded-strings.properties" on the class path gives for the id (null when there is no such
 * table or no such id). The main build ships no table; this machine's table is in stubs/.
 */
public final class EmbeddedStringTable {

	/**
	 * Filled once, by the static block. It stays empty when the resource is absent or cannot be
	 * read.
	 */
	private static final Properties table = new Properties();

	static {
		// Looked up through this class's own loader, relative to the class path root.
		try (InputStream in = EmbeddedStringTable.class.getClassLoader().getResourceAsStream("embedded-strings.properties")) {
			if (in != null) {
				table.load(in);
			}
		} catch (IOException e) {
			// no table: every id gives null
		}
	}

	/**
	 * An unknown id gives null; a null id throws NullPointerException.
	 */
	public static String getValue(String id) {
		return table.getProperty(id);
	}

	private EmbeddedStringTable() {
	}
}
