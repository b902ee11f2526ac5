package app.ui;

import java.io.IOException;

/**
 * Thrown when an audio file fails the audio-format filter.
 */
public class InvalidFormatException extends IOException {

	/**
	 * <p>Constructor for InvalidFormatException.</p>
	 */
	public InvalidFormatException() {
		super();
	}

	/**
	 * <p>Constructor for InvalidFormatException.</p>
	 *
	 * @param message a {@link java.lang.String} object.
	 */
	public InvalidFormatException(String message) {
		super(message);
	}

}
