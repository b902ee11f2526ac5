package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.LinkedList;

/**
 * A logical grouping of user interface {@link Component}s.
 * <p>
 * A group defines all children contained by an {@link ActiveFlowLayout} to operate as a single
 * entity that should occupy at least the space necessary for all of its components.
 */
public class ActiveFlowLayoutGroup extends LinkedList<Component>
{
  private String name;

  /**
   * Computes the size of the group based on given {@link SizeType}
   * 
   * @param sizeType The "preference" for computing the dimension based on each components
   *          {@link SizeType preferred size type}
   * @param hgap The number of horizontal pixels that will detemine spacing between components
   *          contained in the group.
   * @return The minimum dimension that is sufficient to contain all of the components in the group
   *         based on the given {@link SizeType}
   */
  public Dimension computeSize(SizeType sizeType, int hgap)
  {
    int width = 0, height = 0;

    for (int i = 0; i < size(); i++)
    {
      Component c = get(i);

      if (c.isVisible())
      {
        // Each visible component adds its width plus one gap, so visible widths 40 and 60 with
        // hgap 5 give 110. Hidden components add neither a size nor a gap.
        width += ActiveFlowLayout.sizeOf(c, sizeType).getWidth() + hgap;
        // The components sit side by side, so the tallest one gives the height.
        height = Math.max(height, ActiveFlowLayout.sizeOf(c, sizeType).height);
      }
    }

    return new Dimension(width, height);
  }

  /**
   * Converts to string.
   * 
   * @return a string representation of the object.
   * @see java.util.AbstractCollection#toString()
   */
  public String toString()
  {
    return name + " (" + size() + " components)";
  }
}
