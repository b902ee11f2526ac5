package app.ui;

import javax.swing.Icon;

/**
 * Message kinds, each with a large icon.
 */
public enum MessageType {
	INFO, QUESTION, WARNING, ERROR;

	/**
	 * Small icons are loaded when the enum loads, even though getIcon never returns them.
	 */
	private static final Icon warningSmallIcon = IconLibrary.getInstance().getIcon(
			"WarningSmall.svg", 14, 14);
	private static final Icon infoSmallIcon = IconLibrary.getInstance()
			.getIcon( "SmallInfo.svg", 14, 14);


	private static final Icon warningIcon = IconLibrary.getInstance()
			.getIcon( "WarningBig.svg", 96, 96);
	private static final Icon infoIcon = IconLibrary.getInstance().getIcon(
			"InfoBig.svg", 96, 96);

	private static final Icon questionIcon = IconLibrary.getInstance().getIcon(
			"QuestionBig.svg", 96, 96);
	private static final Icon errorIcon = IconLibrary.getInstance()
			.getIcon( "ErrorBig.svg", 96, 96);

	public Icon getIcon() {
		switch ( this) {
				case INFO:
					return infoIcon;
				case QUESTION:
					return questionIcon;
				case WARNING:
					return warningIcon;
				case ERROR:
					return errorIcon;
				default:
					return null;
		}
	}
}
