package app.ui;

/**
 * Percent is sortable and is guaranteed to be hashable BUT is not
 * symetrically comparable to double with equals (make trouble in hashed
 * collections)
 * 
 */
public class Percent extends Number implements Comparable, Tag {
	protected double value;
	private String label;

	/**
	 * 
	 * @param value
	 *            the value represented as a percent (i.e. /100)
	 */
	public Percent(double value) {
		this.label = "";
		this.value = value;
	}

	@Override
	public byte byteValue() {
		// The integral conversions truncate the fraction, so 0.25 becomes 0.
		return (byte) value;
	}

	public int compareValue(Percent p) {
		return Double.compare(value, p.value);
	}

	@Override
	public double doubleValue() {
		return value;
	}

	/**
	 * equals Percent attribute is guaranteed to be hashable
	 */
	@Override
	public boolean equals(Object o) {
		// Comparing bits makes NaN equal to itself and 0.0 different from -0.0, which matches
		// hashCode. A Double never equals a Percent.
		return o instanceof Percent
				&& Double.doubleToLongBits(((Percent) o).value) == Double
						.doubleToLongBits(value);
	}

	@Override
	public float floatValue() {
		return (float) value;
	}

	/**
	 * hashCode
	 */
	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(value);
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return (long) value;
	}

	@Override
	public short shortValue() {
		return (short) value;
	}

	public String toString() {
		// There is no rounding, so binary error can show, for example 0.07 prints as
		// "7.000000000000001%".
		return String.valueOf(value*100d)+"%";
	}

	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException for anything that is not a Percent.
		return this.compareValue((Percent)o);
	}
}
