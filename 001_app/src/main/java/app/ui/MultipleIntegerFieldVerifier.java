/*
 * Integer field verifier that, once all inherited checks pass, also requires the value to be a
 * multiple of step.
 */
package app.ui;

import javax.swing.JTextField;

public class MultipleIntegerFieldVerifier extends IntegerFieldVerifier {

    private int step;

    public MultipleIntegerFieldVerifier(JTextField component, boolean required, boolean showErrors, boolean allowNegative, boolean allowZero, int minValue, int maxValue, int step) {
	super(component, required, showErrors, allowNegative, allowZero, minValue, maxValue);
	this.step = step;
    }

    @Override public Integer parseField(JTextField field) {
	final Integer value = super.parseField(field);
	final int lValue = value.intValue();
	// Uses the remainder, so step 5 accepts -10 and 0 but rejects 12. The step must be non-zero,
	// because % by zero throws ArithmeticException.
	if ((lValue % step) != 0)
	    throw new IllegalArgumentException(
		    Messages.formatWithBundle("texts.commons", "number.mustbemultiple", step)); //$NON-NLS-1$
	return value;
    }
}
