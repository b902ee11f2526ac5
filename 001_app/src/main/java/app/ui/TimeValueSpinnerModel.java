/*
 * Spinner model over TimeValues that steps by the base chosen in getStepBase and keeps stepped and
 * set values within optional bounds. Setting a value fires ChangeListeners only when it differs
 * from the current one.
 */
package app.ui;

import java.io.Serializable;

public class TimeValueSpinnerModel extends AbstractTimeSpinnerModel implements Serializable {

    private TimeValue value;
    private TimeValue maximum;
    private TimeValue minimum;

    @Override
    public Object getNextValue() {
        // Steps through the value's stepper and then clamps, so a step past a bound yields the
        // bound itself.
        return clamp(value.stepper().plus(getStepBase()));
    }

    @Override
    public Object getPreviousValue() {
        return clamp(value.stepper().minus(getStepBase()));
    }

    protected TimeValue clamp(TimeValue value) {
        // A null bound leaves that side open; the minimum is applied first, so if the minimum
        // exceeds the maximum, the maximum wins.
        if (getMinimum() != null && value.compareTo(getMinimum()) < 0) value = getMinimum();
        if (getMaximum() != null && value.compareTo(getMaximum()) > 0) value = getMaximum();
        return value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    protected TimeValue getMaximum() {
        return maximum;
    }

    protected TimeValue getMinimum() {
        return minimum;
    }

    public void setMaximum(TimeValue maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(TimeValue minimum) {
        this.minimum = minimum;
    }

    @Override
    public void setValue(Object value) {
        // Null or a non-TimeValue raises IllegalArgumentException.
        if (value == null || !(value instanceof TimeValue)) throw new IllegalArgumentException("illegal value");
        TimeValue realValue = (TimeValue) value;
        // A value sameAs the current one fires no event; a new value is clamped before it is
        // stored.
        if (!realValue.sameAs(this.value)) {
            this.value = clamp(realValue);
            fireStateChanged();
        }
    }
}
