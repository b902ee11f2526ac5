/*
 * Decrypting counterpart of Encryptor, built on CipherBase's cached cipher. decrypt handles a
 * whole message in one doFinal, while updateChunk works through a stream block by block. With
 * prefixKey, both take the IV from the first 8 input bytes. With padding, zero bytes at the end
 * are stripped.
 */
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
	/** Trailing zeros held back by updateChunk: padding if the stream ends, data if more follows. */
	private int heldZeros;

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
			// This branch skips unpad, so any zero padding stays in the result.
			return getCipher().doFinal(message);
		} else {
			return unpad(getCipher().doFinal(in));
		}

	}

	public byte[] updateChunk(final byte[] in)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {

		if (fresh) {
			fresh = false;
			heldZeros = 0;
			if (prefixKey) {
				final byte[] keyBytes = new byte[8];
				System.arraycopy(in, 0, keyBytes, 0, keyBytes.length);
				setIv(keyBytes);
				// setIv calls reset, which sets fresh back to true. Clearing it again stops the
				// recursive call below from reading another IV.
				fresh = false;

				if (in.length > keyBytes.length) {
					final byte[] message = new byte[in.length - 8];
					System.arraycopy(in, 8, message, 0, message.length);
					return updateChunk(message);
				} else {
					// A first chunk that holds only the IV yields null, not an empty array.
					return null;
				}
			}
		}

		if (padded) {
			// only the last block is zero padded, so trailing zeros wait for the next block's data
			final byte[] block = getCipher().update(in);
			int end = block.length;
			while (end > 0 && block[end - 1] == 0) {
				end--;
			}
			// Example: a block that decrypts to a b 0 0 0 0 0 0 returns a b and holds 6 zeros. An
			// all-zero block after it returns nothing and holds 14. A following block that ends in
			// a non-zero byte returns 14 zeros plus its own 8 bytes, with the new array's leading
			// zeros standing in for the held ones.
			final byte[] data = new byte[end > 0 ? heldZeros + end : 0];
			System.arraycopy(block, 0, data, data.length - end, end);
			heldZeros = end > 0 ? block.length - end : heldZeros + block.length;
			return data;
		} else {
			return getCipher().update(in);
		}
	}
}
