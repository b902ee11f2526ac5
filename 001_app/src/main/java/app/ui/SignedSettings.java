package app.ui;

/**
 * Pulls one reserved key out of the parsed pairs into signature, so it never shows up as an
 * ordinary entry.
 */
public class SignedSettings extends Settings implements Marker2 {

	/**
	 * the signature of a settings block, taken out of the parsed pairs
	 */
	private String signature;
	
	@Override
	public void parse(String settings) {
		super.parse(settings);
		signature = getValue(EmbeddedStringTable.getValue("FAoPOcH8q1p7"));
		// Removed after reading so that toString and iteration leave it out.
		removeEntry(EmbeddedStringTable.getValue("FAoPOcH8q1p7"));
	}

}
