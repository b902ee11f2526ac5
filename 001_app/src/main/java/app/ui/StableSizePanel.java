package app.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A panel that keeps its preferred width unless its contents grow wider, or shrink by more than the
 * width of the text "999" in the panel's font.
 * 
 */
public class StableSizePanel extends JPanel
{
  private Dimension cachedSize;
  private int digitWidth = 20;

  /**
   * Update UI.
   * 
   * @see javax.swing.JComponent#updateUI()
   */
  @Override
  public void updateUI()
  {
    super.updateUI();

    cachedSize = null;

    if (getFont() != null)
    {
      // This is the shrink tolerance. The initial 20 applies until a font is known.
      digitWidth = getFontMetrics(getFont()).stringWidth("999");
    }
  }

  /**
   * Gets the preferred size.
   * 
   * @see javax.swing.JComponent#getPreferredSize()
   */
  @Override
  public Dimension getPreferredSize()
  {
    Dimension superSize = super.getPreferredSize();

    if (cachedSize == null)
    {
      cachedSize = superSize;
    }
    else {
      cachedSize.height = superSize.height;

      // With a cached width of 200 and a digitWidth of 20, new widths from 180 to 200 keep 200,
      // while 210 or 179 replace it.
      if ((cachedSize.width < superSize.width) || (cachedSize.width > (superSize.width + digitWidth)))
      {
        cachedSize.width = superSize.width;
      }
    }
    return cachedSize;
  }

}
