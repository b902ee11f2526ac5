package app.ui;

import java.awt.Color;

/**
 * Supplies black as the tint color.
 * 
 */
public class DefaultColorTheme extends TintFilter
{
  private Color background = Color.black;

  @Override
  public Color getTintColor()
  {
    // Always black, since nothing in this class reassigns the field.
    return background;
  }
}
