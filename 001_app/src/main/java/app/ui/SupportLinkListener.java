/*
 * Opens the support URL given at construction in a browser when the user clicks the link in the
 * dialog's link pane.
 */
package app.ui;

import java.net.URI;
import java.util.logging.Level;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class SupportLinkListener implements HyperlinkListener {
  SupportLinkListener(UpdateDialog parent, String supportUrl) {
    this.parent = parent;
    this.supportUrl = supportUrl;
  }
  final String supportUrl;
  final UpdateDialog parent;
  @Override
  public void hyperlinkUpdate(HyperlinkEvent hle) {
    // Hover events also pass through here, and only a click opens the URL.
    if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
      UpdateDialog.logger.info("user clicked on support link");
      try {
        URI uri = URI.create(supportUrl);
        UpdateDialog.logger.info("open URI: " + uri.toString());
        SystemInfo.openBrowser(uri);
      } catch (Exception ex) {
        // A malformed URL makes URI.create throw, and that error, like any browser failure, is
        // only logged.
        if (UpdateDialog.logger.isLoggable(Level.WARNING))
          UpdateDialog.logger.log(Level.WARNING, ex.getMessage(), ex);
      }
    }
  }
};
