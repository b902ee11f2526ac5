/*
 * Anti-aliased label whose font is derived again in bold after every look-and-feel update.
 */
package app.ui;

import java.awt.Font;

class BoldLabel extends AntialiasedLabel {

    @Override
    public void updateUI() {
        super.updateUI();
        setFont(getFont().deriveFont(Font.BOLD));
    }

}
