/*
 * An amount paired with an optional currency and an optional display scale, usable as a Number.
 * Equality and hashing use the currency and the exact bit pattern of the value; scale and label
 * are ignored. Ordering compares values first, then currencies, and a null currency sorts after a
 * non-null one.
 */
package app.ui;

public class Price extends Number implements Comparable, Tag {
	protected double value;
	protected Currency currency;
	/**
	 * Display fraction digits. When it is null, CurrencyFormat falls back to 2.
	 */
	protected Integer scale;
	protected String label;

	public Price(double value, Currency currency) {
		this(value, currency, null);
	}

	public Price(double value, Currency currency, Integer scale) {
		this.label = "";
		this.value = value;
		this.scale = scale;
		this.currency = currency;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	public Currency getCurrency() {
		return currency;
	}

	@Override
	public float floatValue() {
		return (float) value;
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return (long) value;
	}

	/**
	 * Two null currencies compare equal, and a null on this side sorts last. Otherwise the
	 * comparison goes to Currency, even when the other currency is null.
	 */
	private int compareCurrency(Price p) {
		if ((getCurrency() == null) && (p.getCurrency() == null)) {
			return 0;
		}
		if (getCurrency() == null) {
			return 1;
		}
		return getCurrency().compareByCurrencyCode(p.getCurrency());
	}

	/**
	 * hashCode based on currency and value
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((currency == null) ? 0 : currency.hashCode());
		long temp;
		temp = Double.doubleToLongBits(value);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	/**
	 * equals based on currency and value
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Price other = (Price) obj;
		if (currency == null) {
			if (other.currency != null)
				return false;
		} else if (!currency.equals(other.currency)) {
			return false;
		}
		// Comparing bits makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching hashCode.
		if (Double.doubleToLongBits(value) != Double.doubleToLongBits(other.value)) {
			return false;
		}
		return true;
	}

	public int compareByValue(Price p) {
		// 5 EUR against 7 USD is decided by value alone. 5 EUR against 5 USD falls through to the
		// currency comparison.
		int f = Double.compare(value, p.value);
		if (f != 0) {
			return f;
		}
		return this.compareCurrency(p);
	}

	public Integer getScale() {
		return this.scale;
	}

	public String toString() {
		return "Price [value=" + Double.toString(value) + " currency=" + ((currency == null) ? "null" : currency.getSymbol()) + " scale="
				+ ((scale == null) ? "null" : scale) + "]";
	}

	@Override
	public int compareTo(Object o) {
		// A non-Price argument causes a ClassCastException.
		return this.compareByValue((Price)o);
	}

}
