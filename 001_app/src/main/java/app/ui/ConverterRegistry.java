/*
 * Specialises KeyedBinder to ConverterMap keys and AdapterFactory values without adding any
 * behaviour.
 */
package app.ui;

public class ConverterRegistry extends KeyedBinder< ConverterMap, AdapterFactory > {
	
	@SuppressWarnings( "unused" )
	private static final Object lock = new Object();
}
