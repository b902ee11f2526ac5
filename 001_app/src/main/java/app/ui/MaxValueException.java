/*
 * Argument exception for a value above the maximum, which keeps the DoubleFieldVerifier that
 * raised it.
 */
package app.ui;

public class MaxValueException extends IllegalArgumentException {

	final DoubleFieldVerifier owner;

	public MaxValueException(DoubleFieldVerifier owner, String message) {
		super(message);
		this.owner = owner;
	}

}
