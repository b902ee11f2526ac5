/*
 * Runs the action of every LinkEntry in textPane.links whose URL string equals the activated
 * hyperlink's URL, passing a null event; hover events are ignored.
 */
package app.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkDispatcher implements HyperlinkListener {

    LinkTextPane textPane;

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            for (LinkEntry entry : textPane.links) {
                if (e.getURL().toString().equals(entry.getUrl())) {
                    entry.getListener().actionPerformed(null);
                }
            }
        }
    }

}
