/*
 * Text area that shows a placeholder string in an italic, disabled-colour style whenever it is
 * empty, and uses the normal style for real text. setText and updateUI choose the style. getText
 * hides the placeholder from callers, while getRawText and setTextRaw let the focus and key
 * listeners read and clear the stored text directly.
 */
package app.ui;

import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class PlaceholderTextArea extends JTextArea {

	private static final Logger logger = Logger.getLogger(PlaceholderTextArea.class.getName());
	String placeholder;
	TextStyle textStyle;
	private TextStyle placeholderStyle;
	private TextStyle currentStyle;

	public PlaceholderTextArea(String placeholder) {
		this.placeholder = placeholder;
		textStyle = new TextStyle();
		placeholderStyle = new TextStyle();
		// The call from the super constructor came before the styles existed.
		updateUI();
	}

	@Override
	public void setText(String s) {
		if (placeholder == null) {
			super.setText(s);
			return;
		}
		updateStyle(s);
		applyStyle();
		// Null, empty or placeholder-equal input stores the placeholder itself, so setText("")
		// displays the hint and getText then returns "".
		if (!placeholder.equals(s) && s != null && !s.isEmpty()) {
			super.setText(s);
		} else {
			super.setText(placeholder);
		}
	}

	private void updateStyle(String s) {
		if (!placeholder.equals(s) && s != null && !s.isEmpty()) {
			currentStyle = textStyle;
		} else {
			currentStyle = placeholderStyle;
		}
	}

	private void applyStyle() {
		setFont(currentStyle.font);
		setForeground(currentStyle.color);
		super.setText(super.getText());
	}

	final void setTextRaw(String s) {
		super.setText(s);
	}

	@Override
	public String getText() {
		String r = super.getText();
		// The placeholder, null and empty text all read back as "", so text typed to match the
		// placeholder exactly also reads as "".
		return r == null || r.isEmpty() || r.equals(placeholder) ? "" : r;
	}

	final String getRawText() {
		return super.getText();
	}

	@Override
	public void updateUI() {
		// Clearing the font lets super.updateUI install the look-and-feel default, which then
		// becomes the base for both styles.
		setFont(null);
		super.updateUI();
		if (textStyle == null || placeholderStyle == null) {
			return;
		}
		textStyle.color = UIManager.getColor("TextArea.foreground");
		textStyle.font = getFont();
		placeholderStyle.color = UIManager.getColor("Button.disableForeground");
		// A bold base font becomes bold italic and any other becomes italic, so the placeholder
		// stays distinguishable from normal text.
		placeholderStyle.font = getFont().deriveFont(getFont().isBold() ? Font.BOLD | Font.ITALIC : Font.ITALIC);
		updateStyle(getRawText());
		applyStyle();
	}

}
