package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Lays out components in groups; a group stays on one line when it fits, and free space on each
 * line is spread as gaps.
 */
public class ActiveFlowLayout implements LayoutManager2 {

	/**
	 * Groups keep the order in which they were first used as constraints.
	 */
	private final List<ActiveFlowLayoutGroup> groups;
	private int hgap;
	private int vgap;
	private int lastHeight = 0;
	private int defaultGap = 5;
	private int lastWidth = 0;
	
	public ActiveFlowLayout() {
		this(5, 5);
	}
	
	/**
	 * @param hgap
	 *            Gap value between cells in one flow layout group expressed in
	 *            pixels.
	 * @param vgap
	 *            Gap value between flow layout groups in one layout
	 *            expressed in pixels/
	 */
	public ActiveFlowLayout(final int hgap,
			final int vgap) {
		this.hgap = hgap;
		// The starting gap is kept so the gap can be halved and later restored.
		this.defaultGap = hgap;
		this.vgap = vgap;
		this.groups = new LinkedList<ActiveFlowLayoutGroup>();
	}

	public void addLayoutComponent(final String name,
			final Component comp) {
	}

	public void removeLayoutComponent(final Component comp) {
	}

	public Dimension preferredLayoutSize(final Container target) {
		synchronized (target.getTreeLock()) {
			return this.layoutGroups(target, this.groups, 0, 0,
					false, SizeType.PREFERRED_SIZE);
		}
	}

	public Dimension minimumLayoutSize(final Container target) {
		synchronized (target.getTreeLock()) {
			return this.layoutGroups(target, this.groups,0, 0, false,
					SizeType.MIN_SIZE);
		}
	}

	public void layoutContainer(final Container target) {
		synchronized (target.getTreeLock()) {
			Dimension size;
			// A width change resets the gap and places components at once, without the height
			// checks.
			if(this.lastWidth != target.getSize().width){
				this.lastWidth = target.getSize().width;
				this.hgap = this.defaultGap;
				size = this.layoutGroups(target, this.groups,0, 0, true,
						SizeType.PREFERRED_SIZE);
			}
			else{
			size = this.layoutGroups(target, this.groups,0, 0, false,
					SizeType.PREFERRED_SIZE);
			// Height unchanged since the last pass: place components and stop, with no window
			// revalidation.
			if (this.lastHeight == size.height) {
				size = this.layoutGroups(target, this.groups,0, 0, true, SizeType.PREFERRED_SIZE);
				return;
			}
			// If content grew taller, a halved gap is tried first to keep it on fewer lines.
			if (size.height > this.lastHeight && this.hgap == this.defaultGap) {
				this.hgap = this.defaultGap / 2;
				size = this.layoutGroups(target, this.groups, 0, 0,
						false, SizeType.PREFERRED_SIZE);
			}
			// Halving did not help, so the full gap is restored before placing.
			if (size.height > this.lastHeight)
				this.hgap = this.defaultGap;
			size = this.layoutGroups(target, this.groups, 0, 0,
					true, SizeType.PREFERRED_SIZE);
			}
			// A height change revalidates the whole window so parents can resize; this throws if
			// the target has no window ancestor.
			if (this.lastHeight != size.height) {
				this.lastHeight = size.height;
				final Window w = SwingUtilities.getWindowAncestor(target);
				w.validate();
			}
		}
	}


	/**
	 * Layouts flow layout group.
	 * 
	 * @param target
	 *            Container to layout
	 * @param groupList
	 *            Component groups to layout
	 * @param y
	 *            y-offset in pixels
	 * @param x
	 *            x-offset in pixels.
	 * @param actualplace
	 *            Type of layout to apply. If set to true, actual bounds are set
	 *            to the components. Otherwise, component bounds remain
	 *            unaffected.
	 * @param type
	 *            Whether to use maximum, preferred or minimum dimension of
	 *            individual Components in calculations.
	 */
	private Dimension layoutGroups(final Container target,
			final List<ActiveFlowLayoutGroup> groupList, final int y,
			final int x, final boolean actualplace, final SizeType type) {
		final Insets insets = target.getInsets();
		final int maxWidth;
		// Before the container has a width, nothing wraps, so sizing yields one line per group.
		if(target.getWidth()<=0)
			maxWidth = Integer.MAX_VALUE;
		else
		maxWidth = target.getWidth()
				- (insets.left + insets.right + this.hgap
						* 2);

		// Returned height includes the top inset and one vgap above the first line.
		int row = y + insets.top + this.vgap;
		List<Component> line = new ArrayList<Component>();

		int width = x;
		for (int index = 0; index < groupList.size(); index++) {
			final ActiveFlowLayoutGroup group = groupList
					.get(index);
			final Dimension d = group
					.computeSize(type, this.hgap);

			// A group that does not fit after others flushes the current line and starts a new
			// one.
			if (width != 0 && width + d.width > maxWidth) {
				if (line.size() > 0)
					row = this.layoutLine(target, line, row, 0,
							actualplace, type);

				line.clear();

				// A group wider than the whole width is wrapped component by component instead.
				if (d.width <= maxWidth)
					line.addAll(group);
				else
					row = this.layoutGroup(target, group, row, 0,
							actualplace, type);

				width = d.width;
			} else {
				if (width > 0)
					width += this.hgap;

				width += d.width;

				if (d.width <= maxWidth)
					line.addAll(group);
				else
					row = this.layoutGroup(target, group, row, 0,
							actualplace, type);
			}
		}

		if (line.size() > 0)
			row = this.layoutLine(target, line, row, 0, actualplace,
					type);
		// The width returned is the available width, not the content width; before layout it is
		// Integer.MAX_VALUE.
		return new Dimension(maxWidth, row);
	}

	private static final Dimension EMPTY_DIMENSION = new Dimension();

	/**
	 * Calculates maximum, preferred or minimum Dimension of taken Component.
	 * 
	 * @param component
	 *            Component for which the Dimension values are calculated.
	 * @param d
	 *            Type of Dimension that should be returned.
	 * 
	 * @return Dimension of specified type (width and height) of Component.
	 */
	public static Dimension sizeOf(final Component component,
			final SizeType d) {
		switch (d) {
			case PREFERRED_SIZE :
				return component.getPreferredSize();

			case MIN_SIZE :
				return component.getMinimumSize();

			case MAX_SIZE :
				return component.getMaximumSize();
		}

		// Reached only if a new SizeType constant is added without a case here.
		return EMPTY_DIMENSION;
	}

	/**
	 * Layouts a group that is wider than one line, wrapping its components
	 * over several lines.
	 * 
	 * @param target
	 *            Container to layout.
	 * @param group
	 *            Group to layout.
	 * @param row
	 *            y-offset in pixels.
	 * @param x
	 *            x-offset in pixels.
	 * @param actualBounds
	 *            If set to true, actual bounds are set to the components.
	 * @param d
	 *            Whether to use maximum, preferred or minimum dimension of
	 *            individual Components in calculations.
	 * @return Offset below the last laid out line.
	 */
	private int layoutGroup(final Container target,
			final ActiveFlowLayoutGroup group, int row, final int x,
			final boolean actualBounds, final SizeType d) {
		final Insets insets = target.getInsets();
		// Unlike layoutGroups, the width here leaves out the hgap margins.
		final int maxWidth = target.getWidth()
				- (insets.left + insets.right);
		Component component;
		Dimension dimensions;

		List<Component> line = new ArrayList<Component>();

		int width = x;
		for (int index = 0; index < group.size(); index++) {
			component = group.get(index);

			// Hidden components take no space and start no new line.
			if (component.isVisible()) {
				dimensions = sizeOf(component, d);

				if (width != 0 && width + dimensions.width > maxWidth) {
					row = this.layoutLine(target, line, row, 0,
							actualBounds, d);

					line.clear();
					line.add(component);
					width = dimensions.width;
				} else {
					if (width > 0)
						width += this.hgap;

					width += dimensions.width;
					line.add(component);
				}
			}
		}

		return this.layoutLine(target, line, row, 0, actualBounds, d);
	}

	/**
	 * Layouts line of components.
	 * 
	 * @param target
	 *            Container to layout.
	 * @param components
	 *            Components included in this line
	 * @param row
	 *            y-offset in pixels.
	 * @param x
	 *            x-offset in pixels.
	 * @param actualplace
	 *            Type of layout to apply. If set to true, actual bounds are set
	 *            to the components. Otherwise, component bounds remain
	 *            unaffected.
	 * @param type
	 *            Whether to use maximum, preferred or minimum dimension of
	 *            individual Components in calculations.
	 * @return Offset that is increased by height of item taken in calculation
	 *         and gap value.
	 */
	private int layoutLine(final Container target,
			final List<Component> components, final int row, final int x,
			final boolean actualplace, final SizeType type) {
		final Insets insets = target.getInsets();
		final int maxWidth = target.getWidth()
				- (insets.left + insets.right);

		int totalWidth = 0;
		int height = 0;
		int visibleItems = 0;
		Component component;
		Dimension dimensions;

		for (int index = 0; index < components.size(); index++) {
			component = components.get(index);
			if (component.isVisible()) {
				visibleItems++;
				dimensions = sizeOf(component, type);
				totalWidth += dimensions.getWidth();

				if (height < dimensions.getHeight())
					height = (int) dimensions.getHeight();
			}
		}

		// Gaps are charged for every component, hidden ones included, while visibleItems counts only
		// visible ones.
		final int freeSpace = maxWidth - totalWidth - this.hgap
				* components.size();
		int smartGap = 0;

		if (freeSpace > 0)
			smartGap = this.hgap + (int) (freeSpace / ((float) visibleItems + 1));

		int width = x + insets.left + smartGap;
		int maxHeight = 0;

		for (int index = 0; index < components.size(); index++) {
			component = components.get(index);
			if (component.isVisible()) {
				dimensions = sizeOf(component, type);
				if (actualplace) {
					// Components wider than the line are clipped to it and placed at the top.
					if (dimensions.getWidth() > maxWidth) {
						component.setBounds(width, row, maxWidth,
								(int) dimensions.getHeight());
					} else {
						// Alignment must equal one of the three constants exactly; other values
						// are measured but never placed.
						if (component.getAlignmentY() == Component.TOP_ALIGNMENT)
							component.setBounds(width, row, (int) dimensions
									.getWidth(), (int) dimensions.getHeight());
						if (component.getAlignmentY() == Component.BOTTOM_ALIGNMENT)
							component
									.setBounds(
											width,
											row
													+ (int) ((height - dimensions
															.getHeight())),
											(int) dimensions.getWidth(),
											(int) dimensions.getHeight());

						if (component.getAlignmentY() == Component.CENTER_ALIGNMENT)
							component.setBounds(width, row
									+ (int) (height - dimensions.getHeight()) / 2,
									(int) dimensions.getWidth(), (int) dimensions
											.getHeight());
					}
				}

				width = (int) (width + dimensions.getWidth() + smartGap);
				maxHeight = Math.max(maxHeight, (int) dimensions.getHeight());
			}
		}

		// The next line starts below the tallest visible component plus vgap.
		return row + maxHeight + this.vgap;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return this.getClass().getName() + "[hgap=" + this.hgap + ",vgap="
				+ this.vgap + "]";
	}


	/**
	 * @see java.awt.LayoutManager2#addLayoutComponent(java.awt.Component,
	 *      java.lang.Object)
	 */
	public void addLayoutComponent(final Component comp,
			final Object constraints) {
		// Each component joins its group, and a group is registered once however many components
		// share it.
		if ((constraints instanceof ActiveFlowLayoutGroup)) {
			((ActiveFlowLayoutGroup) constraints).add(comp);
			if (!this.groups.contains(constraints))
				this.groups.add((ActiveFlowLayoutGroup) constraints);
		} else
			throw new IllegalArgumentException(
					"cannot add to layout: constraint must be a ActiveFlowLayoutGroup");
	}

	/**
	 * @see java.awt.LayoutManager2#getLayoutAlignmentX(java.awt.Container)
	 */
	public float getLayoutAlignmentX(final Container target) {
		return 0.0f;
	}

	/**
	 * @see java.awt.LayoutManager2#getLayoutAlignmentY(java.awt.Container)
	 */
	public float getLayoutAlignmentY(final Container target) {
		return 0.0f;
	}

	/**
	 * @see java.awt.LayoutManager2#invalidateLayout(java.awt.Container)
	 */
	public void invalidateLayout(final Container target) {
	}

	/**
	 * @see java.awt.LayoutManager2#maximumLayoutSize(java.awt.Container)
	 */
	public Dimension maximumLayoutSize(final Container target) {
		synchronized (target.getTreeLock()) {
			// The maximum size follows the same flow, using maximum component sizes.
			return this.layoutGroups(target, this.groups, 0, 0, false, SizeType.MAX_SIZE);
		}
	}
}
