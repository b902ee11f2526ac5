/*
 * A conversion failure for an input type that has no adapter factory. Its message is built from
 * the type's name when requested.
 */
package app.ui;

@SuppressWarnings("serial")
public class NoAdapterFactoryException extends ConversionException {
	private Class<? extends Adaptable> inputType;
	public NoAdapterFactoryException(Class<? extends Adaptable> inputType) {
		this.inputType = inputType;
	}
	public String getMessage() {
		// Calls getName on inputType, so inputType must not be null.
		return "there is no known adapter factories for input type "+this.inputType.getName()+". One should think about adding some in manager, like test explains";
	}
}
