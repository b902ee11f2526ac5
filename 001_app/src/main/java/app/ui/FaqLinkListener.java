/*
 * Opens the FAQ page in a browser when the user clicks a link in the dialog's message pane,
 * building the URI from the codebase and faq_url properties.
 */
package app.ui;

import java.net.URI;
import java.util.logging.Level;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class FaqLinkListener implements HyperlinkListener {
  FaqLinkListener(UpdateDialog parent) {
    this.parent = parent;
  }
  final UpdateDialog parent;
  @Override
  public void hyperlinkUpdate(HyperlinkEvent hle) {
    // Hover enter and exit events also arrive here, and only a click opens the page.
    if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
      UpdateDialog.logger.info("user clicked on FAQ link");
      try {
        URI uri = URI.create(parent.properties.getProperty("codebase") + parent.properties.getProperty("faq_url"));
        UpdateDialog.logger.info("open URI: " + uri.toString());
        SystemInfo.openBrowser(uri);
      } catch (Exception ex) {
        // A malformed URI or a failed browser call is only logged.
        if (UpdateDialog.logger.isLoggable(Level.WARNING))
          UpdateDialog.logger.log(Level.WARNING, ex.getMessage(), ex);
      }
    }
  }
}
