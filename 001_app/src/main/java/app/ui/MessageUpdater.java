/*
 * Runnable that swaps the parent's icon for the one matching the status type and sets the text
 * wrapped in html tags.
 */
package app.ui;

import javax.swing.JLabel;

class MessageUpdater implements Runnable {
	StatusType type;
	String html;
	MessagePane parent;

	@Override
	public void run() {
		parent.iconPanel.removeAll();
		parent.iconPanel.add(new JLabel(parent.getIcon(type)));
		parent.textPane.setText("<html>" + html + "</html>");
	}
}
