/*
 * Shared state for the encrypting and decrypting classes: a key, an IV, a transformation name and
 * a Cipher built lazily from them. Setting the key or the IV calls reset. That drops the cached
 * cipher, so the next getCipher builds one with the current values. It also sets fresh, which
 * tells subclasses that a new stream starts. The class also pads data with zeros to 8-byte blocks
 * and strips that padding again.
 */
package app.ui;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base for the block ciphers used by Encryptor and Decryptor.
 */
public abstract class CipherBase {

	private static final byte[] defaultIv = EmbeddedStringTable.getValue("ypXLeVC6TOTskRbP").getBytes();
	private static final byte[] defaultKey = EmbeddedStringTable.getValue("hlRlBUIcPUUn4oLj").getBytes();

	protected static final String algorithm = EmbeddedStringTable.getValue("Ewrpq0mF6p9o");

	public static final String plainTransformation = EmbeddedStringTable.getValue("DgCBQnuw53Oz");
	public static final String keyedTransformation = EmbeddedStringTable.getValue("QIL-PNMtUyLp");

	private byte[] iv = defaultIv;

	private Key key;
	private Cipher cipher;
	private final int mode;

	private final String type;

	protected boolean fresh = true;

	public CipherBase(final int mode, final String type) {
		this.mode = mode;
		this.type = type;
		initKey();
	}

	/**
	 * Pads with zero bytes up to the next multiple of 8, so 13 bytes become 16. A length that is
	 * already a multiple of 8, including 0, returns the same array.
	 */
	protected byte[] padBlock(final byte[] message) {
		if (message.length % 8 == 0) {
			return message;
		}
		final int pad = 8 - (message.length % 8);
		return Arrays.copyOf(message, message.length + pad);
	}

	protected Cipher getCipher()
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		// The cipher is built once per reset, and the mode given at construction fixes whether it
		// encrypts or decrypts.
		if (cipher == null) {
			cipher = Cipher.getInstance(type);
			final AlgorithmParameterSpec spec = getIvSpec();
			cipher.init(mode, getKey(), spec);
		}
		return cipher;
	}

	private Key getKey() {
		if (key == null) {
			initKey();
		}
		return key;
	}

	/**
	 * @return the IV parameter spec
	 */
	public AlgorithmParameterSpec getIvSpec() {
		return new IvParameterSpec(iv);
	}

	private void initKey() {
		setKeyBytes(defaultKey);
	}

	protected byte[] unpad(final byte[] in) {
		// Strips every trailing zero byte but always keeps the first byte, so data that itself
		// ends in zeros loses them as well.
		int length = in.length - 1;
		// strip trailing zero padding
		while (in[length] == 0 && length > 0) {
			length--;
		}
		length++;
		return Arrays.copyOf(in, length);
	}

	public void reset() {
		cipher = null;
		fresh = true;
	}

	public void setIv(final byte[] iv) {
		this.iv = iv;
		reset();
	}

	public void setKeyBytes(final byte[] bytes) {
		key = new SecretKeySpec(bytes, algorithm);
		reset();
	}
}
