/*
 * When run, stores a new 100 by 100 JButton in ButtonHolder.button.
 */
package app.ui;

import javax.swing.JButton;

final class ButtonInitializer implements Runnable {
	@Override
	public void run() {
		ButtonHolder.button = new JButton();
		ButtonHolder.button.setSize( 100, 100);
	}
}
