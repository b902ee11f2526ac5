/*
 * Describes a converter by the Adaptable types it accepts and the single type it produces.
 */
package app.ui;

import java.util.Collection;

public interface AdapterFactory< Input > {
    
    public Collection< Class< ? extends Adaptable > > getInputTypes();

    public Class< ? > getOutputType();
}
