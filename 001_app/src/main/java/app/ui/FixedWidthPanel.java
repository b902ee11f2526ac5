/*
 * Pins the preferred width to 495 pixels and lets the layout choose the height, which fixes the
 * width of the dialog's centre column.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class FixedWidthPanel extends JPanel {
  FixedWidthPanel(UpdateDialog parent, LayoutManager layout) {
    super(layout);
    this.parent = parent;
  }
  final UpdateDialog parent;
  @Override
  public Dimension getPreferredSize() {
    return new Dimension(495, super.getPreferredSize().height);
  }
}
