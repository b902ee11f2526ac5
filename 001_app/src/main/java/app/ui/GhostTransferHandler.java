/*
 * Adds a ghost image to Swing drag and drop. createTransferable gets the data from the subclass,
 * and when it is non-null it renders a subclass-built component into an ARGB image, shows it in
 * ghostPane at the pointer and registers this handler for "dropLocation" changes on each drop
 * target. exportDone hides the ghost and removes those listeners. Subclasses supply the three
 * abstract methods, the propertyChange handling and ghostPane.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public abstract class GhostTransferHandler extends TransferHandler implements PropertyChangeListener
{
	private static final Logger logger = Logger.getLogger(GhostTransferHandler.class.getName());
	/**
	 * This must be set before a drag starts, because both initGhostPane and exportDone call it.
	 */
	protected GhostPane ghostPane;

	protected abstract JComponent createDragComponent(final JComponent dragSource, final Transferable transferable);
	protected abstract Transferable buildTransferable(final JComponent dragSource);
	protected abstract Collection<JComponent> getDropTargets();

	protected Transferable createTransferable(final JComponent dragSource)
	{
		if (logger.isLoggable(Level.FINER))
			logger.log(Level.FINER, "creating transferable for "+dragSource);
		final Transferable t = buildTransferable(dragSource);
		if (t != null)
			initGhostPane(dragSource, t);
		return t;
	}

	public void exportDone(final JComponent source, final Transferable data, final int action)
	{
		if (logger.isLoggable(Level.FINER))
			logger.log(Level.FINER, "clearing ghost pane");
		super.exportDone(source, data, action);
		ghostPane.hideGhost();

		// getDropTargets should return the same components here as at drag start, so that every
		// listener added there is removed.
		for (final JComponent droppable : getDropTargets())
			droppable.removePropertyChangeListener("dropLocation", this);
	}

	public void initGhostPane(final JComponent dragSource, final Transferable transferable)
	{
		if (logger.isLoggable(Level.FINER))
			logger.log(Level.FINER, "initiliazing ghost pane");
		for (final JComponent droppable : getDropTargets())
			droppable.addPropertyChangeListener("dropLocation", this);

		final JComponent dragComp = createDragComponent(dragSource, transferable);
		// The image size is the preferred size truncated to int, and a zero width or height makes
		// the BufferedImage constructor throw IllegalArgumentException.
		final BufferedImage image = new BufferedImage((int) dragComp.getPreferredSize().getWidth(), (int) dragComp.getPreferredSize().getHeight(), BufferedImage.TYPE_INT_ARGB);
		final Graphics g = image.createGraphics();
		dragComp.printAll(g);

		// The pointer location is in screen coordinates, and GhostPane.moveTo converts it to pane
		// coordinates.
		ghostPane.displayAt(image, MouseInfo.getPointerInfo().getLocation());
		g.dispose();
	}
}
