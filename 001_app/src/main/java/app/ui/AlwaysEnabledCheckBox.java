/*
 * A check box that stays enabled whatever setEnabled receives and always shows its label in bold.
 */
package app.ui;

import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.plaf.FontUIResource;

class AlwaysEnabledCheckBox extends JCheckBox {

    public void setEnabled(final boolean b) {
        super.setEnabled(true);
    }

    public void updateUI() {
        super.updateUI();

        Font f = this.getFont();
        // Bold is added to the current style, so an italic font stays italic; FontUIResource lets
        // the next look-and-feel install replace it, after which this method bolds it again.
        FontUIResource boldFont = new FontUIResource(f.deriveFont((f.isItalic() ? Font.BOLD + Font.ITALIC
                : Font.BOLD)));
        this.setFont(boldFont);
    }
}
