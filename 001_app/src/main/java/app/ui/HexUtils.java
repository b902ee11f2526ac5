package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Byte helpers: hex text, whole streams and files, digests.
 */
public final class HexUtils {

	/**
	 * Reads the stream to its end (the stream is not closed).
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/**
	 * Lower-case hex, two digits per byte.
	 */
	public static String toHex(byte[] bytes) {
		// HexFormat needs Java 17 or later.
		return HexFormat.of().formatHex(bytes);
	}

	/**
	 * Reads hex digits of either case; an odd last digit is ignored.
	 */
	public static byte[] fromHex(String hex) {
		// Example: "abc" gives one byte, 0xab.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// A pair that is not hex throws NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static void writeFile(byte[] data, String path) throws IOException {
		// Creates the file, or truncates an existing one.
		Files.write(Paths.get(path), data);
	}

	public static byte[] readFile(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}

	/**
	 * The SHA-256 digest, the one the jar checksums of the JNLP use.
	 */
	public static byte[] digestDefault(byte[] data) throws NoSuchAlgorithmException {
		// A new MessageDigest on every call.
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	private HexUtils() {
	}
}
