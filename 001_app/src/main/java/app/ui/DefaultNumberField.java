/*
 * Large formatted field whose default, display and edit formatters are three separate
 * IntegerFormatter instances, each made by a createDefault call.
 */
package app.ui;

import javax.swing.text.DefaultFormatterFactory;

public class DefaultNumberField extends LargeFormattedTextField {

    protected DefaultNumberField() {
	setFormatterFactory(new DefaultFormatterFactory(
		NumberFormatterBase.createDefault(), 
		NumberFormatterBase.createDefault(), 
		NumberFormatterBase.createDefault()));
    }
}
