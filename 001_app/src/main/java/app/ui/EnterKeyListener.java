/*
 * When Enter is released, runs the panel's first option action and then its close action.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {
    final TextFieldPanel panel;

    EnterKeyListener(TextFieldPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER) {
            // Index 0 requires at least one option action, and both actions receive a null event.
            panel.getOptionActions()[0].actionPerformed(null);
            panel.getCloseAction().actionPerformed(null);
        }
    }
}
