/*
 * Node of a statistics tree. It holds minimum, mean and maximum duration with a count, plus
 * concurrent children keyed by integer. toString prints "min/mean/max(count)" only when count is
 * positive, then a space and the children when there are any.
 */
package app.ui;

import java.util.Map;

final class StatNode {
    private final Map<Integer, StatNode> children;
    private final String name;
    private long minDuration;
    private long maxDuration;
    private float mean;
    private int count;

    StatNode(String name) {
        children = new StatNodeMap(this);
        // Starting at Long.MAX_VALUE lets the first recorded duration become the minimum.
        minDuration = Long.MAX_VALUE;
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (count > 0) {
            builder.append(minDuration + "/" +
                           NumberHelper.formatGrouped(mean, 2) + "/" +
                           maxDuration + "(" + count + ")");
        }
        if (!children.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(children.toString());
        }
        return builder.toString();
    }
}
