/*
 * Creates the owner's window if none exists yet, loads it from the owner's context and title, then
 * stores it as the frame.
 */
package app.ui;

import java.awt.Window;

class LazyWindowInitializer implements Runnable {
	final LazyWindow owner;
	LazyWindowInitializer(LazyWindow owner) {
		super();
		this.owner = owner;
	}

	@SuppressWarnings("unchecked") @Override public void run() {
    if(owner.peekWindow()==null) {
      Window w = owner.createWindow();
      ((StorableComponent)w).load(owner.context, owner.title);
      owner.setFrame(w);
    }
	}
}
