/*
 * Static Swing helpers. They build scaled HTML panes, turn icons into inline PNG img tags and walk
 * parent chains. They also enable whole component trees, place popups near the mouse pointer
 * inside the screen's usable area, raise windows on the event thread and highlight text matches.
 * The private constructor prevents instances.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public final class SwingUtils {
	private static final Logger logger = Logger.getLogger(SwingUtils.class.getName());
	private static boolean loaded = false;
	private static Map<GraphicsConfiguration, Insets> insetsCache = new HashMap<GraphicsConfiguration, Insets>();
	private static final Insets defaultInsets = new Insets(0, 100, 100, 100);

	public static JPanel createOpaquePanel() {
		final JPanel panel = new JPanel(new GridBagLayout());
		// Non-opaque, so the parent's background shows through behind the GridBag layout.
		panel.setOpaque(false);
		return panel;
	}

	public static JTextPane createHtmlPane(
			String html,
			final float scale,
			final int baseWidth,
			final int baseHeight,
			final int maxHeight,
			final Integer alignment,
			final HyperlinkListener hyperlinkListener) {
		// Delegates to the six-argument overload and adds the listener only when one is given.
		final JTextPane t = createHtmlPane(html, scale, baseWidth, baseHeight, maxHeight, alignment);
		if (hyperlinkListener != null) t.addHyperlinkListener(hyperlinkListener);
		return t;
	}

	/**
	 * Creates scalable HTML pane
	 * WARNING: this pane has predefined 'a' element style: `<a href="">`
	 * @param html text to display in HTML style
	 * @param scale scaling factor applied to the pane font
	 * @param baseWidth base pane width
	 * @param baseHeight width used once the content is taller than maxHeight
	 * @param maxHeight height above which the pane switches to baseHeight as its width
	 * @param alignment StyleConstants paragraph alignment, or null to keep the default
	 * @return scalable HTML-viewer component
	 */
	public static JTextPane createHtmlPane(
			String html,
			final float scale,
			final int baseWidth,
			final int baseHeight,
			final int maxHeight,
			final Integer alignment) {
		final JTextPane t = new ScaledHtmlPane(new DefaultStyledDocument(), baseWidth, baseHeight, scale, maxHeight);
		// Switching the content type installs the HTML editor kit and a new document for it, so
		// the text is set afterwards.
		t.setContentType("text/html");
		t.setEditable(false);
		t.setFocusable(false);
		t.setOpaque(false);
		t.setMargin(new Insets(0, 0, 0, 0));
		// ScaledHtmlPane.setText adds the html wrapper and line breaks itself.
		t.setText(html);
		if (alignment != null) {
			final StyledDocument doc = t.getStyledDocument();
			final SimpleAttributeSet attribute = new SimpleAttributeSet();
			StyleConstants.setAlignment(attribute, alignment);
			// Applies the alignment to every paragraph; the false flag merges it with existing
			// attributes instead of replacing them.
			doc.setParagraphAttributes(0, doc.getLength(), attribute, false);
		}
		return t;
	}
	
	public static String iconToHtml(final Icon icon) throws IOException {
		return iconToHtml(icon, null);
	}

	public static String iconToHtml(final Icon icon, final String className) throws IOException {
		final int w = icon.getIconWidth();
        final int h = icon.getIconHeight();
		final BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = img.createGraphics();
		// Paints at the icon's reported size into an ARGB buffer and passes a null component.
		icon.paintIcon(null, g, 0, 0 );
		g.dispose();
		try (final ByteArrayOutputStream os = new ByteArrayOutputStream()) {
			// Encodes the pixels as PNG and embeds them as a base64 data URI; a 16x16 icon yields
			// width="16" height="16".
			ImageIO.write(img, "PNG", os);
			String imgTag = "<img ";
			if (className != null && !className.isEmpty()) {
				imgTag += "class=\"" + className + "\" ";
			}
			imgTag += "src='data:image/png;base64," + new Base64Encoder().encode(os.toByteArray())
					+ "' alt='' width=\"" + w + "\" height=\"" + h + "\"/>";
			return imgTag;
		}
	}

	/** Finds first opaque background color up the parent chain */
	public static Color findOpaqueBackground(final Component component) {
		// Returns null when no ancestor is opaque with a non-null background.
		if (component == null) return null;
		if (component.isOpaque() && component.getBackground() != null) {
			return component.getBackground();
		}
		return findOpaqueBackground(component.getParent());
	}

	public static Frame findFrame(final Component component) {
		if (component == null) return null;
		if (component instanceof Frame) return (Frame) component;
		// Walks up the parents until a Frame is found; returns null when the chain ends first.
		return findFrame(component.getParent());
	}

	public static void setEnabledRecursive(final Container container, final boolean enabled) {
		for (final Component component : container.getComponents()) {
			boolean toSet = true;
			if (component instanceof JComponent) {
				// A PERMANENT_ENABLE client property fixes the component's state regardless of the
				// requested value, but its children are still visited.
				Boolean permanentSetting = (Boolean)((JComponent) component).getClientProperty("PERMANENT_ENABLE");
				if (permanentSetting != null) {
					component.setEnabled(permanentSetting);
					toSet = false;
				}
			}
			// Skips components already in the requested state.
			if (toSet && component.isEnabled() != enabled) {
				component.setEnabled(enabled);
			}
			if (component instanceof Container) {
				// Recurses into every child that is a Container, which includes every Swing
				// component.
				setEnabledRecursive((Container) component, enabled);
			}
		}
	}

	public static void positionPopup(final Component component, final int relativePosition) {
		// relativePosition SwingConstants.RIGHT prefers the right side of the pointer, any other value prefers the left side
		final int gap = 20;
		// Uses the screen under the mouse pointer, not the screen the component is on.
		final GraphicsDevice device = MouseInfo.getPointerInfo().getDevice();
		final GraphicsConfiguration graphicsConfiguration = device.getDefaultConfiguration();
		final Rectangle screenBounds = graphicsConfiguration.getBounds();
		final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(graphicsConfiguration);
		screenBounds.setLocation(screenBounds.x + screenInsets.left, screenBounds.y + screenInsets.top);
		screenBounds.setSize(screenBounds.width - screenInsets.right, screenBounds.height - screenInsets.bottom);
		Dimension p = component.getSize();
		// A 0x0 component has not been sized yet, so its preferred size is used instead.
		if (p == null || ((p.width == 0) && (p.height == 0))) {
			p = component.getPreferredSize();
		}
		final Point location = MouseInfo.getPointerInfo().getLocation();
		// The default candidate lies left of the pointer with a 20-pixel gap: pointer x 500 and
		// width 300 give x 180.
		boolean isLeftFits = location.x - p.width - gap >= screenBounds.x;
		boolean isRightFits = location.x + p.width  + gap <= screenBounds.x + screenBounds.width;
		int x = location.x - p.width - gap;
		int y;
		int secondary_x = location.x + gap;
		// For RIGHT, the left and right candidates and their fit flags are swapped, so the same
		// cascade prefers the right side.
		if (SwingConstants.RIGHT == relativePosition) {
			final boolean leftFits = isLeftFits;
			isLeftFits = isRightFits;
			isRightFits = leftFits;
			final int leftX = x;
			//noinspection SuspiciousNameCombination
			x = secondary_x;
			secondary_x = leftX;
		}
		// Tries the preferred side, then the other side, then above the pointer, then below it,
		// and finally the screen's left edge. Side placements are centred vertically on the
		// pointer and clamped to the screen.
		if (isLeftFits) {
			y = clampToScreenY(screenBounds, p, location);
		} else if (isRightFits) {
			x = secondary_x;
			y = clampToScreenY(screenBounds, p, location);
		} else if (location.y - p.height - gap >= screenBounds.y) {
			// Centred horizontally on the pointer and clamped so the popup stays within the screen
			// width.
			x = Math.max(Math.min(screenBounds.x + screenBounds.width - p.width, location.x - p.width / 2), screenBounds.x);
			y = location.y - p.height - gap;
		} else if (location.y + p.height + gap <= screenBounds.y + screenBounds.height) {
			x = Math.max(Math.min(screenBounds.x + screenBounds.width - p.width, location.x - p.width / 2), screenBounds.x);
			y = location.y + gap;
		} else {
			y = clampToScreenY(screenBounds, p, location);
			x = screenBounds.x;
		}
		component.setLocation(x, y);
	}

	/**
	 * Clamp component Y location to allowed screen area
	 * @param screenBounds allowed (without Insets) screen bounds
	 * @param componentSize actual component size
	 * @param targetLocation target location for this component
	 * @return final allowed Y-coordinate (cannot place out of bounds)
	 */
	protected static int clampToScreenY(final Rectangle screenBounds, final Dimension componentSize, final Point targetLocation) {
		// Centres on the target y, then limits it so the bottom stays on screen, and finally keeps
		// the top at or below screenBounds.y, so the top wins for an oversized component. Example:
		// area 0..1000, height 200 and target 950 give min(850, 800) = 800.
		final int y = Math.min(targetLocation.y - componentSize.height / 2, screenBounds.y + screenBounds.height - componentSize.height);
		return Math.max(screenBounds.y, y);
	}

	public static boolean isDarkDesktop() {
		// Treats a desktop colour whose ColorCodec luminance is below 100 as dark.
		return ColorCodec.luminance(UIManager.getColor("desktop")) < 100;
	}

	public static void showWindow(final Window window) {
		// Off the event thread, the call re-posts itself through ShowWindowTask and returns at
		// once.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new ShowWindowTask(window));
			return ;
		}
		if (!window.isVisible()) {
			window.setVisible(true);
		} else if (window instanceof Frame) {
			final Frame f = (Frame) window;
			// Clears only the iconified bit, so a minimised frame is restored while keeping its
			// maximised state.
			f.setExtendedState(f.getExtendedState() & ~Frame.ICONIFIED);
		}
		window.toFront();
	}

	@SuppressWarnings({"unchecked"})
	public static final void applyDesktopHints(final Graphics g) {
		// The desktop's font rendering hints; the property may be null, and then nothing is added.
		final Map<Object, Object> hints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
		if (hints != null && g instanceof Graphics2D) ((Graphics2D) g).addRenderingHints(hints);
	}

	public static void highlightMatches(final JTextComponent component, String query, final boolean ignoreCase, final Color color) {
		if (query == null || query.isEmpty() || component == null) return;
		// Lower-cases both the query and the text for case-insensitive matching.
		if (ignoreCase) query = query.toLowerCase();
		final String textToSearch = ignoreCase
				? component.getText().toLowerCase()
				: component.getText();
		if (component != null && textToSearch.contains(query)) {
			final Highlighter highlighter = component.getHighlighter();
			int start = textToSearch.indexOf(query);
			int end;
			while ( start >= 0) {
				end = start + query.length();
				try {
					// Existing highlights are kept, and each match adds a painter of the given
					// colour; rejected offsets are skipped.
					highlighter.addHighlight(start, end, new DefaultHighlighter.DefaultHighlightPainter(color));
				} catch (BadLocationException ex) {
					// ignore
				}
				// Searching again from start + 1 also finds overlapping matches: "aa" in "aaa"
				// highlights 0-2 and 1-3.
				start = textToSearch.indexOf(query, start + 1);
			}
		}
	}

	private SwingUtils() {
	}
}
