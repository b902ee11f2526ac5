package app.ui;

import org.joda.time.Seconds;

/**
 * Offsets rise with unit length; grouped views and market profile sit below seconds.
 */
public enum PeriodUnit {

    MARKETPROFILE(-4),
    GROUPVOLUMEVIEW(-3),
    GROUPTICKVIEW(-2),
    INTRADAYSEC(0),
    INTRADAYMIN(1),
    INTRADAYHOUR(2),
    DAILY(3),
    WEEKLY(4),
    MONTHLY(5),
    QUARTERLY(6),
    YEARLY(7);

    private final int offset;

    private PeriodUnit(int offset) {
        this.offset = offset;
    }

    /**
     * Nominal length of one unit: a month counts 30 days, a quarter 91 and a year 365; the grouped
     * views and the market profile have no length.
     */
    public Seconds getDuration() {
        switch (this) {
            case INTRADAYSEC:
                return Seconds.ONE;
            case INTRADAYMIN:
                return Seconds.seconds(60);
            case INTRADAYHOUR:
                return Seconds.seconds(3600);
            case DAILY:
                return Seconds.seconds(86400);
            case WEEKLY:
                return Seconds.seconds(7 * 86400);
            case MONTHLY:
                return Seconds.seconds(30 * 86400);
            case QUARTERLY:
                return Seconds.seconds(91 * 86400);
            case YEARLY:
                return Seconds.seconds(365 * 86400);
            default:
                return Seconds.ZERO;
        }
    }
}
