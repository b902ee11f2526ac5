/*
 * A spinner for double values. The number of decimals the formatter receives comes from the
 * model's step size. The verifier's bounds track the model's minimum and maximum through a change
 * listener.
 */
package app.ui;

import javax.swing.text.DefaultFormatterFactory;

/**
 * JSpinner to parse double model
 *  
 *
 */
@SuppressWarnings("serial")
public class DoubleSpinner extends NumericSpinner {
	
	@Override
	public void installFormatter() {
		// give a formatter for double
		int scale = NumberHelper.countDecimals(getNumberModel().getStepSize().doubleValue());
		DecimalFormatter format = new DecimalFormatter(scale, true);
		getTextField().setFormatterFactory(new DefaultFormatterFactory(format, format, format));

	}
	
	@Override
	protected void installVerifier() {
		// The cast relies on createVerifier below returning a DoubleFieldVerifier.
		DoubleFieldVerifier verify=(DoubleFieldVerifier) createVerifier();
		getTextField().setInputVerifier(verify);
		getNumberModel().addChangeListener(new DoubleSpinnerListener(this, verify));
	}

	@Override
	public TextFieldVerifier<?> createVerifier() {
		// The model's bounds must be Doubles or the casts fail.
		return new DoubleFieldVerifier(getTextField(), true, false, (Double) getNumberModel().getMinimum(),
						(Double) getNumberModel().getMaximum());
	}

}
