package app.ui;

import java.util.List;

import javax.swing.JTextPane;

/**
 * Un JTextPane qui est capable d'exécuter des liens de type ActionListener
 *
 */
@SuppressWarnings("serial")
public class LinkTextPane extends JTextPane {

    /**
     * Entries matched by URL text when a hyperlink is activated.
     */
    List<LinkEntry> links;

}
