package app.ui;

/**
 * Handle error messages.
 *
 */
public class ServerErrorHandler extends MandatoryFieldsSection implements SectionHandler {

	/**
	 * Order matters: index 0 is read as the code, index 1 as the message.
	 */
	public static String[] errorFields = { "num", "message" };

	/**
	 * Last received error code.
	 */
	private int errorCode;

	@Override protected String[] getMandatoryFields() {
		return errorFields;
	}

	/**
	 * Handle a server error from its error code and message.
	 * 
	 * @param errorCode error code sent by the server
	 * @param message error message sent by the server
	 * @param isFatal is a fatal error.
	 * @throws ServerFailure in case the error is neither fatal nor ignored.
	 * @throws SecurityException for error codes 3 and 5.
	 */
	public void handleError(int errorCode, String message, boolean isFatal) throws ServerFailure {
		setErrorCode(errorCode);
		// Codes 3 and 5 throw even when fatal is set.
		switch (errorCode) {
		case 3:
		case 5: throw new SecurityException(message);
		default: {
			// Fatal takes precedence over the ignored codes 0 and 17.
			if (isFatal)
				throw new ServerWarningException(message);
			// codes 0 and 17 are ignored
			if (errorCode == 0)
				break;
			if (errorCode == 17)
				break;
			throw new ServerFailure("Server error msg : " + message);
		}
		}
	}

	@Override public final void onRow(ConfigSection section, Row data) throws ServerFailure {
		// A section without a "fatal" field is treated as non-fatal.
		boolean fatal = false; // if not mentioned, not fatal
		if (section.hasField("fatal"))
			fatal = data.getBoolean("fatal");
		handleError(data.getInteger(errorFields[0]), data.getString(errorFields[1]), fatal);
	}

	protected void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

}
