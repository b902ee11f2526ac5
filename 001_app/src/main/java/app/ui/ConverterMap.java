/*
 * Holds a map from output class to the AdapterFactory that produces it, for one Adaptable input
 * type that is fixed at construction. Lookups, puts and removals go straight to the underlying
 * HashMap.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class ConverterMap< T > {
	
	public boolean containsKey( final Object key) {
		return this.adapters.containsKey(key);
	}
	public AdapterFactory< T > remove(Object key) {
		return adapters.remove(key);
	}
	public ConverterMap(final Class< ? extends Adaptable> inputType) {
		this.inputType = inputType;
	}
	public AdapterFactory< T > get(Object key) {
		return adapters.get(key);
	}
	/**
	 * @return the input type
	 */
	public Class< ? extends Adaptable> getInputType() {
		return inputType;
	}
	/**
	 * Replaces any factory already stored for the type and returns the previous one, or null if
	 * there was none.
	 */
	public AdapterFactory< T > put( final Class< ? > type, final AdapterFactory< T > adapter) {
		return this.adapters.put(type, adapter);
	}

    private final Map< Class< ? >, AdapterFactory< T > > adapters = new HashMap< Class< ? >, AdapterFactory< T > >();
	private final Class< ? extends Adaptable> inputType;

}
