/*
 * Base for spinner models that step through time values. It holds a primary time base and an
 * optional alternate, and picks the base that one step uses.
 */
package app.ui;

import javax.swing.AbstractSpinnerModel;

public abstract class AbstractTimeSpinnerModel extends AbstractSpinnerModel{

    private TimeBase base;
    private TimeBase alternate;

    public TimeBase getStepBase() {
        // The alternate is used only when it is set and falls in a different period unit than the
        // primary base.
        if (alternate != null && unitOf(alternate) != unitOf(base)) return alternate;
        return base;
    }

    public TimeBase getBase() {
        return base;
    }

    public void setBase(TimeBase base) {
        this.base = base;
    }

    /**
     * Checks from YEARLY downward and returns the first unit the base compares above; anything
     * below all of them falls back to INTRADAYSEC.
     */
    public static PeriodUnit unitOf(TimeBase base) {
        if (base.compareTo(PeriodUnit.YEARLY) > 0) return PeriodUnit.YEARLY;
        if (base.compareTo(PeriodUnit.QUARTERLY) > 0) return PeriodUnit.QUARTERLY;
        if (base.compareTo(PeriodUnit.MONTHLY) > 0) return PeriodUnit.MONTHLY;
        if (base.compareTo(PeriodUnit.WEEKLY) > 0) return PeriodUnit.WEEKLY;
        if (base.compareTo(PeriodUnit.DAILY) > 0) return PeriodUnit.DAILY;
        if (base.compareTo(PeriodUnit.INTRADAYHOUR) > 0) return PeriodUnit.INTRADAYHOUR;
        if (base.compareTo(PeriodUnit.INTRADAYMIN) > 0) return PeriodUnit.INTRADAYMIN;
        return PeriodUnit.INTRADAYSEC;
    }
}
