/*
 * Abstract base for window listeners that must also store and load settings; it holds its items by
 * name in insertion order and in a list.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ItemWindowAdapter<K extends Key,W extends Bridge<K,W>>
		extends WindowAdapter implements StorableComponent {
	protected final Map<String,W> itemsByName = new LinkedHashMap<>();
	protected final Collection<W> items = new ArrayList<>();
	private Settings owner = null;
}
