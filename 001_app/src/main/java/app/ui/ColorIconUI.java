/*
 * Button UI that draws the button as a rounded swatch filled with the COLOR value of the button's
 * Action, with a border and a hand cursor on hover. Minimum, maximum and preferred size all return
 * the same square, scaled by the Label.font size. Installing the UI reloads a Reloadable icon,
 * sets a border and adds the hover listener, which uninstalling removes.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;

public class ColorIconUI extends BasicButtonUI {
	public static ComponentUI createUI( JComponent component) {
		return new ColorIconUI();
	}

	private static void installBorder( JComponent b, String name) {
		Border border = b.getBorder();
		// Only a missing border or one set by the look and feel (a UIResource) is replaced, so a
		// border the application set stays.
		if ( ( border == null) || ( border instanceof UIResource)) {
			Border defaultBorder = UIManager.getBorder( name);
			if ( defaultBorder == null) {
				// Falls back to a RoundedBorder when UIManager has no ColorIcon.border entry.
				defaultBorder = new RoundedBorder( null);
			}
			b.setBorder( defaultBorder);
		}
	}

	/**
	 * createUI returns a new UI for each component, so each button gets its own listener.
	 */
	private final HoverCursorListener mouseListener = new HoverCursorListener();

	private final Dimension preferredSize = new DimensionUIResource( 17,
			17);

	@Override
	public Dimension getMaximumSize( JComponent c) {
		return getPreferredSize( c);
	}

	@Override
	public Dimension getMinimumSize( JComponent c) {
		return getPreferredSize( c);
	}

	@Override
	public Dimension getPreferredSize( JComponent c) {
		int prefWidth = preferredSize.width, prefHeight = preferredSize.height;
		// Example: a 14-point label font gives 17 * 14 / 11 = 21.6, rounded to 22, so the swatch
		// is 22 by 22; an 11-point font keeps it at 17.
		if ( UIManager.getFont( "Label.font") != null) {
			prefWidth = prefHeight = Math.round(
					prefWidth * UIManager.getFont( "Label.font").getSize()
							/ 11.0f );
		}
		return new Dimension( prefWidth, prefHeight);
	}

	@Override
	protected String getPropertyPrefix() {
		return "ColorIcon.";
	}

	@Override
	protected void installDefaults( AbstractButton b) {
		if ( b.getIcon() instanceof Reloadable) {
			(( (Reloadable) b.getIcon()))
					.reload();
		}
		super.installDefaults( b);
		installBorder( b, getPropertyPrefix() + "border");
	}

	@Override
	protected void installListeners( AbstractButton b) {
		super.installListeners( b);
		b.addMouseListener( mouseListener);
	}

	@Override
	public void paint( Graphics g, JComponent c) {
		// The button must have an Action holding a COLOR value; getAction() returning null makes
		// this throw.
		g.setColor(
				(Color) (( AbstractButton) c).getAction().getValue( "COLOR"));
		g.fillRoundRect( 0, 0, c.getSize().width - 1, c.getSize().height - 1,
				6, 6);
		Border b = c.getBorder();
		if ( b != null) {
			b.paintBorder( c, g, 0, 0, c.getSize().width, c.getSize().height);
		}
	}

	@Override
	protected void uninstallListeners( AbstractButton b) {
		b.removeMouseListener( mouseListener);
		super.uninstallListeners( b);
	}
}
