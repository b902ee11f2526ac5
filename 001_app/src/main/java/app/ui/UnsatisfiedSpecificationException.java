/*
 * An IllegalArgumentException holding a specification and a value. Its toString lists only the
 * ones that are not null.
 */
package app.ui;

@SuppressWarnings("serial")
public class UnsatisfiedSpecificationException extends IllegalArgumentException {
	private Specification<?> specification;
	private Object value;
	
	@Override
	public String toString() {
		// With both fields null this prints "UnsatisfiedSpecificationException []".
		return "UnsatisfiedSpecificationException ["
				+ (specification != null ? "specification="
						+ specification + ", " : "")
				+ (value != null ? "value=" + value : "") + "]";
	}
	

}
