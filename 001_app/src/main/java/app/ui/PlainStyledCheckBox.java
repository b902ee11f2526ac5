/*
 * A styled check box that reports its bold derived font whether checked or not.
 */
package app.ui;

import java.awt.Font;

public class PlainStyledCheckBox extends StyledCheckBox {
	@Override
  public Font getFont() {
		return derivedFont;
	}
}
