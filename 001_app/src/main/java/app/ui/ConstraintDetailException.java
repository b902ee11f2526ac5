/*
 * An IllegalArgumentException carrying only a message, used as a veto's detail.
 */
package app.ui;

@SuppressWarnings("serial")
public class ConstraintDetailException extends IllegalArgumentException {

	public ConstraintDetailException(String message) {
		super(message);
	}


}
