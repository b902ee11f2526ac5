/*
 * Animation that toggles the root pane's "FLICKER_MODAL" property on each progress step and
 * removes the property at the end.
 */
package app.ui;

import javax.swing.JFrame;

final class FlickerModalEffect extends FadeAnimation {
	JFrame frame;
	private boolean flickerOn;

	@Override
	public void setProgress(float progress) {
		// The flag starts false, so the first step stores false and the next stores true.
		frame.getRootPane().putClientProperty("FLICKER_MODAL", flickerOn);
		flickerOn = !flickerOn;
		frame.repaint();
	}

	@Override
	public void end() {
		frame.getRootPane().putClientProperty("FLICKER_MODAL", null);
		frame.repaint();
	}
}
