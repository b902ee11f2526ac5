/*
 * Base for formatted-text-field formatters that share one settable DateFormatter.
 */
package app.ui;

import javax.swing.JFormattedTextField;

public abstract class ObjectFormatter extends JFormattedTextField.AbstractFormatter{
    private DateFormatter formatter;

    public DateFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(DateFormatter formatter) {
        this.formatter = formatter;
    }
}
