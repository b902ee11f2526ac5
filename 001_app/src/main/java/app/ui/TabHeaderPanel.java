package app.ui;

import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The header of a tab from a {@link BigTabbedPane}, showing a label and an icon.
 */
public class TabHeaderPanel extends JPanel
{
  final BigTabbedPane owner;

  public TabHeaderPanel(BigTabbedPane owner, JLabel label, Icon icon)
  {
    super(new GridBagLayout());

    this.owner = owner;
    // Transparent, so the tab's own background shows through the header.
    setOpaque(false);
    add(label, new Constraints(1, 1).setInsetsAll(5));
    add(new JLabel(icon), new Constraints(1, 2).setInsets(2, 5, 7, 5));
  }
}
