/*
 * Keeps a check box and a target component in step: ticking the box shows or hides the target, and
 * the target being shown, hidden or resized pushes its visibility back into the box. The panel
 * reacts only once it is registered as ComponentListener, PropertyChangeListener and
 * ChangeListener; the constructor itself registers nothing. After each sync, updateState enables
 * the panel's contents only while the box is both selected and enabled, and makes the box's
 * enabled flag follow the target's.
 */
package app.ui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CollapsiblePanel extends JPanel implements ComponentListener, PropertyChangeListener,
		ChangeListener {

	private static final Logger logger = Logger
			.getLogger(CollapsiblePanel.class.getName());

	private JComponent target;
	private JCheckBox checkBox;

	public CollapsiblePanel(final JComponent target, final JCheckBox checkBox) {
		this.target = target;
		this.checkBox = checkBox;
	}

	/**
	 * Acts only on a mismatch, so the change event fired by setSelected finds the two already
	 * equal and stateChanged does nothing further.
	 */
	private void syncCheckBox(final ComponentEvent e) {
		if (this.checkBox.isSelected() != this.target.isVisible()) {
			if (CollapsiblePanel.logger.isLoggable(Level.FINER))
				CollapsiblePanel.logger.log(Level.FINER, e.getSource().getClass()
						.getName()
						+ " state " + toString());

			this.checkBox.setSelected(this.target.isVisible());
			this.updateState();
		}
	}

	public void componentHidden(final ComponentEvent e) {
		this.syncCheckBox(e);
	}

	public void componentMoved(final ComponentEvent e) {
	}

	public void componentResized(final ComponentEvent e) {
		this.syncCheckBox(e);
	}

	public void componentShown(final ComponentEvent e) {
		this.syncCheckBox(e);
	}

	protected void updateState() {
		// The panel's contents are enabled only when the box is both ticked and enabled; a
		// disabled box greys out everything.
		SwingUtils.setEnabledRecursive(this, this.checkBox.isSelected()
				&& this.checkBox.isEnabled());
		// Set after the recursive call, so the box's enabled state follows the target whatever
		// that call did to it.
		this.checkBox.setEnabled(this.target.isEnabled());
		this.repaint();
	}

	public void propertyChange(final PropertyChangeEvent event) {
		if (event.getSource() == this.target) {
			final String propertyName = event.getPropertyName();
			// Only enabled changes on the target count, and only when the box disagrees, so
			// repeated events cause no extra work.
			if (propertyName.equals("enabled")
					&& this.checkBox.isEnabled() != this.target.isEnabled())
				this.updateState();
		}
	}

	public void stateChanged(final ChangeEvent e) {
		// A disabled box never shows or hides the target.
		if (this.checkBox.isEnabled()) {
			if (this.checkBox.isSelected() != this.target.isVisible()) {
				if (CollapsiblePanel.logger.isLoggable(Level.FINER))
					CollapsiblePanel.logger.log(Level.FINER, e.getSource().getClass().getName()
							+ " state " + toString());

				this.target.setVisible(this.checkBox.isSelected());
				this.updateState();
			}
		}
		// The parent repaint runs for every change event, even ignored ones, so the area around a
		// collapsed target is redrawn.
		if (this.getParent() != null)
			this.getParent().repaint();
	}

}
