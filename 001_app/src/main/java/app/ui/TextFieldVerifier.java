package app.ui;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Parse provided text field and keep the error message when parsing fails.
 *
 * @param <Type>
 *            data type.
 */
public abstract class TextFieldVerifier<Type> extends ComponentVerifier {

	/**
	 * If true then if verify fails, show messages.
	 */
	private final boolean showErrors;

	/**
	 * Message to display while verify fails.
	 */
	protected transient String errorMessage;

	/**
	 * Showing errors forces the base verifier's required flag on.
	 */
	public TextFieldVerifier(JTextField component, boolean required, boolean showErrors) {
		super(component, required || showErrors);
		this.showErrors = showErrors;
	}

	/**
	 * Clears the previous message first, so a stale error never survives a successful parse; the
	 * client property mirrors errorMessage.
	 */
	protected boolean verifyField(JTextField comp) {
		try {
			errorMessage = null;
			parseField(comp);
			comp.putClientProperty("VERIFIER_ERROR_MESSAGE", null);
			return true;
		} catch (IllegalArgumentException e) {
			errorMessage = e.getLocalizedMessage();
			comp.putClientProperty("VERIFIER_ERROR_MESSAGE", errorMessage);
			return false;
		}
	}

	/**
	 * Reads errorMessage after verify, relying on verify reaching verifyField to refresh it.
	 */
	protected boolean verifyFieldAndReport(JTextField field) {
		final boolean validate = verify(field);
		if (null != errorMessage && showErrors) {
			MessageDialog dialog = new MessageDialog(field, MessageType.INFO, 
					Messages.getText("common.errortitle"), errorMessage);
			dialog.setVisible(true);
		}
		return validate;
	}

	/**
	 * Parses the field's text, throwing IllegalArgumentException with the message to show.
	 */
	public abstract Type parseField(JTextField field);

	@Override protected Object extractValue(JComponent comp) {
		return parseField((JTextField) comp);
	}

	@Override protected boolean checkComponent(JComponent comp) {
		return verifyField((JTextField) comp);
	}

	@Override protected boolean isAcceptable(JComponent comp) {
		return verifyFieldAndReport((JTextField) comp);
	}

}
