/*
 * Key listener that runs the owning DoubleFieldVerifier's verify on its text field after every key
 * release, so validation follows typing.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class DoubleFieldKeyListener extends KeyAdapter {

	final JTextField field;

	final DoubleFieldVerifier owner;

	DoubleFieldKeyListener(DoubleFieldVerifier owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	@Override public void keyReleased(KeyEvent e) {
		this.owner.verify(field);
	}

}
