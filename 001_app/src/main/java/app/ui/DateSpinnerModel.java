package app.ui;

import java.io.Serializable;

/**
 * Spinner model over DateValue, stepping by getStepBase() within optional minimum and maximum
 * bounds.
 */
public class DateSpinnerModel extends AbstractTimeSpinnerModel implements  Serializable {

    private DateValue value;
    private DateValue maximum;
    private DateValue minimum;

    public DateValue getMaximum() {
        return maximum;
    }

    public DateValue getMinimum() {
        return minimum;
    }

    public void setMaximum(DateValue maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(DateValue minimum) {
        this.minimum = minimum;
    }

    /**
     * Returns the value one step later, clamped to the bounds, or <code>null</code>
     * when the maximum is reached or, with a maximum set, the step crosses more than one day.
     *
     * @return the next value in the sequence of date values
     */
    @Override
    public Object getNextValue() {
        // At the maximum there is no next value, so the spinner stops rather than repeating it.
        if (getMaximum() != null && getMaximum().equals(getValue())) return null;
        DateValue value = this.value.plus(getStepBase());
        if (getMaximum() != null && Math.abs(this.value.dayNumber() - value.dayNumber()) > 1) return null;
        return clamp(value);
    }

    /**
     * Returns the value one step earlier, clamped to the bounds, or <code>null</code>
     * when the minimum is reached or, with a minimum set, the step crosses more than one day.
     *
     * @return the previous value in the sequence of date values
     */
    @Override
    public Object getPreviousValue() {

        // At the minimum there is no previous value, so the spinner stops rather than repeating
        // it.
        if (getMinimum() != null && getMinimum().equals(getValue())) return null;
        DateValue value = this.value.minus(getStepBase());
        if (getMinimum() != null && Math.abs(this.value.dayNumber() - value.dayNumber()) > 1) return null;

        return clamp(value);
    }

    protected DateValue clamp(DateValue value) {
        if (getMinimum() != null && value.compareTo(getMinimum()) < 0) value = getMinimum();
        // A maximum whose millis() is zero is treated as no upper bound.
        if (getMaximum() != null && getMaximum().millis() != 0 && value.compareTo(getMaximum()) > 0) value = getMaximum();
        return value;
    }

    /**
     * Returns the current value of this <code>DateSpinnerModel</code>.
     *
     * @return the current <code>DateValue</code>
     * @see #setValue
     */
    @Override
    public Object getValue() {
        return value;
    }

    /**
     * Adjusts the value to the step of the base unit, clamps it to the bounds
     * and notifies the <code>ChangeListeners</code> when it changed.
     *
     * @param value the new DateValue -- not null.
     */
    @Override
    public void setValue(Object value) {
        if (value == null || !(value instanceof DateValue)) throw new IllegalArgumentException("illegal value");

        DateValue dateValue = (DateValue)value;

        // The base unit must last at least one second, or the modulo below throws
        // ArithmeticException.
        int stepSecs = getBase().getUnit().getDuration().getSeconds();
        // millis() is taken in whole seconds; values already on a multiple of stepSecs pass
        // unchanged.
        int seconds = dateValue.millis() / 1000;

        if ((seconds % stepSecs) != 0) dateValue = dateValue.plusMillis(1000 * (stepSecs * Math.round(seconds * 1F / stepSecs) - seconds));

        // Only a changed value is clamped, stored and announced to listeners.
        if (!dateValue.equalsValue(this.value)) {
            this.value = clamp(dateValue);
            fireStateChanged();
        }
    }
}
