package app.ui;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * A point in time as time spinners and time fields hold it.
 */
public final class TimeValue implements Comparable<TimeValue>, Serializable {

    private final DateTime value;

    public TimeValue(DateTime value) {
        this.value = value;
    }

    public DateTime toDateTime() {
        return value;
    }

    /**
     * The value that steps; a time value steps by itself.
     */
    public TimeValue stepper() {
        return this;
    }

    public TimeValue plus(TimeBase step) {
        // Always returns a new value; this one is never changed.
        return new TimeValue(value.plus(step.toPeriod()));
    }

    public TimeValue minus(TimeBase step) {
        return new TimeValue(value.minus(step.toPeriod()));
    }

    public int compareTo(TimeValue other) {
        return value.compareTo(other.value);
    }

    /**
     * Whether other stands for the same instant; false for null.
     */
    public boolean sameAs(TimeValue other) {
        // isEqual compares instants, so the same moment in different time zones counts as the
        // same. compareTo orders the same way.
        return other != null && value.isEqual(other.value);
    }
}
