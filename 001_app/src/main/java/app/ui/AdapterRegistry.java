/*
 * A ConverterMap that always hands NumberAdaptable.class to the superclass constructor.
 */
package app.ui;

public class AdapterRegistry<T> extends ConverterMap<T> {

	public AdapterRegistry() {
		super(NumberAdaptable.class);
	}

}
