/*
 * Forwards the input-type and output-type queries unchanged to the AdapterFactory held in its
 * delegate field.
 */
package app.ui;

import java.util.Collection;

class DelegatingAdapterFactory<T> implements AdapterFactory<T> {
	private AdapterFactory<T> delegate;
	
	@Override
	public Collection<Class<? extends Adaptable>> getInputTypes() {
		return delegate.getInputTypes();
	}

	@Override
	public Class<?> getOutputType() {
		return delegate.getOutputType();
	}

}
