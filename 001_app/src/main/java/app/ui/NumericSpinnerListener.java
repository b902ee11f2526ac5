/*
 * Keeps an IntegerFieldVerifier's bounds in step with the spinner's model. On every model change
 * it copies the model's current maximum and minimum into the verifier, casting both to Integer.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	ChangeListener for Spinner
 */
class NumericSpinnerListener implements ChangeListener {
		final IntegerFieldVerifier verifier;
		final NumericSpinner spinner;
		
		NumericSpinnerListener( NumericSpinner spinner, IntegerFieldVerifier verifier) {
			this.spinner=spinner;
			this.verifier=verifier;
		}
		@Override
		public void stateChanged(ChangeEvent e) {
			verifier.setMax((Integer) spinner.getNumberModel().getMaximum());
			verifier.setMin((Integer) spinner.getNumberModel().getMinimum());
		}
	}
