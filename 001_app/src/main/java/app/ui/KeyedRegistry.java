package app.ui;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Registry based on key interface.
 * This class encapsulates a list of keyed elements with a contextual Logger. 
 * @param <KeyType>
 */
public class KeyedRegistry<KeyType> {
	/**
	 * The elements are kept in insertion order in a LinkedList.
	 */
	private static final Logger logger = Logger.getLogger(KeyedRegistry.class.getName());
	private final List<Keyed<KeyType>> listeners = new LinkedList<Keyed<KeyType>>();
}
