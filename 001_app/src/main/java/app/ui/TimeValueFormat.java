/*
 * java.text.Format adapter that formats and parses TimeValues with a settable DateFormatter, which
 * must be set before either call.
 */
package app.ui;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * parsing and formatting for TimeValue subtypes.
 */
public class TimeValueFormat extends Format{

    private DateFormatter formatter;

    public void setFormatter(DateFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * format value into provided buffer.
     */
    @Override
    public StringBuffer format(Object obj, StringBuffer buffer, FieldPosition pos) {

        // The cast throws ClassCastException for any object that is not a TimeValue.
        TimeValue value = (TimeValue)obj;
        buffer.append(formatter.format(value));

        return buffer;

    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        TimeValue parsedvalue = new TimeValue(formatter.parse(source));
        pos.setIndex(1);
        return parsedvalue;
    }
}
