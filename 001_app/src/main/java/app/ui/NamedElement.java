/*
 * Field descriptor that pairs a name with a content class. A leading $ is removed from the stored
 * name and remembered in a flag. Equality, hashing and ordering use only the stripped name, and
 * toString puts the $ back.
 */
package app.ui;

public class NamedElement implements Comparable {

	final String name;

	boolean dollarPrefixed = false;

	private Class<?> contentClass;

	public NamedElement(String name, Class<?> contentClass) {
		this.contentClass = contentClass;
		// For example, "$price" stores the name price with the flag set, so it equals a plain
		// "price" element.
		if (name.startsWith("$")) {
			dollarPrefixed = true;
			this.name = name.substring(1);
		} else
			this.name = name;
	}

	public int compareByName(NamedElement other) {
		return this.name.compareTo(other.name);
	}

	@Override public boolean equals(Object obj) {
		return (obj instanceof NamedElement) ? this.name.equals(((NamedElement) obj).name) : false;
	}

	public String getName() {
		return name;
	}

	@Override public int hashCode() {
		return name.hashCode();
	}

	@Override public String toString() {
		return dollarPrefixed ? "$" + getName() : getName();
	}

	public Class<?> getContentClass() {
		return contentClass;
	}

	@Override public int compareTo(Object other) {
		return compareByName((NamedElement) other);
	}

}
