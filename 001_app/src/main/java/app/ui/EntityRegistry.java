package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * EntityRegistry, registry base class for Entity, with entities indexed by key, alias, type and tag.
 * @param <T>
 */
public class EntityRegistry<T extends Entity> {
	/**
	 * Four separate indexes. Lookups through one map do not see entries that are only in another.
	 */
	private final ChangeSupport observers=new ChangeSupport(this);
	protected final Map<String, T> byKey = new HashMap<String, T>();
	private final Map<String, T> byAlias = new HashMap<String, T>();
	private final Map<String, T> byType = new HashMap<String, T>();
	private final Map<String, T> byTag = new HashMap<String, T>();
}
