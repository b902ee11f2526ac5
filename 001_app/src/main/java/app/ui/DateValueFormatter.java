/*
 * Converts between text and DateValue for a formatted text field, delegating both directions to
 * the inherited DateFormatter.
 */
package app.ui;

import java.text.ParseException;

public class DateValueFormatter extends ObjectFormatter {

    public DateValueFormatter() {
    }

    @Override
    public Object stringToValue(String text) throws ParseException {
        // The parsed result is turned into a LocalDateTime and wrapped; a formatter
        // IllegalArgumentException becomes a ParseException at offset 0.
        try {
           return new DateValue(getFormatter().parse(text).toLocalDateTime());
        }
        catch (IllegalArgumentException iae){
            throw new ParseException("IllegalArgumentException", 0);
        }
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        // Null or a non-DateValue is refused with a ParseException.
        if (value == null || !(value instanceof DateValue))  throw new  ParseException("invalid value",0);
        return getFormatter().format((DateValue)value);
    }
}
