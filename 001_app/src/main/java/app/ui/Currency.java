package app.ui;

/**
 * A very simple currency platform-free implementation.
 *
 */
public class Currency implements Comparable {

	/**
	 * code is never null after construction; symbol may be null.
	 */
	private final String code, symbol;

	/**
	 * Constructor for a new currency.
	 *
	 * @throws IllegalArgumentException if the iso code is null.
	 */
	public Currency(String iso, String symbol) {
		if (iso == null) {
			// Only null is rejected; the code's format is not checked.
			throw new IllegalArgumentException("a ISO 4217 currency code cannot be null");
		}
		this.code = iso;
		this.symbol = symbol;
	}

	/**
	 * A compare method for storing a currency set in collections like TreeMap.
	 *
	 * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
	 */
	public int compareByCurrencyCode(Currency c) {
		// Orders by code alone, so two currencies with one code but different symbols compare as 0
		// while equals says they differ.
		return getCurrencyCode().compareTo(c.getCurrencyCode());
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Currency other = (Currency) obj;
		// code cannot be null after construction, so only the else branch is reached.
		if (code == null) {
			if (other.code != null) {
				return false;
			}
		} else if (!code.equals(other.code)) {
			return false;
		}
		// The stored symbol is compared, not getSymbol, so null and a symbol equal to the code
		// differ.
		if (symbol == null) {
			if (other.symbol != null) {
				return false;
			}
		} else if (!symbol.equals(other.symbol)) {
			return false;
		}
		return true;
	}

	/**
	 * Get the ISO 4217 currency code of the currency.
	 *
	 * @return the code
	 */
	public String getCurrencyCode() {
		return code;
	}

	/**
	 * Get the printable symbol of this currency instance. If no symbol is set the ISO 4217 code is returned.
	 *
	 * @return the symbol or the ISO 4217 code if no symbol is available.
	 */
	public String getSymbol() {
		// Falls back to the code, so the result is never null.
		if (symbol == null) {
			return code;
		}
		return symbol;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
		return result;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "Currency [" + (code != null ? "code=" + code + ", " : "") + (symbol != null ? "symbol=" + symbol : "") + "]";
	}

	/**
	 * Compare two currency instances by their ISO 4217 currency codes.
	 *
	 * @param o the other currency.
	 * @return the integer result of the currency code compare method
	 */
	public int compareTo(Object o) {
		// Throws ClassCastException for non-Currency and NullPointerException for null.
		return compareByCurrencyCode((Currency) o);
	}

}
