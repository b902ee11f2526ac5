package app.ui;

import javax.swing.AbstractSpinnerModel;

public abstract class AbstractTimeSpinnerModel extends AbstractSpinnerModel{

    private TimeBase base;
    private TimeBase alternate;

    public TimeBase getStepBase() {
        // Steps by the alternate base only when it falls into another unit than the base;
        // otherwise the base decides.
        if (alternate != null && unitOf(alternate) != unitOf(base)) return alternate;
        return base;
    }

    public TimeBase getBase() {
        return base;
    }

    /**
     * Returns the first unit, from years down, that the base strictly exceeds; a base equal to one
     * day maps to hours.
     */
    public static TimeScale unitOf(TimeBase base) {
        if (base.compareTo(TimeScale.years()) > 0) return TimeScale.years();
        if (base.compareTo(TimeScale.quarters()) > 0) return TimeScale.quarters();
        if (base.compareTo(TimeScale.months()) > 0) return TimeScale.months();
        if (base.compareTo(TimeScale.weeks()) > 0) return TimeScale.weeks();
        if (base.compareTo(TimeScale.days()) > 0) return TimeScale.days();
        if (base.compareTo(TimeScale.hours()) > 0) return TimeScale.hours();
        if (base.compareTo(TimeScale.minutes()) > 0) return TimeScale.minutes();
        return TimeScale.seconds();
    }
}
