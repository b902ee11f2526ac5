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
	private static final Icon warningSmallIcon = AppLog.getInstance().getScaledIcon(
			"WarningSmall.svg", 14, 14);
	private static final Icon infoSmallIcon = AppLog.getInstance()
			.getScaledIcon( "SmallInfo.svg", 14, 14);


	private static final Icon warningIcon = AppLog.getInstance()
			.getScaledIcon( "WarningBig.svg", 96, 96);
	private static final Icon infoIcon = AppLog.getInstance().getScaledIcon(
			"InfoBig.svg", 96, 96);

	private static final Icon questionIcon = AppLog.getInstance().getScaledIcon(
			"QuestionBig.svg", 96, 96);
	private static final Icon errorIcon = AppLog.getInstance()
			.getScaledIcon( "ErrorBig.svg", 96, 96);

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
