package app.ui;

import org.joda.time.Period;

/**
 * A step in time: an amount of one period unit, e.g. 5 minutes. Spinners step their values by it.
 */
public final class TimeBase {

    private final PeriodUnit unit;
    private final int amount;

    /**
     * One minute.
     */
    public TimeBase() {
        this(PeriodUnit.INTRADAYMIN, 1);
    }

    public TimeBase(PeriodUnit unit, int amount) {
        this.unit = unit;
        this.amount = amount;
    }

    /**
     * Returns a step of the same unit with the given amount.
     */
    public TimeBase withAmount(int amount) {
        return new TimeBase(unit, amount);
    }

    public PeriodUnit getUnit() {
        return unit;
    }

    /**
     * Compares the length of this step with one of the given unit.
     */
    public int compareTo(PeriodUnit other) {
        // The long cast keeps amount times seconds from overflowing int. E.g. amount 5 on a
        // 60-second unit is 300 seconds, which is shorter than a 3600-second unit, so -1.
        long seconds = (long) amount * unit.getDuration().getSeconds();
        long otherSeconds = other.getDuration().getSeconds();
        return seconds < otherSeconds ? -1 : (seconds == otherSeconds ? 0 : 1);
    }

    /**
     * The step as a calendar period; the grouped views and the market profile have none.
     */
    Period toPeriod() {
        switch (unit) {
            case INTRADAYSEC:
                return Period.seconds(amount);
            case INTRADAYMIN:
                return Period.minutes(amount);
            case INTRADAYHOUR:
                return Period.hours(amount);
            case DAILY:
                return Period.days(amount);
            case WEEKLY:
                return Period.weeks(amount);
            case MONTHLY:
                return Period.months(amount);
            case QUARTERLY:
                // A quarter counts as three months, so amount 2 gives 6 months.
                return Period.months(3 * amount);
            case YEARLY:
                return Period.years(amount);
            default:
                // Any other unit gives a zero period, so TimeValue.plus and minus leave the time
                // as it was.
                return Period.ZERO;
        }
    }
}
