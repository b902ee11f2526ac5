/*
 * Encrypting side of CipherBase. encrypt pads and enciphers a whole value in one doFinal, while
 * updateChunk enciphers a stream chunk by chunk with the cached cipher. With prefixKey, a new
 * random IV is made for each message, or for the first chunk after a reset. That IV is placed
 * before the ciphertext so that a Decryptor can read it back from the first 8 bytes.
 */
package app.ui;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Symmetric encryption filter.
 *
 * With prefixKey a random IV is generated and prepended to the output.
 * With padding, input is zero-padded to a multiple of 8 bytes.
 */

public class Encryptor extends CipherBase {

	private final boolean padded;
	private final boolean prefixKey;

	/**
	 * initialize with padding and without key prefix
	 */
	public Encryptor() {
		this(true, false);
	}

	public Encryptor(final boolean padded, final boolean prefixKey) {
		super(Cipher.ENCRYPT_MODE, prefixKey ? keyedTransformation : plainTransformation);
		this.padded = padded;
		this.prefixKey = prefixKey;
	}

	public byte[] encrypt(final byte[] value)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] keyBytes = null;
		if (prefixKey) {
			final KeyGenerator kgen = KeyGenerator.getInstance(algorithm);
			// The generated 64-bit key is used only as IV material; the cipher's key stays as set
			// in CipherBase.
			kgen.init(64);
			final SecretKey secretKey = kgen.generateKey();

			keyBytes = secretKey.getEncoded();
			setIv(keyBytes);
		}

		final byte[] encoded = getCipher().doFinal(padded ? padBlock(value) : value);

		if (prefixKey) {
			final byte[] finalBlock = new byte[keyBytes.length + encoded.length];
			System.arraycopy(keyBytes, 0, finalBlock, 0, keyBytes.length);
			System.arraycopy(encoded, 0, finalBlock, keyBytes.length, encoded.length);
			return finalBlock;
		} else {
			return encoded;
		}
	}

	public byte[] updateChunk(final byte[] value, final boolean padLastBlock)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {

		if (fresh) {
			fresh = false;
			if (prefixKey) {

				final KeyGenerator kgen = KeyGenerator.getInstance(algorithm);
				kgen.init(64);
				final SecretKey secretKey = kgen.generateKey();
				final byte[] keyBytes = secretKey.getEncoded();
				setIv(keyBytes);
				// setIv set fresh back to true, so it is cleared again before the recursive call.
				// That call then takes the plain path, and the IV is prepended only once.
				fresh = false;
				final byte[] encoded = updateChunk(value, padLastBlock);

				final byte[] finalBlock = new byte[keyBytes.length + encoded.length];
				System.arraycopy(keyBytes, 0, finalBlock, 0, keyBytes.length);
				System.arraycopy(encoded, 0, finalBlock, keyBytes.length, encoded.length);
				return finalBlock;
			}
		}

		// Padding applies to this chunk alone. With padded set, every chunk is rounded up to a
		// multiple of 8; otherwise only chunks passed with padLastBlock are.
		return getCipher().update((padded || padLastBlock) ? padBlock(value) : value);
	}

}
