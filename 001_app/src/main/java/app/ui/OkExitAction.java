/*
 * Opens the update page in a browser and then exits the JVM, and it exits even when building or
 * opening the URI fails.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.text.MessageFormat;
import java.util.logging.Level;

class OkExitAction extends ActionBase {
  final boolean forced;
  final boolean admin;
  final UpdateDialog parent;
  OkExitAction(UpdateDialog parent, String title, boolean forced, boolean admin) {
    super(title);
    this.parent = parent;
    this.forced = forced;
    this.admin = admin;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    logger.info("user clicked on ok, exiting");

    try {
      // update_url is a MessageFormat pattern: {0} gets the platform arch and {1} gets 1 when
      // forced, otherwise 0. When admin is set, the text &admin=1 is appended at the end.
      URI uri = URI.create(parent.properties.getProperty("codebase") + MessageFormat.format(parent.properties.getProperty("update_url"), Platform.getArch(), forced ? "1" : "0") + (admin ? "&admin=1" : ""));
      logger.info("open URI: " + uri.toString());
      SystemInfo.openBrowser(uri);
    } catch (Exception ex) {
      if (logger.isLoggable(Level.WARNING))
        logger.log(Level.WARNING, ex.getMessage(), ex);
    }
    System.exit(0);
  }
};
