/*
 * An action that, when performed, shows the window stored with setFrame, and that names itself by
 * its Action.NAME value in toString.
 */
package app.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class FrameOpenerAction<T extends Window> extends ActionBase implements WindowAction<T> {

	private T frame;

	/**
	 * Protected, so instances come only from subclasses or from this package.
	 */
	protected FrameOpenerAction() {
	}

	public void actionPerformed(ActionEvent e) {
		SwingUtils.showWindow(getWindow());
	}

	@Override
	public T getWindow() {
		return this.frame;
	}

	public void setFrame(T frame) {
		this.frame = frame;
	}

	public String toString() {
		return "frame opener named \"" + this.getValue(Action.NAME) + "\"";
	}

}
