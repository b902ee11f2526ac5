package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Decodes Base64 text that may hold several padded records joined end to end (a log file is
 * many), ignoring line breaks and other white space.
 */
public class Base64Decoder {

	public byte[] decodeBuffer(InputStream in) throws IOException {
		// The whole stream is read into memory as ASCII before any decoding.
		return decodeBuffer(new String(HexUtils.readAll(in), StandardCharsets.US_ASCII));
	}

	public byte[] decodeBuffer(String text) throws IOException {
		StringBuilder quanta = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// White space is dropped first so that records may span lines and the groups of four
			// stay aligned.
			if (!Character.isWhitespace(c)) {
				quanta.append(c);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int start = 0;
		try {
			// A record ends with the first 4-character group that holds padding.
			for (int end = 4; end <= quanta.length(); end += 4) {
				// Example: "AQ==AQI=" splits into "AQ==" and "AQI=", giving the bytes 1, then 1
				// and 2. The last group also ends a record, padded or not.
				if (quanta.charAt(end - 1) == '=' || end == quanta.length()) {
					out.write(Base64.getDecoder().decode(quanta.substring(start, end)));
					start = end;
				}
			}
			// A tail of one to three characters is decoded on its own.
			if (start < quanta.length()) {
				out.write(Base64.getDecoder().decode(quanta.substring(start)));
			}
		} catch (IllegalArgumentException e) {
			// Bad Base64 is reported as an IOException, the type the stream overload already
			// throws.
			throw new IOException(e.getMessage(), e);
		}
		return out.toByteArray();
	}
}
