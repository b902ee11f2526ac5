package app.ui;

@SuppressWarnings("unchecked")
public class AdapterRegistry<T> extends ConverterMap<T> {

	public AdapterRegistry() {
		// Unchecked cast of the key class to Class<T>.
		super((Class<T>) NumberAdaptable.class);
	}

}
