package app.ui;

import java.awt.Font;
import java.awt.MenuContainer;

/**
 * A toggle button that takes its font from its menu container when one is set.
 * 
 */
class ContainerToggleButton extends TabToggleButton
{
  MenuContainer container;

  @Override
  public Font getFont()
  {
    // When a container is set, its font overrides the button's own font.
    return container == null
        ? super.getFont()
        : container.getFont();
  }
}
