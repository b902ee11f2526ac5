/*
 * Checks the time and number formatting used by spinners and fields. This covers TimeFormatter and
 * DateValueFormatter in formatted text fields, DurationFormat's units and rounding, and date,
 * time, numeric and double spinner models stepping and clamping at their bounds. It also covers
 * rounding of values to the base unit, unitOf's choice of step unit, HhmmssFormat padding and
 * DoubleValue.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SpinnerNumberModel;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDateTime;
import org.junit.Test;

public class TimeFormatTest {

    /**
     * A time of day on 1 January 1970 in the default time zone. Tests compare these with sameAs
     * rather than equals.
     */
    private static TimeValue time(int hour, int minute) {
        return new TimeValue(new DateTime(1970, 1, 1, hour, minute));
    }

    /**
     * A 2024 date-time with no zone.
     */
    private static DateValue date(int month, int day, int hour, int minute) {
        return new DateValue(new LocalDateTime(2024, month, day, hour, minute));
    }

    private static TimeFormatter timeFormatter() {
        TimeFormatter formatter = new TimeFormatter();
        formatter.setFormatter(DateFormats.forPattern("HH:mm"));
        return formatter;
    }

    @Test
    public void timeOfDayFieldFormatsAndParsesBack() throws Exception {
        JFormattedTextField field = new JFormattedTextField(timeFormatter());
        // setValue formats through valueToString and commitEdit parses through stringToValue. The
        // second setValue checks that the parsed value formats back to the same text.
        field.setValue(time(9, 30));
        assertEquals("09:30", field.getText());

        field.setText("17:45");
        field.commitEdit();
        assertTrue(time(17, 45).sameAs((TimeValue) field.getValue()));
        field.setValue(field.getValue());
        assertEquals("17:45", field.getText());
    }

    @Test
    public void durationFormatsInItsLargestUnits() {
        DurationFormat format = new DurationFormat();
        // At most two units are shown, the smaller padded to two digits. 90000 s is 25 h, shown as
        // 1 day 1 hour. 3725 s is 1 h 2 min 5 s, so its seconds drop out. 125 s is 2 min 5 s.
        assertEquals("1d 01h", format.format(new Duration(90000 * 1000L)));
        assertEquals("1h02min", format.format(new Duration(3725 * 1000L)));
        assertEquals("2min05s", format.format(125 * 1000L));
        assertEquals("45s", format.format(45 * 1000L));
    }

    @Test
    public void durationRoundsToSecondsAndSwitchesUnitsPastTheirLimits() {
        DurationFormat format = new DurationFormat();
        // Milliseconds round half up to seconds: 1499 gives 1 s and 1500 gives 2 s.
        assertEquals("1s", format.format(1499L));
        assertEquals("2s", format.format(1500L));
        // A larger unit is used only once its limit is passed. Exactly 60 s stays in seconds, 3600
        // s shows as 60 min and 86400 s as 24 h.
        assertEquals("60s", format.format(60 * 1000L));
        assertEquals("60min00s", format.format(3600 * 1000L));
        assertEquals("24h00min", format.format(86400 * 1000L));
        // A negative duration and a String argument both format as "0s".
        assertEquals("0s", format.format(-5000L));
        assertEquals("0s", format.format("5000"));
    }

    @Test
    public void dateSpinnerStepsByDayWithinBounds() {
        DateSpinnerModel model = new DateSpinnerModel();
        // One-day steps between 1 March 00:00 and 3 March 12:00.
        model.setBase(new TimeBase(PeriodUnit.DAILY, 1));
        model.setMinimum(date(3, 1, 0, 0));
        model.setMaximum(date(3, 3, 12, 0));
        TimeSpinner spinner = new TimeSpinner();
        spinner.setModel(model);
        spinner.setValue(date(3, 2, 0, 0));

        // From 2 March, one step each way lands on 3 March and 1 March.
        assertEquals(date(3, 3, 0, 0), spinner.getNextValue());
        assertEquals(date(3, 1, 0, 0), spinner.getPreviousValue());
        spinner.setValue(spinner.getPreviousValue());
        // At the minimum there is no previous value.
        assertNull(spinner.getPreviousValue());
        spinner.setValue(date(3, 3, 0, 0));
        // From 3 March 00:00 a full step would reach 4 March, past the maximum, so it stops on the
        // maximum itself. Only from the maximum does next give null.
        assertEquals(date(3, 3, 12, 0), spinner.getNextValue());
        spinner.setValue(spinner.getNextValue());
        assertNull(spinner.getNextValue());
    }

    @Test
    public void timeSpinnerStepsAndClampsToItsBounds() {
        TimeValueSpinnerModel model = new TimeValueSpinnerModel();
        // 15-minute steps between 09:00 and 17:00.
        model.setBase(new TimeBase(PeriodUnit.INTRADAYMIN, 15));
        model.setMinimum(time(9, 0));
        model.setMaximum(time(17, 0));
        TimeSpinner spinner = new TimeSpinner();
        spinner.setModel(model);

        spinner.setValue(time(12, 0));
        assertTrue(time(12, 15).sameAs((TimeValue) spinner.getNextValue()));
        assertTrue(time(11, 45).sameAs((TimeValue) spinner.getPreviousValue()));
        spinner.setValue(time(16, 50));
        // 16:50 plus 15 min is 17:05, clamped to 17:00. 09:10 minus 15 min is 08:55, clamped to
        // 09:00.
        assertTrue(time(17, 0).sameAs((TimeValue) spinner.getNextValue()));
        spinner.setValue(time(9, 10));
        assertTrue(time(9, 0).sameAs((TimeValue) spinner.getPreviousValue()));
        // A value set outside the range is stored as the bound, so 20:00 becomes 17:00.
        spinner.setValue(time(20, 0));
        assertTrue(time(17, 0).sameAs((TimeValue) spinner.getValue()));
    }

    @Test
    public void numericSpinnerStepsWithAnUnboundedModel() {
        NumericSpinner spinner = new NumericSpinner();
        // A null minimum and maximum make the model unbounded.
        spinner.setModel(new SpinnerNumberModel(Integer.valueOf(5), null, null, Integer.valueOf(1)));
        spinner.setValue(spinner.getNextValue());
        assertEquals(6, spinner.getValue());
    }

    @Test
    public void dateSpinnerRoundsValuesToTheBaseUnit() {
        DateSpinnerModel model = new DateSpinnerModel();
        model.setBase(new TimeBase(PeriodUnit.INTRADAYMIN, 5));
        // With a 5-minute base the value rounds to the whole minute, not to a multiple of five:
        // 10:07:20 gives 10:07 and 10:07:40 gives 10:08.
        model.setValue(new DateValue(new LocalDateTime(2024, 3, 2, 10, 7, 20)));
        assertEquals(date(3, 2, 10, 7), model.getValue());
        model.setValue(new DateValue(new LocalDateTime(2024, 3, 2, 10, 7, 40)));
        assertEquals(date(3, 2, 10, 8), model.getValue());
        try {
            // The date model refuses a TimeValue.
            model.setValue(time(10, 0));
            fail("not a date value");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void stepUnitIsTheLargestUnitTheBaseExceeds() {
        // A one-day base steps in hours, a two-day base in days and the default base in seconds.
        assertEquals(PeriodUnit.INTRADAYHOUR, AbstractTimeSpinnerModel.unitOf(new TimeBase(PeriodUnit.DAILY, 1)));
        assertEquals(PeriodUnit.DAILY, AbstractTimeSpinnerModel.unitOf(new TimeBase(PeriodUnit.DAILY, 2)));
        assertEquals(PeriodUnit.INTRADAYSEC, AbstractTimeSpinnerModel.unitOf(new TimeBase()));
        assertEquals(PeriodUnit.INTRADAYMIN, AbstractTimeSpinnerModel.unitOf(Clock.DEFAULT_STEP));
    }

    @Test
    public void numberFormatsTakeScalesPastTheirCache() {
        // The second arguments, 12 and 10, are the scales named by the test. The expected text has
        // no padding zeros.
        assertEquals("2", NumberHelper.formatCompact(2, 12));
        assertEquals("0.25", NumberHelper.formatGrouped(0.25, 10));
    }

    @Test
    public void doubleSpinnerStepsByItsStepDownToTheMinimum() {
        // Value 1, minimum 0, step 0.25.
        DoubleStepSpinnerModel model = new DoubleStepSpinnerModel(1, 0, 0.25);
        assertEquals(1.25, (Double) model.getNextValue(), 0);
        assertEquals(0.75, (Double) model.getPreviousValue(), 0);
        model.setValue(0.1);
        // 0.1 minus 0.25 would be -0.15, below the minimum, so the previous value is the minimum
        // 0.
        assertEquals(0, (Double) model.getPreviousValue(), 0);
    }

    @Test
    public void hhmmssPadsShortInput() {
        // Short input is padded on the left to six digits, so "930" reads as 00:09:30.
        assertEquals(new LocalDateTime(1970, 1, 1, 0, 9, 30), HhmmssFormat.parse("930").toLocalDateTime());
        assertEquals(new LocalDateTime(1970, 1, 1, 14, 5, 0), HhmmssFormat.parse("140500").toLocalDateTime());
    }

    @Test
    public void formattersRejectBadTextAndValues() throws Exception {
        try {
            // Text that does not match HH:mm fails with ParseException.
            timeFormatter().stringToValue("9h30");
            fail("bad time text");
        } catch (ParseException expected) {
        }
        try {
            // A DateValue given to the time formatter is refused with ParseException, not with a
            // cast error.
            timeFormatter().valueToString(date(3, 2, 0, 0));
            fail("a date is no time value");
        } catch (ParseException expected) {
        }
        DateValueFormatter dates = new DateValueFormatter();
        dates.setFormatter(DateFormats.forPattern("dd.MM.yyyy"));
        // A date-only pattern gives midnight of 2 March 2024. The ISO-style text does not match
        // the pattern.
        assertEquals(date(3, 2, 0, 0), dates.stringToValue("02.03.2024"));
        try {
            dates.stringToValue("2024-03-02");
            fail("bad date text");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void doubleValueHoldsComparesAndFormatsItsNumber() {
        DoubleValue value = new DoubleValue(12.5);
        assertEquals(12.5, value.doubleValue(), 0);
        assertTrue(value.compareTo(new DoubleValue(3.0)) > 0);
        // toString gives the same text as NumberHelper.formatAmount.
        assertEquals(NumberHelper.formatAmount(12.5), value.toString());
    }
}
