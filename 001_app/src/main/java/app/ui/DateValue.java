package app.ui;

import java.io.Serializable;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * A date and time of day without a zone, as date spinners and date fields hold it.
 */
public final class DateValue implements Comparable<DateValue>, Serializable {

    /**
     * The fixed origin for dayNumber.
     */
    private static final LocalDate DAY_ZERO = new LocalDate(1970, 1, 1);

    private final LocalDateTime value;

    public DateValue(LocalDateTime value) {
        this.value = value;
    }

    public LocalDateTime toLocalDateTime() {
        return value;
    }

    /**
     * The step's period is added field by field, so a month step from January 31 lands on the last
     * day of February.
     */
    public DateValue plus(TimeBase step) {
        return new DateValue(value.plus(step.toPeriod()));
    }

    public DateValue minus(TimeBase step) {
        return new DateValue(value.minus(step.toPeriod()));
    }

    public DateValue plusMillis(int millis) {
        return new DateValue(value.plusMillis(millis));
    }

    /**
     * Days since 1970-01-01.
     */
    public int dayNumber() {
        // Negative for dates before 1970. Example: 1970-01-11 gives 10, and 1969-12-31 gives -1.
        return Days.daysBetween(DAY_ZERO, value.toLocalDate()).getDays();
    }

    /**
     * Milliseconds since the start of the day.
     */
    public int millis() {
        // Ranges from 0 to 86,399,999.
        return value.getMillisOfDay();
    }

    public int compareTo(DateValue other) {
        return value.compareTo(other.value);
    }

    /**
     * Whether other holds the same date and time; false for null.
     */
    public boolean equalsValue(DateValue other) {
        return other != null && value.equals(other.value);
    }

    @Override
    public boolean equals(Object obj) {
        // Only another DateValue can be equal. equals and hashCode both use the wrapped value, so
        // they agree.
        return obj instanceof DateValue && equalsValue((DateValue) obj);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
