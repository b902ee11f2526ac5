/*
 * Button look-and-feel delegate that paints a rounded vertical gradient background. It lets a
 * button shrink to a short form given by a SHORT_TEXT client property, or by a SHORT_ICON client
 * property or action value. The minimum size is measured from that short form. When the full label
 * is wider than the text area, paintText draws the short text centred, or the short icon, in its
 * place. update fills opaque buttons with the panel colour and shifts painting one pixel while the
 * button is pressed or selected, matching ButtonBorder.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class ShortTextButtonUI extends BasicButtonUI {
	/**
	 * These three colours are read from UIManager in installDefaults and stay null until a button
	 * has been installed.
	 */
	private Color disabledBackground;

	private Color panelBackground;

	private Color disabledForeground;

	/**
	 * Each call returns a new instance, because the colour fields are cached per instance.
	 */
	public static ComponentUI createUI(JComponent button) {
		return new ShortTextButtonUI();
	}

	@Override
	public Dimension getMinimumSize(JComponent component) {
		AbstractButton abstractButton = (AbstractButton) component;
		// Short text is swapped in temporarily so the base class measures it, and then the full
		// text is restored; both setText calls can fire text property change events.
		if (abstractButton.getClientProperty("SHORT_TEXT") instanceof String) {
			String text = abstractButton.getText();
			abstractButton.setText((String) abstractButton.getClientProperty("SHORT_TEXT"));
			Dimension dimension = super.getMinimumSize(component);
			abstractButton.setText(text);
			return dimension;
		} else if (abstractButton.getClientProperty("SHORT_ICON") instanceof Icon
				|| abstractButton.getAction() != null && abstractButton.getAction().getValue("SHORT_ICON") instanceof Icon) {
			// The client property takes precedence over the action's SHORT_ICON value.
			Icon icon = abstractButton.getClientProperty("SHORT_ICON") instanceof Icon
					? (Icon) abstractButton.getClientProperty("SHORT_ICON")
					: (Icon) abstractButton.getAction().getValue("SHORT_ICON");
			// The icon size plus 7, which equals ButtonBorder's left and right insets (3 plus 4);
			// a 16 by 16 icon gives 23 by 23.
			return new Dimension(icon.getIconWidth() + 7, icon.getIconHeight() + 7);
		}
		return super.getMinimumSize(component);
	}

	@Override
	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		// Non-opaque, so update skips the panel-colour fill and the corners outside the rounded
		// gradient stay unpainted.
		b.setOpaque(false);
		this.disabledBackground = UIManager.getColor("Button.disableBackground");
		this.panelBackground = UIManager.getColor("Panel.background");
		this.disabledForeground = UIManager.getColor("Button.disableForeground");
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;
		// The gradient is drawn only when the border is painted, so borderless buttons show just
		// their text and icon.
		if (b.isBorderPainted()) {
			paintGradientBackground(g, c);
		}
		super.paint(g, c);
	}

	static final boolean isDefaultBackground(Component c) {
		// Compares with equals against the button background that UIManager currently reports.
		return c.getBackground().equals(UIManager.getColor("Button.background"));
	}

	protected Color[] getButtonColors(JComponent b) {
		AbstractButton btn = (AbstractButton) b;
		ButtonModel model = btn.getModel();
		if (b.isEnabled()) {
			// Enabled buttons derive their shades from their own background, adjusted for
			// rollover.
			return ColorCodec.createShadesAdjusted(b.getBackground(), model.isRollover());
		} else {
			if (isDefaultBackground(b)) {
				return ColorCodec.createShades(this.disabledBackground);
			} else {
				// A disabled button with a custom background is blended with the disabled
				// background, using factor 2 for the disabled colour when its luminance is below
				// 100 and 1 otherwise, and shades are derived from the result.
				return ColorCodec.createShades(
						ColorCodec.blend(b.getBackground(), 1.0, this.disabledBackground,
								ColorCodec.luminance(this.disabledBackground) < 100 ? 2
										: 1));
			}
		}
	}

	protected void paintGradientBackground(Graphics g, JComponent c) {
		// The gradient runs top to bottom from shade 1 to shade 2. It fills a rounded rectangle 2
		// pixels smaller than the component with 6-pixel corners, the same geometry ButtonBorder
		// outlines.
		Color[] buttonColors = getButtonColors(c);
		((Graphics2D) g).setPaint(new GradientPaint(0, 0, buttonColors[1], 0,
				c.getHeight(), buttonColors[2]));
		((Graphics2D) g).fillRoundRect(0, 0, c.getWidth() - 2,
				c.getHeight() - 2, 6, 6);
	}

	@Override
	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
			Rectangle textRect, Rectangle iconRect) { // we don't want focus
														// rectangles
	}

	@Override
	protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
		AbstractButton abstractButton = (AbstractButton) c;
		// The normal icon is painted unless a short icon exists and the button is at exactly its
		// minimum width, which means it has shrunk to the short form.
		if (!(abstractButton.getClientProperty("SHORT_ICON") instanceof Icon
				|| (abstractButton.getAction() != null && abstractButton.getAction().getValue("SHORT_ICON") instanceof Icon))
				|| c.getSize().width != c.getMinimumSize().width) {
			super.paintIcon(g, c, iconRect);
		} else {
			Icon icon = abstractButton.getClientProperty("SHORT_ICON") instanceof Icon
					? (Icon) abstractButton.getClientProperty("SHORT_ICON")
					: (Icon) abstractButton.getAction().getValue("SHORT_ICON");
			// While pressed and armed, the icon moves by the text shift offset, in step with the
			// text.
			if (abstractButton.getModel().isPressed()
					&& abstractButton.getModel().isArmed()) {
				icon.paintIcon(c, g, 3 + getTextShiftOffset(), 3
						+ getTextShiftOffset());
			} else {
				icon.paintIcon(c, g, 3, 3);
			}
		}
	}

	@Override
	protected void paintText(Graphics g, AbstractButton b, Rectangle textRect,
			String text) {
		SwingUtils.applyDesktopHints(g);
		g.setFont(b.getFont());
		FontMetrics fontMetrics = b.getFontMetrics(b.getFont());
		if (b.isEnabled()) {
			g.setColor(b.getForeground());
		} else {
			g.setColor(this.disabledForeground);
		}
		String fullText = b.getText();
		// The short form is used only when the full text is wider than textRect and some short
		// text or short icon exists.
		if (fontMetrics.stringWidth(fullText) > textRect.width
				&& (b.getClientProperty("SHORT_TEXT") instanceof String
						|| b.getClientProperty("SHORT_ICON") instanceof Icon
						|| (b.getAction() != null && b.getAction().getValue(
								"SHORT_ICON") instanceof Icon))) {
			// Short text is centred horizontally; with textRect width 40 and string width 20, it
			// starts 10 pixels in, plus the shift offset.
			String shortText = (String) b.getClientProperty("SHORT_TEXT");
			// Short text wins over a short icon. The short icon is drawn in place of the text only
			// when the button has no regular icon; otherwise nothing is drawn.
			if (shortText != null) {
				g.drawString(shortText, textRect.x + getTextShiftOffset()
						+ (textRect.width - fontMetrics.stringWidth(shortText)) / 2,
						textRect.y + fontMetrics.getAscent()
								+ getTextShiftOffset());
			} else if (b.getIcon() == null
					&& (b.getClientProperty("SHORT_ICON") instanceof Icon || (b
							.getAction() != null && b.getAction().getValue(
							"SHORT_ICON") instanceof Icon))) {
				Icon icon = b.getClientProperty("SHORT_ICON") instanceof Icon ? (Icon) b
						.getClientProperty("SHORT_ICON") : (Icon) b.getAction()
						.getValue("SHORT_ICON");
				if (b.getModel().isPressed() && b.getModel().isArmed()) {
					icon.paintIcon(b, g, 3 + getTextShiftOffset(), 3
							+ getTextShiftOffset());
				} else {
					icon.paintIcon(b, g, 3, 3);
				}
			}
		} else {
			// The full text is drawn left-aligned in textRect, with its baseline at the top plus
			// the font ascent.
			g.drawString(fullText, textRect.x + getTextShiftOffset(), textRect.y
					+ fontMetrics.getAscent() + getTextShiftOffset());
		}
	}

	@Override
	public void update(Graphics g, JComponent c) {
		Insets insets;
		// Without a border, the whole component is treated as having zero insets.
		if (c.getBorder() == null) { // no border
			insets = new Insets(0, 0, 0, 0);
		} else {
			insets = c.getBorder().getBorderInsets(c);
		}
		// Just a fill on the whole component
		if (c.isOpaque()) {
			g.setColor(this.panelBackground);
			// Half of each inset is left unfilled. ButtonBorder's insets 3, 3, 4, 4 give a fill
			// starting at 1, 1 with width and height each reduced by 3.
			g.fillRect(insets.left / 2, insets.top / 2, c.getWidth()
					- (insets.left + insets.right - 1) / 2, c.getHeight()
					- (insets.top + insets.bottom - 1) / 2);
		}
		ButtonModel model = ((AbstractButton) c).getModel();
		// Pressed means armed and pressed, or selected. The one-pixel shift matches the shift
		// ButtonBorder applies to its outline.
		boolean pushed = (model.isArmed() && model.isPressed())
				|| model.isSelected();
		if (pushed) {
			g.translate(1, 1);
		}
		paint(g, c);
		// The translation is undone so later painting with this Graphics is not offset.
		if (pushed) {
			g.translate(-1, -1);
		}
	}
}
