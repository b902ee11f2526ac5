/*
 * A PropertyVetoException that also holds an IllegalArgumentException describing why the change
 * was refused.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

@SuppressWarnings("serial")
public class ConstraintVetoException extends PropertyVetoException {
	private final IllegalArgumentException cause;
	
	public ConstraintVetoException(String message, PropertyChangeEvent e, IllegalArgumentException detail) {
		super(message, e);
		this.cause=detail;
	}
	
}
