package app.ui;

import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.UIManager;

public class ScaledComboBox<E> extends JComboBox<E> {

  @Override
  public void updateUI() {
    // clear the font so the look and feel installs its default
    setFont(null);
    super.updateUI();
    Font ft = getFont();
    // The font is twice the look and feel's default size.
    setFont(ft.deriveFont(ft.getSize() * 2f));
    setBackground(UIManager.getColor("window"));
  }
}
