/*
 * HoverTooltip subclass that only hands its target component to the superclass.
 */
package app.ui;

import javax.swing.JComponent;

public class DefaultTheme extends HoverTooltip {
  public DefaultTheme(JComponent forComponent) {
    super(forComponent);
  }
}
