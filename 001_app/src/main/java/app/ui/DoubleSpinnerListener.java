/*
 * Keeps a DoubleFieldVerifier's bounds in step with the spinner's model. On every model change it
 * copies the model's current maximum and minimum into the verifier, casting both to Double.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	ChangeListener for Spinner
 */
class DoubleSpinnerListener implements ChangeListener {
		final DoubleFieldVerifier verifier;
		final DoubleSpinner spinner;

				DoubleSpinnerListener( DoubleSpinner spinner, DoubleFieldVerifier verifier) {
			this.spinner=spinner;
			this.verifier=verifier;
		}

				@Override
				public void stateChanged(ChangeEvent e) {
			verifier.setMax((Double) spinner.getNumberModel().getMaximum());
			verifier.setMin((Double) spinner.getNumberModel().getMinimum());
		}
	}
