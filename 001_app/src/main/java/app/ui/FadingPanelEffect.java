/*
 * Fade animation that puts a translucent overlay colour into the panel's "FADING_COLOR" client
 * property on each step and removes it when the animation ends.
 */
package app.ui;

import java.awt.Color;

import javax.swing.JPanel;

final class FadingPanelEffect extends FadeAnimation {
	JPanel panel;
	Color color;

	@Override
	public void setProgress(float progress) {
		// Alpha follows a sine quarter-wave from 0 up to 200; at progress 0.5 it is (int)(200 *
		// 0.707) = 141.
		panel.putClientProperty("FADING_COLOR", new Color(color.getRed(), color.getGreen(), color.getBlue(), (int)(200 * Math.sin((progress * Math.PI)/2))));
		panel.repaint();
	}

	@Override
	public void end() {
		panel.putClientProperty("FADING_COLOR", null);
		panel.repaint();
	}
}
