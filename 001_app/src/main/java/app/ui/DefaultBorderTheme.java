/*
 * Tint filter whose colour is read from UIManager, using the border key on dark desktops and the
 * highlight key otherwise.
 */
package app.ui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Default border theme.
 * 
 */
public class DefaultBorderTheme extends TintFilter {
  @Override
  public Color getTintColor() {
    return UIManager.getColor(SwingUtils.isDarkDesktop() ? "windowBorderColor"
        : "windowBorderHighLight");
  }
}
