package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte helpers: hex text, whole streams and files, digests.
 */
public final class HexUtils {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Reads the stream to its end (the stream is not closed).
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Lower-case hex, two digits per byte.
	 */
	public static String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
			chars[2 * i + 1] = DIGITS[bytes[i] & 0xF];
		}
		return new String(chars);
	}

	/**
	 * Reads hex digits of either case; an odd last digit is ignored.
	 */
	public static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static void writeFile(byte[] data, String path) throws IOException {
		Files.write(Paths.get(path), data);
	}

	public static byte[] readFile(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}

	/**
	 * The SHA-256 digest, the one the jar checksums of the JNLP use.
	 */
	public static byte[] digestDefault(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	private HexUtils() {
	}
}
