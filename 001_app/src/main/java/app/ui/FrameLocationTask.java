/*
 * Runnable that moves a frame to the origin of the given bounds, shifted down by the top inset.
 */
package app.ui;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;

final class FrameLocationTask implements Runnable {
	Frame frame;
	Rectangle bounds;
	Insets insets;

	@Override
	public void run() {
		frame.setLocation(bounds.x, bounds.y + insets.top);
	}
}
