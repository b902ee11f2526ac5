/*
 * Pairs a URL string with the action HyperlinkDispatcher runs for it.
 */
package app.ui;

class LinkEntry {

    private ActionBase listener;
    private String url;

    final ActionBase getListener() {
        return listener;
    }

    final String getUrl() {
        return url;
    }

}
