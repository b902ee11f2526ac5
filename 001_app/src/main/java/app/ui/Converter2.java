package app.ui;

import java.util.Collection;

public interface Converter2< Input > {
    
    public Collection< Class< ? extends Adaptable > > getInputTypes();

    public Class< ? > getOutputType();
}
