package app.ui;

/**
 * Simple implementation of EventProperty
 * 
 * @param <T>
 */
public class SimpleEventProperty<T> extends EventProperty<T> {
	

}
