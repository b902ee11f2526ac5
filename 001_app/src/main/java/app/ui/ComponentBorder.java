/*
 * Paints a delegate border with a component, such as a title, set into its top edge, and passes
 * the host's mouse events that land on that component to it. paintBorder places the component at x
 * = 5 on the top row and records its bounds. It then paints the delegate three times through clips
 * for the left, right and under-component strips, so no line crosses the component, and finally
 * prints the component. The mouse listener methods only act after a paint has set componentBounds.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Combines a Border with a component.
 * <P>
 * 
 * The client provides a delegate Border and the component, and this class
 * handles placing the component on top of the border, the layout, the insets,
 * etc.
 */
public class ComponentBorder implements MouseListener, SwingConstants, Border {
	private static final Logger logger = Logger.getLogger(ComponentBorder.class
			.getName());

	private Component comp;

	private JComponent host;

	/**
	 * Set by each paintBorder call and in host coordinates. While it is null, forwardMouseEvent
	 * ignores events.
	 */
	private Rectangle componentBounds;

	private Border border;

	public ComponentBorder(Component p_comp, JComponent p_host, Border p_border) {
		comp = p_comp;
		host = p_host;
		border = p_border;
	}

	private void forwardMouseEvent(MouseEvent p_e) {
		if (componentBounds != null
				&& componentBounds.contains(p_e.getX(), p_e.getY())) {
			Point point = p_e.getPoint();
			// Host coordinates become component coordinates by undoing the x offset of 5 used in
			// paintBorder.
			point.translate(-5, 0);
			// The bounds are applied again before dispatch, so the component handles the event at
			// the position where it was painted.
			comp.setBounds(componentBounds);
			comp.dispatchEvent(new MouseEvent(comp, p_e.getID(), p_e.getWhen(),
					p_e.getModifiers(), point.x, point.y, p_e.getClickCount(),
					p_e.isPopupTrigger(), p_e.getButton()));
			// If the event left the component invalid, the host is repainted so paintBorder lays
			// the component out again.
			if (!comp.isValid())
				host.repaint();
		}
	}

	public Insets getBorderInsets(Component p_c) {
		// The embedded component cannot take this border itself.
		if (p_c == comp)
			throw new IllegalStateException();
		Dimension size = comp.getPreferredSize();
		// A copy, since a delegate may hand out its own shared insets.
		Insets insets = (Insets) border.getBorderInsets(p_c).clone();
		// The top inset grows to at least the component's preferred height. A delegate top of 3
		// and a component height of 16 give 16.
		insets.top = Math.max(insets.top, size.height);
		return insets;
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void mouseClicked(MouseEvent p_e) {
		forwardMouseEvent(p_e);
	}

	public void mouseEntered(MouseEvent p_e) {
		forwardMouseEvent(p_e);
	}

	public void mouseExited(MouseEvent p_e) {
		forwardMouseEvent(p_e);
	}

	public void mousePressed(MouseEvent p_e) {
		forwardMouseEvent(p_e);
	}

	public void mouseReleased(MouseEvent p_e) {
		forwardMouseEvent(p_e);
	}

	public void paintBorder(Component p_c, Graphics p_g, int p_x, int p_y,
			int p_width, int p_height) {
		if (p_c == comp)
			throw new IllegalStateException();
		Insets borderInsets = border.getBorderInsets(p_c);
		Insets compoundInsets = getBorderInsets(p_c);
		if (logger.isLoggable(Level.FINER))
			logger.log(Level.FINER, "border insets are " + borderInsets
					+ "; compound insets are " + compoundInsets);
		Dimension compSize = comp.getPreferredSize();
		// The width is capped so that 5 pixels stay free on each side. A host width of 100 and a
		// preferred width of 120 give 90.
		componentBounds = new Rectangle(5, 0, Math.min(p_width - 10,
				compSize.width), compSize.height);
		if (logger.isLoggable(Level.FINER))
			logger.log(Level.FINER, "painting component of preferred size "
					+ compSize + " in rectangle " + componentBounds);
		comp.setBounds(componentBounds);
		comp.validate();
		// The delegate is shifted down by half the top inset, so its top line runs through the
		// middle of the component.
		int borderYOffset = compoundInsets.top / 2;
		if (p_c != null && p_c.isOpaque()) {
			Color color = SwingUtils.findOpaqueBackground(p_c.getParent());
			p_g.setColor(color);
			// The strip above the line takes the nearest opaque ancestor background.
			p_g.fillRect(0, 0, p_c.getWidth(), borderYOffset);
			// A RoundedBorder leaves its 2x2 corners unpainted outside the arcs, so they are
			// filled with the background as well.
			if (border instanceof RoundedBorder) {
				p_g.fillRect(0, borderYOffset, 2, 2);
				p_g.fillRect(p_width - 2, borderYOffset, 2, 2);
				p_g.fillRect(0, p_height - 2, 2, 2);
				p_g.fillRect(p_width - 2, p_height - 2, 2, 2);
			}
		}

		// left
		Shape prevClip = p_g.getClip();
		// The left clip is the first 5 pixels; the right clip starts at the component's right
		// edge. The bottom clip lies under the component and reaches 2 pixels past each side.
		p_g.clipRect(0, 0, 5, p_c.getHeight());
		border.paintBorder(p_c, p_g, p_x, p_y + borderYOffset, p_width, p_height
				- borderYOffset);
		p_g.setClip(prevClip);
		// right
		p_g.clipRect(componentBounds.x + componentBounds.width, 0, p_c
				.getWidth()
				- (componentBounds.x + componentBounds.width), p_c.getHeight());
		border.paintBorder(p_c, p_g, p_x, p_y + borderYOffset, p_width, p_height
				- borderYOffset);
		p_g.setClip(prevClip);
		// bottom
		p_g.clipRect(componentBounds.x - 2, componentBounds.y
				+ componentBounds.height, compSize.width + 4, p_c.getHeight()
				- (componentBounds.y + componentBounds.height));
		border.paintBorder(p_c, p_g, p_x, p_y + borderYOffset, p_width, p_height
				- borderYOffset);
		p_g.setClip(prevClip);

		// The component is printed into a graphics context translated to its bounds. Its
		// foreground first takes the titled-border title color matching the host's enabled state.
		if (p_c instanceof Container) {
			Graphics paintExp = p_g.create(componentBounds.x,
					componentBounds.y, componentBounds.width,
					componentBounds.height);
			comp.setForeground(UIManager
					.getColor(p_c.isEnabled() ? "TitledBorder.titleColor"
							: "TitledBorder.disabletitleColor"));
			comp.printAll(paintExp);
			paintExp.dispose();
		} else
			throw new ClassCastException(
					"input component is not a container. It's a "
							+ p_c.getClass().getName());
	}
}
