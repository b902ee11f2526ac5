/*
 * Argument exception for a value below the minimum, which keeps the DoubleFieldVerifier that
 * raised it.
 */
package app.ui;

public class MinValueException extends IllegalArgumentException {

	final DoubleFieldVerifier owner;

	public MinValueException(DoubleFieldVerifier owner, String message) {
		super(message);
		this.owner = owner;
	}

}
