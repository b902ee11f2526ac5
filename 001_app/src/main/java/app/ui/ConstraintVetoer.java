/*
 * A VetoableChangeListener that vetoes a change whenever the source property's current value fails
 * the constraint. It reads the source value itself on each event instead of using the event's
 * values. The target property appears only in the detail message.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;

/**
 * Vetoes a change when the source property does not satisfy the constraint
 */
public class ConstraintVetoer<T, U> implements VetoableChangeListener {
	private EventProperty<T> target;
	private EventProperty<U> source;
	private Specification<U> constraint;

	public ConstraintVetoer(EventProperty<T> target, EventProperty<U> source, Specification<U> constraint) {
		this.target = target;
		this.source = source;
		this.constraint = constraint;
	}


	@Override
	public String toString() {
		return "Constraint [" + source+ " "
				+ constraint +"]";
	}
	
	@Override
	public void vetoableChange(PropertyChangeEvent e) throws ConstraintVetoException {
		// The value is read at event time, so the check sees the source as it stands when the
		// listener fires.
		U value=source.get();
		
		// The outer message is fixed. The detail names source and target with their current
		// values.
		if (!constraint.isSatisfiedBy(value)) {
			throw new ConstraintVetoException("Constraint not specified", e, 
						new ConstraintDetailException(source.getName()+"("+value+") cannot be "+constraint+" "+target.getName()+"("+target.get()+")"));
		}
	}
}
