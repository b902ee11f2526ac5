package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Connection of a <code>data:</code> URL (RFC 2397,
 * <code>data:[&lt;media type&gt;][;base64],&lt;data&gt;</code>): its stream gives the bytes that the
 * URL holds, with the media type as content type and their count as content length.
 */
public class DataConnection extends URLConnection {

	private static final String BASE64 = ";base64";

	private String contentType;
	private byte[] data;

	public DataConnection(URL url) {
		super(url);
	}

	@Override
	public void connect() throws IOException {
		// Parsing runs only once; later calls keep the first result or throw again.
		if (connected) {
			return;
		}
		// path and query: everything after "data:" but the fragment
		final String spec = url.getFile();
		// The first comma ends the header, so any later commas belong to the data.
		final int comma = spec.indexOf(',');
		if (comma < 0) {
			throw new MalformedURLException("no ',' in data URL: " + url);
		}
		String type = spec.substring(0, comma);
		// ";base64" is matched in any case and then removed by its length.
		final boolean base64 = type.toLowerCase().endsWith(BASE64);
		if (base64) {
			type = type.substring(0, type.length() - BASE64.length());
		}
		// no media type means text/plain, US-ASCII unless a charset is given
		if (type.isEmpty()) {
			type = "text/plain;charset=US-ASCII";
		} else if (type.startsWith(";")) {
			// A header of parameters only, such as ";charset=UTF-8", keeps them after
			// "text/plain".
			type = "text/plain" + type;
		}
		// Escapes are undone before Base64 decoding, so "%2B" in the data becomes '+'.
		final byte[] bytes = unescape(spec.substring(comma + 1));
		if (base64) {
			try {
				data = Base64.getDecoder().decode(bytes);
			} catch (IllegalArgumentException e) {
				throw new MalformedURLException("bad Base64 data in data URL: " + e.getMessage());
			}
		} else {
			data = bytes;
		}
		contentType = type;
		connected = true;
	}

	/**
	 * The bytes of URL-encoded text: "%xx" gives byte xx, any other character its UTF-8 bytes.
	 */
	private static byte[] unescape(String text) throws MalformedURLException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream(text.length());
		int i = 0;
		while (i < text.length()) {
			int end = text.indexOf('%', i);
			if (end < 0) {
				end = text.length();
			}
			final byte[] b = text.substring(i, end).getBytes(StandardCharsets.UTF_8);
			out.write(b, 0, b.length);
			if (end < text.length()) {
				// An escape needs two more characters, so a '%' in either of the last two
				// positions is malformed.
				final int hi = end + 2 < text.length() ? Character.digit(text.charAt(end + 1), 16) : -1;
				final int lo = hi >= 0 ? Character.digit(text.charAt(end + 2), 16) : -1;
				if (lo < 0) {
					throw new MalformedURLException("bad escape at " + end + " in data URL");
				}
				// Example: "%4a" gives the byte 0x4A.
				out.write((hi << 4) | lo);
				end += 3;
			}
			i = end;
		}
		return out.toByteArray();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		connect();
		// Every call gets a new stream over the same array.
		return new ByteArrayInputStream(data);
	}

	/**
	 * Answers "content-type" and "content-length" (what getContentType and getContentLength read),
	 * null for any other field or when the URL is malformed.
	 */
	@Override
	public String getHeaderField(String name) {
		try {
			connect();
		} catch (IOException e) {
			return null;
		}
		if ("content-type".equalsIgnoreCase(name)) {
			return contentType;
		}
		if ("content-length".equalsIgnoreCase(name)) {
			// The count of decoded bytes, not the length of the URL text.
			return String.valueOf(data.length);
		}
		return null;
	}
}
