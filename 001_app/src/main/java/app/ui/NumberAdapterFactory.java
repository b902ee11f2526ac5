/*
 * An adapter factory declaring NumberAdaptable as its only input type and Number as its output
 * type.
 */
package app.ui;

import java.util.Collection;
import java.util.HashSet;

public class NumberAdapterFactory implements AdapterFactory<Number> {

	@Override
	public Collection<Class<? extends Adaptable>> getInputTypes() {
		// Builds a new set on each call, so changes made by one caller do not carry into later
		// results.
		Collection<Class<? extends Adaptable>> result=new HashSet<Class<? extends Adaptable>>();
		result.add(NumberAdaptable.class);
		return result;
	}

	@Override
	public Class<?> getOutputType() {
		return Number.class;
	}
}
