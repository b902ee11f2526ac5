package app.ui;

/**
 * Base implementation of Keyed
 * 
 *
 * @param <T>
 */
public abstract class AbstractKeyed<T> implements Keyed<T> {


}
