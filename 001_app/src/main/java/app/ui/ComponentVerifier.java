package app.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Base implementation for input and combo box verifiers. Design for DRY.
 */
public abstract class ComponentVerifier<Type, Verified extends JComponent> extends InputVerifier {

	/**
	 * When false, focus always leaves the component whatever its state.
	 */
	private final boolean required;
	/**
	 * The component given at construction is checked, not the one Swing passes in.
	 */
	private final Verified component;

	/**
	 * Create a new verifier.
	 *
	 * @param c the element to verify.
	 * @param required determines if the element to verify is required or not.
	 */
	public ComponentVerifier(Verified c, boolean required) {
		this.component = c;
		this.required = required;
	}


	/**
	 * Determines if a component is acceptable for focus leave.
	 *
	 * @param component the component to check.
	 * @return true if the component is acceptable.
	 */
	protected abstract boolean isAcceptable(Verified component);

	/**
	 * Perform the actual test if the value is valid for the given component. Returns true if the value is valid.
	 *
	 * @param component the component to verify.
	 * @return <code>TRUE</code> if the value of the <code>component</code> is valid.
	 */
	protected abstract boolean checkComponent(Verified component);

	/**
	 * Returns the value of the component.
	 *
	 * @param component the component
	 * @return a value
	 */
	protected abstract Type extractValue(Verified component);

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.swing.InputVerifier#shouldYieldFocus(javax.swing.JComponent)
	 */
	public boolean shouldYieldFocus(JComponent input) {
		// isAcceptable runs even when not required, so it is called on every focus change.
		boolean res = isAcceptable(component);
		return !required || res;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see javax.swing.InputVerifier#verify(javax.swing.JComponent)
	 */
	public final boolean verify(JComponent input) {
		// Final so subclasses change validity only through checkComponent.
		return checkComponent(component);
	}
}
