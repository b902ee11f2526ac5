package app.ui;

/**
 * Percent value defaulting to NaN.
 *
 */
public class NaNDoubleValue extends Percent {

	/**
	 * Starts as NaN so an unset value can be told apart from zero.
	 */
	public NaNDoubleValue() {
		super(Double.NaN);
	}

}
