/*
 * Declares lookup of an instance by its class key and binding of a host object.
 */
package app.ui;

public interface ServiceLocator {

	public< T > T getInstance( Class< T > key );
	
	public void bind( Object host );
}
