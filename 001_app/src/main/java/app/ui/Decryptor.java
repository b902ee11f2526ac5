package app.ui;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Decryptor extends CipherBase {

	private final boolean padded;
	private final boolean prefixKey;

	public Decryptor() {
		this(true, false);
	}

	public Decryptor(final boolean padded, final boolean prefixKey) {
		super(Cipher.DECRYPT_MODE, prefixKey ? keyedTransformation : plainTransformation);
		this.padded = padded;
		this.prefixKey = prefixKey;
	}

	public byte[] decrypt(final byte[] in)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		if (prefixKey) {
			final byte[] keyBytes = new byte[8];
			System.arraycopy(in, 0, keyBytes, 0, keyBytes.length);
			setIv(keyBytes);

			final byte[] message = new byte[in.length - 8];
			System.arraycopy(in, 8, message, 0, message.length);
			return getCipher().doFinal(message);
		} else {
			final byte[] dencrypted = getCipher().doFinal(in);

			return unpad(dencrypted);
		}

	}

	public byte[] updateChunk(final byte[] in)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {

		if (fresh) {
			fresh = false;
			if (prefixKey) {
				final byte[] keyBytes = new byte[8];
				System.arraycopy(in, 0, keyBytes, 0, keyBytes.length);
				setIv(keyBytes);
				fresh = false;

				if (in.length > keyBytes.length) {
					final byte[] message = new byte[in.length - 8];
					System.arraycopy(in, 8, message, 0, message.length);
					return updateChunk(message);
				} else {
					return null;
				}
			}
		}

		if (padded) {
			// strip zero padding
			return unpad(getCipher().update(in));
		} else {
			return getCipher().update(in);
		}
	}
}
