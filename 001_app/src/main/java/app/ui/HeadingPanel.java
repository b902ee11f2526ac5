/*
 * Styles a heading of up to three optional labels: setFont gives the title and footer the font and
 * the subtitle twice its size, and setForeground colors each label present. When either gap field
 * is nonzero, the title and footer get equal top and bottom insets.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A styled panel header.
 */
public class HeadingPanel extends JPanel
{
  private int topGap;
  private int bottomGap;
  /**
   * The panels title
   */
  private JLabel titleLabel;
  /**
   * The panels subtitle in a larger font
   */
  private JLabel subtitleLabel;
  /**
   * The panels footer in a label
   */
  private JLabel footerLabel;

  /**
   * Sets the font.
   * 
   * @param font
   */
  public void setFont(Font font)
  {
    int bottom = 0;
    int top = 0;
    if (topGap != 0 || bottomGap != 0)
    {
      // The inset is the extra descent of the doubled font; for example, descents of 8 and 4 give
      // 4 pixels above and below.
      top = bottom = Toolkit.getDefaultToolkit().getFontMetrics(font.deriveFont(font.getSize() * 2.0f)).getDescent() - Toolkit.getDefaultToolkit().getFontMetrics(font).getDescent();
    }
    // The null checks let this run before the labels exist; once they do, the cast needs the
    // panel's layout to be a GridBagLayout.
    if (titleLabel != null)
    {
      titleLabel.setFont(font);
      ((GridBagLayout) getLayout()).setConstraints(titleLabel, new Constraints(1, 1).setAnchor(GridBagConstraints.SOUTH).setInsets(top, 0, bottom, 0));
    }
    if (subtitleLabel != null)
    {
      subtitleLabel.setFont(font.deriveFont(font.getSize() * 2.0f));
    }
    if (footerLabel != null)
    {
      footerLabel.setFont(font);
      ((GridBagLayout) getLayout()).setConstraints(footerLabel, new Constraints(3, 1).setAnchor(GridBagConstraints.NORTH).setInsets(top, 0, bottom, 0));
    }
  }

  /**
   * Sets the foreground.
   * 
   * @param fgColor
   */
  public void setForeground(Color fgColor)
  {
    if (titleLabel != null)
    {
      titleLabel.setForeground(fgColor);
    }
    if (subtitleLabel != null)
    {
      subtitleLabel.setForeground(fgColor);
    }
    if (footerLabel != null)
    {
      footerLabel.setForeground(fgColor);
    }
  }
}
