/*
 * Validates a text field as an int and throws IllegalArgumentException with a localized
 * texts.commons message for the first rule it breaks: not a number, not an integer, sign, zero,
 * then range. The constructor adds a key listener, so the field is checked again on every key
 * release. setMin and setMax change the bounds used by later checks.
 */
package app.ui;

import javax.swing.JTextField;

public class IntegerFieldVerifier extends TextFieldVerifier<Integer> {

    /**
     * If true, allow to set negative values.
     */
    private final boolean allowNegative;

    /**
     * If true, allow to set a value to 0.
     */
    private final boolean allowZero;

    private int minValue;

    private int maxValue;

    public IntegerFieldVerifier(JTextField component, boolean required, boolean showErrors, boolean allowNegative, boolean allowZero, int minValue, int maxValue) {
	super(component, required, showErrors);
	this.allowNegative = allowNegative;
	this.allowZero = allowZero;
	this.minValue = minValue;
	this.maxValue = maxValue;
	component.addKeyListener(new IntegerFieldKeyListener(this, component));
    }

    @Override public Integer parseField(JTextField field) {
	final String fieldText = field.getText();
	final int value;
	try {
	    value = Integer.valueOf(fieldText).intValue();
	} catch (NumberFormatException e) {
	    // Text that fails as an int but parses as a double, such as "2.5" or a number too large
	    // for int, gets the must-be-integer message instead of the invalid-number one.
	    try {
		Double.valueOf(fieldText).doubleValue();
	    } catch (Exception ee) {
		throw new IllegalArgumentException(Messages.getText("texts.commons", "number.isinvalid")); //$NON-NLS-1$
	    }
	    throw new IllegalArgumentException(Messages.getText("texts.commons", "number.mustbeinteger")); //$NON-NLS-1$
	}
	// Without negatives, zero is refused here too unless allowZero is set.
	if (!allowNegative && (value < 0 || (!allowZero && value == 0))) {
		throw new IllegalArgumentException(
		Messages.getText("texts.commons", 
			allowZero ? "number.mustbepositive" : "number.mustbestrictlypositive"));
	}
	// Zero only reaches this check when allowNegative is true, because the check above already
	// refuses zero otherwise.
	if (!allowZero && value == 0) {
	    throw new IllegalArgumentException(Messages.getText("texts.commons", "number.mustnotbezero")); //$NON-NLS-1$
	}
	// The single range message needs both bounds away from the int limits, for example min 1, max
	// 10 and value 12; otherwise the one-sided checks below report.
	if (minValue != Integer.MIN_VALUE && maxValue != Integer.MAX_VALUE && (value < minValue || value > maxValue)) {
		throw new IllegalArgumentException(
			Messages.formatWithBundle("texts.commons", "number.mustbeinrange", 
				minValue, maxValue));
	}
	if (value < minValue) {
	    throw new IllegalArgumentException(Messages.getText("texts.commons", "number.belowmin")); //$NON-NLS-1$
	}
	if (value > maxValue) {
	    throw new IllegalArgumentException(Messages.getText("texts.commons", "number.uponmax")); //$NON-NLS-1$
	}
	return value;
    }

    public void setMax(Integer i) {
	maxValue = i;
    }

    public void setMin(Integer i) {
	minValue = i;
    }

}
