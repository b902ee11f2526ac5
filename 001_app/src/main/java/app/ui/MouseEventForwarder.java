/*
 * Relays mouse events received on another component to every mouse listener of holder's check box,
 * so the check box reacts as if it had been used itself. Clicked, entered, exited and released
 * events are reused, with their source swapped to the check box and restored afterwards. Pressed
 * events get a newly built event instead.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Permet le partage de la messagerie de sourie entre deux component
 *
 */
class MouseEventForwarder implements MouseListener {

    CheckBoxTextPanel holder;

    @Override
    public void mouseClicked(MouseEvent e) {
        Object source = e.getSource();
        e.setSource(holder.getCheckBox());
        for (MouseListener l : holder.getCheckBox().getMouseListeners()) {
            l.mouseClicked(e);
        }
        // Restoring the source keeps the event correct for any listener notified after this one.
        e.setSource(source);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        Object source = e.getSource();
        e.setSource(holder.getCheckBox());
        for (MouseListener l : holder.getCheckBox().getMouseListeners()) {
            l.mouseEntered(e);
        }
        e.setSource(source);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        Object source = e.getSource();
        e.setSource(holder.getCheckBox());
        for (MouseListener l : holder.getCheckBox().getMouseListeners()) {
            l.mouseExited(e);
        }
        e.setSource(source);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Placed at the check box's own x and y position in its parent rather than at the pointer;
        // the received event stays untouched.
        MouseEvent pressed =
                new MouseEvent(holder.getCheckBox(), e.getID(), e.getWhen(), e.getModifiers(),
                        holder.getCheckBox().getX(), holder.getCheckBox().getY(),
                        e.getClickCount(), e.isPopupTrigger(), e.getButton());
        for (MouseListener l : holder.getCheckBox().getMouseListeners()) {
            l.mousePressed(pressed);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Object source = e.getSource();
        e.setSource(holder.getCheckBox());
        for (MouseListener l : holder.getCheckBox().getMouseListeners()) {
            l.mouseReleased(e);
        }
        e.setSource(source);
    }

}
