package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A <code>FlowLayout</code> whose preferred and minimum layout sizes wrap the
 * components into rows that fit the container's current width.
 * 
 * @see FlowLayout
 */
public class WrapFlowLayout extends FlowLayout {

  /**
   * Wraps the components against the current width so the preferred height includes all rows.
   */
  @Override
  public Dimension preferredLayoutSize(Container target) {
    return computeLayoutSize(target, true);
  }

  @Override
  public Dimension minimumLayoutSize(Container target) {
    // One gap plus one pixel narrower, so a parent can shrink the container and force rewrapping.
    Dimension minimum = computeLayoutSize(target, false);
    minimum.width -= (getHgap() + 1);
    return minimum;
  }

  /**
   * Returns the layout's size.
   * 
   * @param target the container that needs to be laid out
   * @param preferred if is <code>true</code> return
   *          <code>preferredLayoutSize</code> else
   *          <code>minimumLayoutSize</code>
   * @return the dimension of preferred/minimum layout size
   * @see Container
   * @see #preferredLayoutSize(Container)
   * @see #minimumLayoutSize(Container)
   */
  private Dimension computeLayoutSize(Container target, boolean preferred) {
    synchronized (target.getTreeLock()) {

      int targetWidth = target.getSize().width;

      // Don't know the container size yet
      if (targetWidth == 0) {
        // Before the first layout, everything is measured as a single row.
        targetWidth = Integer.MAX_VALUE;
      }

      int hgap = getHgap();
      int vgap = getVgap();
      Insets insets = target.getInsets();
      // The gap is counted on both sides. Insets 5 and 5 with hgap 5 give 20.
      int horizontalInsetsAndGap = insets.left + insets.right + (hgap * 2);
      int maxWidth = targetWidth - horizontalInsetsAndGap;

      Dimension dimension = new Dimension(0, 0);
      int rowWidth = 0;
      int rowHeight = 0;

      int nmembers = target.getComponentCount();

      for (int i = 0; i < nmembers; i++) {
        Component component = target.getComponent(i);

        if (component.isVisible()) {
          Dimension d = preferred ? component.getPreferredSize()
              : component.getMinimumSize();

          // Can't add the component to current row. Start a new row.
          if (rowWidth + d.width > maxWidth) {
            addRow(dimension, rowWidth, rowHeight);
            rowWidth = 0;
            rowHeight = 0;
          }

          // Add a horizontal gap for all components after the first
          if (rowWidth != 0) {
            rowWidth += hgap;
          }

          rowWidth += d.width;
          rowHeight = Math.max(rowHeight, d.height);
        }
      }

      // The last row is always added. With no visible components it adds zero height.
      addRow(dimension, rowWidth, rowHeight);

      dimension.width += horizontalInsetsAndGap;
      dimension.height += insets.top + insets.bottom + vgap * 2;

      // Inside a scroll pane, keep the size below the container's width so
      // that shrinking the container works. Removing the horizontal gap does
      // this.

      Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class,
                                                               target);

      if (scrollPane != null) {
        // Applied on top of the minimum reduction, so inside a scroll pane the minimum is reduced
        // twice.
        dimension.width -= (hgap + 1);
      }

      return dimension;
    }
  }

  /*
   * A new row has been completed. Use the dimensions of this row to update the
   * preferred size for the container.
   */
  private void addRow(Dimension dim, int rowWidth, int rowHeight) {
    // The widest row sets the width; vgap goes only between rows.
    dim.width = Math.max(dim.width, rowWidth);

    if (dim.height > 0) {
      dim.height += getVgap();
    }

    dim.height += rowHeight;
  }
}
