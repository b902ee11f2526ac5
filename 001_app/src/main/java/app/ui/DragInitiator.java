/*
 * Starts a Swing drag once a press on a component is followed by a drag of more than five pixels.
 * mousePressed stores the press, mouseDragged asks the component's TransferHandler to export a
 * drag that starts at that press, and mouseReleased forgets the press. The drop action comes from
 * the Shift and Ctrl keys and is narrowed to what the handler supports. The instance must be
 * registered both as a mouse listener and as a motion listener.
 */
package app.ui;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

@SuppressWarnings("SameParameterValue")
public class DragInitiator extends MouseAdapter implements MouseMotionListener
{
	private final int motionThreshold = 5;
	protected MouseEvent pressEvent;

	private int getDropAction(JComponent c, MouseEvent evt, TransferHandler th)
	{
		int action = DnDConstants.ACTION_NONE;
		// Only the left button can start a drag, and a missing handler also yields ACTION_NONE, so
		// mouseDragged never exports through a null handler.
		if ((th != null) && SwingUtilities.isLeftMouseButton(evt))
		{
			int srcActions = th.getSourceActions(c);
			int modifiers = evt.getModifiersEx();
			action = convertModifiersToDropAction(modifiers, srcActions);
		}
		return action;
	}

	private static int convertModifiersToDropAction(int modifiers, int supportedActions)
	{
		final int modifierMask = InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;
		int dropAction = DnDConstants.ACTION_NONE;

		// Shift alone gives move, Ctrl alone gives copy, and both give link. With neither key,
		// other modifiers are masked out, and the code prefers move, then copy, then link among
		// the supported actions.
		switch(modifiers & modifierMask)
		{
			case InputEvent.SHIFT_DOWN_MASK:
				dropAction = DnDConstants.ACTION_MOVE;
				break;
			case InputEvent.CTRL_DOWN_MASK:
				dropAction = DnDConstants.ACTION_COPY;
				break;
			case modifierMask:
				dropAction = DnDConstants.ACTION_LINK;
				break;
			default:
				if ((supportedActions & DnDConstants.ACTION_MOVE) != 0)
				{
					dropAction = DnDConstants.ACTION_MOVE;
				}
				else if ((supportedActions & DnDConstants.ACTION_COPY) != 0)
				{
					dropAction = DnDConstants.ACTION_COPY;
				}
				else if ((supportedActions & DnDConstants.ACTION_LINK) != 0)
				{
					dropAction = DnDConstants.ACTION_LINK;
				}
		}

		// Example: with Ctrl held and only MOVE supported, COPY & MOVE is ACTION_NONE, so no drag
		// starts.
		return dropAction & supportedActions;
	}

	public void mouseDragged(MouseEvent evt)
	{
		if (pressEvent != null)
		{
			Point point = evt.getPoint();
			if (point.distance(pressEvent.getPoint()) > motionThreshold)
			{
				JComponent c = (JComponent) evt.getSource();
				TransferHandler th = c.getTransferHandler();
				int action = getDropAction(c, evt, th);
				if (action != DnDConstants.ACTION_NONE)
				{
					th.exportAsDrag(c, pressEvent, action);
					// Clearing the press stops the same press from exporting a second time. When
					// the action is NONE the press is kept, so a later drag event can still start
					// the drag.
					pressEvent = null;
				}
			}
		}
	}

	public void mouseMoved(MouseEvent evt)
	{
		// Do nothing
	}

	public void mousePressed(MouseEvent evt)
	{
		pressEvent = evt;
	}

	public void mouseReleased(MouseEvent evt)
	{
		pressEvent = null;
	}
}
