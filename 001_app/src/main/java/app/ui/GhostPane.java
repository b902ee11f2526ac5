/*
 * Draws a translucent drag image with a soft shadow over other components. displayAt stores the
 * image, builds the shadow and shows the pane. moveTo converts a screen point to pane coordinates
 * and repaints only the affected area. paintComponent draws the shadow and then the image through
 * the alpha composite, which the constructor sets to half opacity.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.graphics.ShadowRenderer;

@SuppressWarnings("unused")
public class GhostPane extends JComponent
{
	private AlphaComposite composite;
	private BufferedImage ghostImage = null;
	private BufferedImage blurredImage;
	private Point location = new Point(0,0);
	private int offsetY = 0;
	private int offsetX = 0;

	public void displayAt(final BufferedImage ghostImg, final Point whereAt)
	{
		ghostImage = ghostImg;
		// The shadow is built once per displayAt, with size 2, opacity 0.15 and the UI colour
		// "menuText", and is reused on every move.
		blurredImage = new ShadowRenderer(2, 0.15f, UIManager.getColor("menuText")).createShadow(ghostImage);
		moveTo(whereAt);
		setVisible(true);
	}

	public void hideGhost()
	{
		setVisible(false);
	}

	public void moveTo(final Point whereAt)
	{
		final Point oldLocation = location;
		final Point next = location = whereAt;
		// location, next and whereAt are one Point object, so the in-place conversion means next
		// holds pane coordinates before the rectangles are built.
		SwingUtilities.convertPointFromScreen(location, this);

		// Prepare to repaint
		if (ghostImage == null)
			return;

		// The union covers the image and the shadow at both the old and the new place, because
		// their sizes can differ. This erases the old ghost and draws the new one in a single
		// repaint.
		final Rectangle newRect = new Rectangle(next.x+offsetX, next.y+offsetY, ghostImage.getWidth(), ghostImage.getHeight());
		newRect.add(new Rectangle(oldLocation.x+offsetX, oldLocation.y+offsetY, ghostImage.getWidth(), ghostImage.getHeight()));
		newRect.add(new Rectangle(next.x+offsetX, next.y+offsetY, blurredImage.getWidth(), blurredImage.getHeight()));
		newRect.add(new Rectangle(oldLocation.x+offsetX, oldLocation.y+offsetY, blurredImage.getWidth(), blurredImage.getHeight()));
		repaint(newRect);
	}

	public void paintComponent(final Graphics g)
	{
		if (ghostImage == null || location == null)
			return;
		final Graphics2D g2d = (Graphics2D) g;

		// The composite is set before both draws, so the shadow and the image are equally
		// translucent.
		g2d.setComposite(composite);
		final int xc = (int) (location.getX() + offsetX);
		final int yc = (int) (location.getY() + offsetY);
		g2d.drawImage(blurredImage, xc, yc, null);
		// The image is drawn after the shadow so that it sits on top.
		g2d.drawImage(ghostImage, xc, yc, null);
	}

	public GhostPane()
	{
		setOpacity(0.5f);
	}

	/**
	 * The alpha must be within 0 to 1, otherwise AlphaComposite.getInstance throws
	 * IllegalArgumentException. The new value takes effect at the next paint.
	 */
	public void setOpacity(float alpha)
	{
		composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
	}
}
