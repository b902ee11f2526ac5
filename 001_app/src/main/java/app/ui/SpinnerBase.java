/*
 * Every setModel call reinstalls the formatter and then the verifier. Subclasses supply both by
 * overriding the two empty hooks.
 */
package app.ui;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * Base class to provide consistent button spinners
 */
public abstract class SpinnerBase extends JSpinner {
	
	protected void installFormatter() {};
	
	protected void installVerifier() {};
	
	@Override
	public void setModel(SpinnerModel newModel) {
		super.setModel(newModel);
		installFormatter();		
		installVerifier();
	}

}
