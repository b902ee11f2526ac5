/*
 * Adds AdapterFactory entries to a ConverterMap and removes them, keyed by the factory's output
 * type. It acts only when the factory lists the map's input type among its inputs. The untyped
 * install and uninstall methods cast their arguments and delegate to register and unregister.
 */
package app.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConverterRegistrar implements Binder {
	
	private static final Logger logger = Logger.getLogger( ConverterRegistrar.class.getName() );	
	
	@SuppressWarnings( "unchecked" )
	public void register( final ConverterMap map, final AdapterFactory converter ) {
		// A factory whose inputs do not include the map's type is ignored without any log entry.
		if ( converter.getInputTypes().contains( map.getInputType() ) ) {
			
			if ( map.containsKey( converter.getOutputType() )
					&& logger.isLoggable( Level.WARNING ) ) {
						logger.log( Level.WARNING,
							"there is already an adapter for input " + map.getInputType().getName() + " and output " 
								+ converter.getOutputType() + " : " + map.get( converter.getOutputType() ) );
					}
			// An existing entry for the same output type is only logged, and the new factory still
			// replaces it.
			map.put( converter.getOutputType(), converter );
		}
	}
	public void unregister( final ConverterMap map, final AdapterFactory converter ) {
		if ( converter.getInputTypes().contains( map.getInputType() ) 
				&& map.containsKey( converter.getOutputType() ) ) {
			// Removes whatever factory is stored under that output type, even if it is not the
			// given converter.
			map.remove( converter.getOutputType() );
		}
	}

	/**
	 * The arguments must be a ConverterMap and a AdapterFactory, or the cast throws.
	 */
	@Override
	public void uninstall( final Object map, final Object converter ) {
		unregister( (ConverterMap) map, (AdapterFactory) converter );
	}

	@Override
	public void install( final Object map, final Object converter ) {
		register( (ConverterMap) map, (AdapterFactory) converter );
	}
}
