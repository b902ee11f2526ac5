package app.ui;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * A segmented progress bar composed of multiple progress indicators in various colors showing the
 * relative values of its segments.
 * 
 * <p>
 * Segmented bars do not support indeterminate values, the string or border.
 * 
 * <p>
 * The {@link #toString()} method builds a string delimited by {@code " / "} between each segment.
 * 
 *
 */
public class SegmentedProgressBar extends JProgressBar
{
  /**
   * These are parallel lists: segment i uses values.get(i) and colors.get(i). The UI divides each
   * value by total.
   */
  ArrayList<Double> values;
  ArrayList<Color> colors;
  double total;
  private ArrayList<String> colorKeys;

  /**
   * Gets the border painted.
   * 
   * @see javax.swing.JProgressBar#isBorderPainted()
   * @return false
   */
  public boolean isBorderPainted()
  {
    return false;
  }

  /**
   * Determines if indeterminate.
   * 
   * @see javax.swing.JProgressBar#isIndeterminate()
   */
  public boolean isIndeterminate()
  {
    return false;
  }

  /**
   * Determines if string painted.
   * 
   * @see javax.swing.JProgressBar#isStringPainted()
   * @return false
   */
  public boolean isStringPainted()
  {
    return false;
  }

  /**
   * Joins the segment values.
   * 
   * @return The segment values, delimited by a {@code " / "}.
   */
  public String toString()
  {
    StringBuilder result = new StringBuilder();

    for (Double value : values)
    {
      // The separator goes only between entries, as in "1.0 / 2.5". With no segments the result is
      // an empty string.
      if (result.length() > 0)
      {
        result.append(" / ");
      }
      result.append(value);
    }
    return result.toString();
  }

  @Override
  public void updateUI()
  {
    super.updateUI();

    // Colors are read again from UIManager by key so a theme switch recolors the segments. Without
    // keys, the current colors stay.
    if (colors != null && colorKeys != null)
    {
      colors.clear();

      for (String colorKey : colorKeys)
      {
        this.colors.add(UIManager.getColor(colorKey));
      }
    }
    // Runs after super.updateUI, so the segmented painter replaces the delegate that the look and
    // feel installed.
    setUI(new SegmentedProgressBarUI());
  }
}
