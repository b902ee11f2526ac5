package app.ui;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * A small up or down arrow, painted by ArrowUI.
 */
class ArrowButton extends JComponent {
  final boolean up;

  ArrowButton(boolean up) {
    this.up = up;
    setUI(new ArrowUI(this));
    // The preferred size is 7 by 9 pixels; a layout may still give it another size.
    setPreferredSize(new Dimension(7, 9));
  }
}
