/*
 * StatusPanel holding an icon panel and a text pane, both of which MessageUpdater refills.
 */
package app.ui;

import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextPane;

public class MessagePane extends StatusPanel {

	private static final Logger logger = Logger.getLogger(MessagePane.class.getName());
	JPanel iconPanel;
	JTextPane textPane;

}
