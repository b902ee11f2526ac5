/*
 * Holds a target URL and an optional payload. BinaryService sends to the URL and uses a non-null
 * payload as the HMAC key.
 */
package app.ui;

import java.net.URL;

public class BinaryRequest implements Sendable<byte[]> {

	private final URL url;
	private final byte[] payload;

	public BinaryRequest(URL url, byte[] payload) {
		this.url = url;
		this.payload = payload;
	}

	public byte[] getPayload() {
		return payload;
	}

	public URL getUrl() {
		return url;
	}
}
