package app.ui;

import java.text.DecimalFormatSymbols;

import javax.swing.JTextField;

/**
 * Parse provided field and verify that number is within defined bounds.
 * Constructor allows to define type of bounds verification,
 * get/set arbitrary limits etc.
 */
public class DoubleFieldVerifier extends TextFieldVerifier {

	/**
	 * If true, allow to set negative values.
	 */
	private final boolean allowNegative;

	/**
	 * If true, allow to set a value to 0.
	 */
	private final boolean allowZero;

	/**
	 * Minimum allowed value.
	 */
	protected double min;

	/**
	 * Maximum allowed value.
	 */
	protected double max;

	/**
	 * Derives the flags from the bounds: min -1, max 5 allows negatives and zero; min 1 allows
	 * neither.
	 */
	public DoubleFieldVerifier(JTextField component, boolean required, 
			boolean showErrors, double min, double max) {
		this(component, required, showErrors, min<0.0D, 
				min<=0.0D && max>=0.0D, min, max);
	}

	public DoubleFieldVerifier(JTextField component, boolean required, 
			boolean showErrors, boolean allowNegative, boolean allowZero, double min, double max) {
		super(component, required, showErrors);
		this.allowNegative = allowNegative;
		this.allowZero = allowZero;
		this.min = min;
		this.max = max;
		// Revalidates on every key release.
		component.addKeyListener(new DoubleFieldKeyListener(this, component));
	}

	/**
	 * Rejects zero and negatives only when both are disallowed.
	 */
	protected void checkStrictlyPositive(Double number) {
		if (!allowNegative && !allowZero && 
				Double.compare(number, 0D) <= 0) {
			throw new IllegalArgumentException(
					Messages.getString("texts.commons", "number.mustbestrictlypositive"));
		}
	}

	protected void checkPositive(Double number) {
		if (!allowNegative && Double.compare(number, 0D) < 0)
			throw new IllegalArgumentException(
					Messages.getString("texts.commons", "number.mustbepositive"));
	}

	protected void checkNonZero(Double number) {
		if (!allowZero && Double.compare(number, 0.0D) == 0)
			throw new IllegalArgumentException(
					Messages.getString("texts.commons", "number.mustnotbezero"));
	}

	protected void checkMin(Double value) {
		if (Double.compare(value, min) < 0)
			throw new MinValueException(this, 
					Messages.getString("texts.commons", "number.belowmin") + 
					" (" + NumberHelper.formatHashed(min, -1) + ")");
	}

	protected void checkMax(Double value) {
		if (Double.compare(value, max) > 0)
			throw new MaxValueException(this, 
					Messages.getString("texts.commons", "number.uponmax") +
					" (" + NumberHelper.formatHashed(max, -1) + ")");
	}

	/**
	 * Parse number, first taking into account any conflict
	 * between decimal separators.
	 */
	protected Double parseNumber(String number) {
		// With a comma separator, "1,5" becomes "1.5" before parsing; otherwise commas stay and
		// parsing fails.
		try {
			// JVM Locale decimal separator must be aligned
			final DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
			if (dfs.getDecimalSeparator() == ',') {
				number = number.replace(',', '.');
			}
			return Double.parseDouble(number);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(
					Messages.getString("texts.commons", "number.isinvalid")); //$NON-NLS-1$
		}
	}

	/**
	 * Sign and zero checks run before the range checks, so their messages take precedence.
	 */
	public Double parseAndValidate(JTextField field) {
		final String fieldText = field.getText();
		final Double value = parseNumber(fieldText);
		checkPositive(value);
		checkStrictlyPositive(value);
		checkNonZero(value);
		// Check against range only when min and max are non boundary
		if (min != Double.MIN_VALUE && 
				min != Double.NEGATIVE_INFINITY && 
				max != Double.MAX_VALUE && 
				max != Double.POSITIVE_INFINITY && 
				(value < min || value > max)) {
			throw new IllegalArgumentException(
					Messages.formatWithBundle("texts.commons", "number.mustbeinrange", min, max));
		}
		checkMin(value);
		checkMax(value);
		return value;
	}

	public void setMax(double maxValue) {
		this.max = maxValue;
	}

	public void setMin(double minValue) {
		this.min = minValue;
	}

	@Override public Object parseField(JTextField field) {
		return parseAndValidate(field);
	}

}
