package app.ui;

/**
 * Turns a received error row into a runtime exception.
 *
 */
public class ErrorResponseSection extends HandlerAdapter implements SectionHandler {

	/**
	 * Every row fails, so a section using this handler never completes normally.
	 */
	@Override public void onRow(ConfigSection section, Row reader) {
		throw new RuntimeException(reader.getInteger("num") + " - " + //$NON-NLS-1$ //$NON-NLS-2$
				reader.getString("message"));
	}

}
