package app.ui;

import java.util.Base64;

/**
 * Base64 text of bytes, on one line and padded, so encoded records can be joined end to end.
 */
public class Base64Encoder {

	public String encode(byte[] data) {
		// No line breaks and always padded, so the decoder can split joined records at the
		// padding.
		return Base64.getEncoder().encodeToString(data);
	}
}
