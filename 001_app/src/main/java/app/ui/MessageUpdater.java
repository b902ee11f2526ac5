package app.ui;

import javax.swing.JLabel;

class MessageUpdater implements Runnable {
	MessageType2 type;
	String html;
	MessagePane parent;

	@Override
	public void run() {
		parent.iconPanel.removeAll();
		parent.iconPanel.add(new JLabel(parent.getIcon(type)));
		parent.textPane.setText("<html>" + html + "</html>");
	}
}
