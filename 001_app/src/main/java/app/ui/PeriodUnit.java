package app.ui;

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
}
