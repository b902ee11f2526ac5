/*
 * Keeps one listener array per name, with null allowed as a name. Arrays are replaced, never
 * edited, so an array returned by get does not change under later add or remove calls. All three
 * operations synchronize on the instance. The map is created on the first add and set back to null
 * when its last entry is removed.
 */
package app.ui;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Support class for handling listeners by keys.
 */
abstract class KeyedListeners<L extends EventListener> {
    /** Maps names (String) to arrays of listeners. */
    private Map<String, L[]> map;

    protected abstract L[] newArray(int length);

    public final synchronized void add(String name, L listener) {
        if (map == null) {
            map = new HashMap<String, L[]>();
        }

        L[] array = map.get(name);
        int size  = (array != null) ? array.length : 0;

        // Copy-on-write append that keeps registration order. With two listeners stored, a new
        // array of length 3 is made and the new listener lands at index 2.
        L[] clone = newArray(size + 1);
        clone[size] = listener;
        if (array != null) {
            System.arraycopy(array, 0, clone, 0, size);
        }

        map.put(name, clone);
    }

    public final synchronized void remove(String name, L listener) {
        if (map == null) {
            return;
        }
        L[] array = map.get(name);
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length; i++) {
            // A null listener throws NullPointerException here. Only the first equal entry is
            // removed, so a listener added twice stays registered once.
            if (listener.equals(array[i])) {
                // Copy the array without the listener.
                int size = array.length - 1;
                if (size > 0) {
                    L[] clone = newArray(size);
                    // Removing index 1 from [a, b, c] copies a, then copies c into slot 1, giving
                    // [a, c].
                    System.arraycopy(array, 0, clone, 0, i);
                    System.arraycopy(array, i + 1, clone, i, size - i);
                    map.put(name, clone);
                }
                else {
                    // Last listener for this name, remove the entry.
                    map.remove(name);
                    // Dropping the empty map lets get and remove return early through the null
                    // checks.
                    if (map.isEmpty()) {
                        map = null;
                    }
                }
                break;
            }
        }
    }

    public final synchronized L[] get(String name) {
        return (map != null) ? map.get(name) : null;
    }
}
