package app.ui;

/**
 * Class for Property.
 * It associates a Name with a Value.
 *
 * @param <T>
 */
public class Property<T> {
	private String name;

	/**
	 * Package-private, so subclasses in this package read it directly.
	 */
	T value;

	/**
	 * give the Value of Property
	 * @return the value
	 */
	public T get() {
		return value;
	}

	/**
	 * give the Name of Property
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * to String
	 */
	public String toString() {
		return "Property [name=" + name + " value=" + value + "]";
	}

	/**
	 * hashCode based only on value
	 * @return hashcode
	 */
	@Override
	public int hashCode() {
		// The hash and equality ignore the name, so properties with different names but equal
		// values are equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	/**
	 * equals based only on value
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class must match, so an EventProperty never equals a plain Property.
		if (getClass() != obj.getClass())
			return false;
		Property other = (Property) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

}
