/*
 * Draws every StyledComboBox item with one reused JLabel. It applies the combo's font and colours,
 * then the list's selection colours, then each StyledItem's own background, foreground and font.
 * The panel is never returned; it only holds the chosen background, which is copied onto the
 * label.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
class StyledCellRenderer extends JPanel implements ListCellRenderer {
  private JLabel label;
  private JComboBox<StyledItem> combo;
  final StyledComboBox owner;

  public StyledCellRenderer(StyledComboBox owner, JComboBox<StyledItem> parent) {
    this.owner = owner;
    combo = parent;
    label = new JLabel();
    label.setOpaque(true);
    label.setFont(combo.getFont());
    label.setBorder(new EmptyBorder(1, 1, 1, 1));
  }

  public Component renderItem(JList list, StyledItem item, int index,
                              boolean isSelected, boolean cellHasFocus) {
    // The label is shared by all cells, so its font and colours are reset on each call before the
    // item styles apply.
    label.setFont(combo.getFont());
    label.setForeground(combo.getForeground());
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      // Selected rows get white text, and item foregrounds are skipped below for them; item
      // backgrounds still replace the selection colour.
      label.setForeground(Color.WHITE);
    }
    else {
      setBackground(list.getBackground());
    }
    label.setBackground(getBackground());
    if (item.getBackground() != null) {
      label.setBackground(item.getBackground());
    }
    if (item.getForeground() != null && !isSelected) {
      label.setForeground(item.getForeground());
    }
    // A null from styleFont keeps the combo font; styleFont is called twice with the same font.
    if (item.styleFont(label.getFont()) != null) {
      label.setFont(item.styleFont(label.getFont()));
    }
    label.setText(item.getText());
    return label;
  }

  /*
   * Renders the value as a StyledItem and returns the label.
   */
  @Override
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected, boolean cellHasFocus) {
    // value must be a non-null StyledItem; anything else fails in the cast or in renderItem.
    return renderItem(list, (StyledItem) value, index, isSelected, cellHasFocus);
  }
}
