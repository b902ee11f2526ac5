/*
 * Concurrent child map whose toString prints "[key=child, ...]" with keys in hexadecimal, so key
 * 255 shows as ff. Entry order follows the map's iteration.
 */
package app.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Need a class derived from Map for pretty print.
class StatNodeMap extends ConcurrentHashMap<Integer, StatNode> {
    final StatNode parent;

    StatNodeMap(StatNode parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (Map.Entry<Integer, StatNode> entry: this.entrySet()) {
            // A length above 1 means an entry already follows the opening bracket, so a separator
            // is needed.
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Keys are shown in hexadecimal.
            builder.append(Integer.toHexString(entry.getKey())).append('=');
            builder.append(entry.getValue().toString());
        }
        builder.append(']');
        return builder.toString();
    }
}
