/*
 * Turns HHmmss digit strings into DateValues through a shared DateFormatter, left-padding short
 * input so that "930" is read as "000930".
 */
package app.ui;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Parses time values given as HHmmss, e.g. user input in time controls.
 */
public class HhmmssFormat extends  Format{

    private static final DateFormatter timeFormat = DateFormats.forPattern("HHmmss");

    public static DateValue parse(String input) {
        String value = input;
        // pad missing leading zeros
        while (value.length() < 6) value = "0" + value;
        // Input of six or more characters reaches the formatter unchanged.
        return new DateValue(timeFormat.parse(value).toLocalDateTime());
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer input, FieldPosition pos) {
        return null;
    }

    @Override
    public Object parseObject(String input, ParsePosition pos) {

        String hhmmss = input.substring(pos.getIndex());
        pos.setIndex(pos.getIndex() + "HHmmss".length());
        // An empty remainder yields null rather than a parse of "000000".
        if (hhmmss.length() == 0) return null;

        return parse(hhmmss);
    }
}
