/*
 * Text field formatter converting between text and TimeValue through the inherited DateFormatter.
 */
package app.ui;

import java.text.ParseException;

public class TimeFormatter extends app.ui.ObjectFormatter {

    public TimeFormatter() {}

    @Override
    public Object stringToValue(String text) throws ParseException {
        // A formatter IllegalArgumentException is reported as a ParseException at offset 0.
        try {
           return new TimeValue(getFormatter().parse(text));
        }
        catch (IllegalArgumentException iae){
            throw new ParseException("IllegalArgumentException", 0);
        }
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        // Null or any non-TimeValue is refused with a ParseException.
        if (value == null || !(value instanceof TimeValue))  throw new  ParseException("invalid value",0);
        return getFormatter().format((TimeValue)value);
    }
}
