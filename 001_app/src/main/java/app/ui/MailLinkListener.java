/*
 * Opens a mailto: URI for the contact address when the user clicks the link in the dialog's mail
 * pane. The address is fixed at construction and is not read from the link.
 */
package app.ui;

import java.net.URI;
import java.util.logging.Level;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class MailLinkListener implements HyperlinkListener {
  MailLinkListener(UpdateDialog parent, String mail) {
    this.parent = parent;
    this.mailAddress = mail;
  }
  final String mailAddress;
  final UpdateDialog parent;
  @Override
  public void hyperlinkUpdate(HyperlinkEvent hle) {
    if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
      UpdateDialog.logger.info("user clicked on mail link");
      try {
        URI uri = URI.create("mailto:" + mailAddress);
        UpdateDialog.logger.info("open URI: " + uri.toString());
        SystemInfo.openBrowser(uri);
      } catch (Exception ex) {
        // Failures from URI.create or from opening the mail client are only logged as warnings.
        if (UpdateDialog.logger.isLoggable(Level.WARNING))
          UpdateDialog.logger.log(Level.WARNING, ex.getMessage(), ex);
      }
    }
  }
};
