/*
 * An integer spinner built on SpinnerBase. Each time a model is set, it installs an
 * IntegerFormatter. When both model bounds are Integers, it also installs an IntegerFieldVerifier,
 * and a listener keeps that verifier's bounds in sync with the model. Subclasses can replace the
 * formatter through createFormatter and the verifier through createVerifier.
 */
package app.ui;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;

/**
 * JSpinner to parse integer model
 */
@SuppressWarnings("serial")
public class NumericSpinner extends SpinnerBase {
	protected IntegerFormatter createFormatter() {
		return new IntegerFormatter();
	}
	
	@Override
	protected void installFormatter() {
		IntegerFormatter formatter = createFormatter();
		// One formatter instance serves the default, display and edit states.
		getTextField().setFormatterFactory(new DefaultFormatterFactory(formatter, formatter, formatter));
	}
	
	@Override
	protected void installVerifier() {
		IntegerFieldVerifier verify=(IntegerFieldVerifier) createVerifier();
		// A null verifier is passed through too, which leaves the text field with no verifier.
		getTextField().setInputVerifier(verify);
		if (verify != null) {
			getNumberModel().addChangeListener(new NumericSpinnerListener(this, verify));
		}
	}

	public SpinnerNumberModel getNumberModel() {
		// Assumes a SpinnerNumberModel. Any other model type causes a ClassCastException here.
		return (SpinnerNumberModel) getModel();
	}

	public JFormattedTextField getTextField() {
		// Assumes the editor is a JSpinner.NumberEditor.
		return ((JSpinner.NumberEditor) getEditor()).getTextField();
	}



	public TextFieldVerifier<?> createVerifier() {
		
		Integer min, max;

		// Returns null unless both bounds are Integers, and installVerifier then installs no
		// verifier and no listener.
		if (getNumberModel().getMinimum() instanceof Integer
			&& getNumberModel().getMaximum() instanceof Integer) {
			
			min = (Integer)getNumberModel().getMinimum();
			max = (Integer)getNumberModel().getMaximum();
			
			// The fourth argument is min<0, and the fifth is whether 0 lies within [min, max]. For
			// example, min -5 and max 10 give true and true, while min 1 and max 10 give false and
			// false.
			return new IntegerFieldVerifier(getTextField(), true, false, min<0, min<=0 && max>=0, min, max);
		}
		return null;
	}
}
