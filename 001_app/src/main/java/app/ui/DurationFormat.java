/*
 * Formats a duration given in milliseconds as short text with localized unit abbreviations,
 * showing the two largest applicable units.
 */
package app.ui;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import org.joda.time.ReadableDuration;

/**
 * Formats an elapsed duration given in milliseconds.
 */
public class DurationFormat extends Format{

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // Objects other than ReadableDuration or Long format as zero.
        long  millis = 0L;
        if (obj instanceof ReadableDuration) millis = ((ReadableDuration)obj).getMillis();
        else if (obj instanceof Long) millis = (Long)obj;

        // Negative input is clamped to zero, so it prints as "0" plus the second abbreviation.
        if (millis < 0) millis = 0L;

        StringBuilder text = new StringBuilder();
        // Rounds half up to whole seconds: 1499 ms gives 1, and 1500 ms gives 2.
        int secs = (int) Math.round(millis / 1000D);
        // Above one day it shows days and zero-padded hours: 90061 s gives 1, the day
        // abbreviation, a space, "01", then the hour abbreviation. Minutes and seconds are
        // dropped.
        if (secs > 86400)
        {
            long hours = secs % 86400 / 3600;
            String hoursText = hours > 9L?String.valueOf(hours):"0"+hours;
            text.append(secs / 86400 + Messages.getString("common.dayabbreviation") + " " + hoursText
                    + Messages.getString("common.hourabbreviation"));

        }
        else {
            // Hours with padded minutes start above 3659 s: 3660 s gives 1, the hour abbreviation,
            // "01", then the minute abbreviation. 3650 s still takes the minute branch, as 60
            // minutes and "50" seconds.
            boolean longFormat = secs > 3659;
            if (longFormat)// hours
            {
                long minutes = secs % 3600 / 60;
                String minutesText = minutes > 9L?String.valueOf(minutes):"0"+minutes;
                text.append(secs / 3600 + Messages.getString("common.hourabbreviation") + minutesText
                        + Messages.getString("common.minuteabbreviation"));
            }
            else if (secs > 60)
            {
                long seconds =  secs % 60;
                String secondsText = seconds > 9L?String.valueOf(seconds):"0"+seconds;
                text.append(secs / 60 + Messages.getString("common.minuteabbreviation") + secondsText
                        + Messages.getString("common.secondabbreviation"));

            }
            else
            {
                // Up to 60 s prints plain seconds; 45 s gives "45", and exactly 60 s stays here as
                // "60".
                text.append(secs + Messages.getString("common.secondabbreviation"));
            }
        }

        return toAppendTo.append(text.toString());
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return null;
    }
}
