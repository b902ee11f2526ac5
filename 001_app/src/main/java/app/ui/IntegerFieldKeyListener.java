/*
 * Key listener that checks the owning IntegerFieldVerifier's field again after every key release,
 * then repaints the field so its current state shows.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class IntegerFieldKeyListener extends KeyAdapter {

	final JTextField field;

	final IntegerFieldVerifier owner;

	IntegerFieldKeyListener(IntegerFieldVerifier owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	@Override public void keyReleased(KeyEvent e) {
		this.owner.verify(field);
		field.repaint();
	}

}
