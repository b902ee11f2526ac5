package app.ui;

/**
 * A simple value holder for any kind of unit or pure number.
 * 
 */
public class DoubleValue extends Number implements Comparable {

    /**
     * The held value.
     */
    private Double value;

    public DoubleValue(Double value) {
        this.value = value;
    }

    /**
     * A compare method for storing values in collections like TreeMap.
     * 
     * @return a negative integer, zero, or a positive integer as this object is less than, equal
     *         to, or greater than the specified object.
     */
    public int compareValue(DoubleValue c) {
        // Uses Double.compareTo, which orders NaN after all numbers and -0.0 before 0.0.
        return value.compareTo(c.value);
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Number#doubleValue()
     */
    public double doubleValue() {
        // Unboxing a null value throws NullPointerException.
        return value;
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
        DoubleValue other = (DoubleValue) obj;
        if (value == null) {
            if (other.value != null) {
                return false;
            }
        }
        else if (!value.equals(other.value)) {
            // Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0.
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Number#floatValue()
     */
    public float floatValue() {
        return value.floatValue();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Two null values hash and compare as equal.
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Number#intValue()
     */
    public int intValue() {
        return value.intValue();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Number#longValue()
     */
    public long longValue() {
        return value.longValue();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Text depends on NumberHelper formatting, not Double.toString.
        return NumberHelper.formatAmount(value.doubleValue());
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o) {
        return compareValue((DoubleValue) o);
    }

}
