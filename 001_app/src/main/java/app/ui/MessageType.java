/*
 * Four message kinds, each mapped by getIcon to a 96 by 96 icon from AppResources; the icons are
 * loaded once, when the enum class initializes.
 */
package app.ui;

import javax.swing.Icon;

public enum MessageType {
	INFO, QUESTION, WARNING, ERROR;

	/**
	 * The 14 by 14 warning and info variants are fetched at the same time as the large icons.
	 */
	private static final Icon warningSmallIcon = AppResources.getInstance().getScaledIcon(
			"WarningSmall.svg", 14, 14);
	private static final Icon infoSmallIcon = AppResources.getInstance()
			.getScaledIcon( "SmallInfo.svg", 14, 14);


	private static final Icon warningIcon = AppResources.getInstance()
			.getScaledIcon( "WarningBig.svg", 96, 96);
	private static final Icon infoIcon = AppResources.getInstance().getScaledIcon(
			"InfoBig.svg", 96, 96);

	private static final Icon questionIcon = AppResources.getInstance().getScaledIcon(
			"QuestionBig.svg", 96, 96);
	private static final Icon errorIcon = AppResources.getInstance()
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
				// Reached only if a constant is added without a case, in which case getIcon
				// returns null.
				default:
					return null;
		}
	}
}
