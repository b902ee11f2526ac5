package app.ui;

/**
 * Interface for finding things by type
 */
public interface Keyed<KeyType> {

}
