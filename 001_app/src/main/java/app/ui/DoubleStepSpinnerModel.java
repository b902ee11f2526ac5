package app.ui;

import javax.swing.SpinnerNumberModel;

/**
 * Variant of SpinnerNumberModel with decimal double step
 * 
 */
@SuppressWarnings("serial")
public class DoubleStepSpinnerModel extends SpinnerNumberModel {
	/**
	 * Decimal increment used instead of the step size of the parent model.
	 */
	private double step;

	/**
	 * A model from value, stepping by step down to minimum, with no maximum.
	 */
	public DoubleStepSpinnerModel(double value, double minimum, double step) {
		super(Double.valueOf(value), Double.valueOf(minimum), null, Double.valueOf(step));
		this.step = step;
	}

	@Override
	public Object getNextValue() {
		// No upper bound is applied here, unlike getPreviousValue.
		return (Double) getValue() + step;
	}

	@Override
	public Object getPreviousValue() {
		// Clamped at the minimum. Assumes the minimum and the value are Doubles.
		return Math.max((Double) getMinimum(), (Double) getValue() - step);
	}
}
