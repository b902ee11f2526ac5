/*
 * A base for indicators whose subclasses supply shape areas; each paint fills every area with the
 * foreground colour at an alpha that depends on its distance from the current index. Segments are
 * rebuilt in the constructor and on every doLayout, so the shapes follow the component's size.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.UIManager;

public abstract class SegmentedComponent extends JComponent {

	protected RenderingHints hints = null;	
	private int current;	
	Area[] segments;

	public SegmentedComponent() {
		super();
		hints = new RenderingHints(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		this.segments = this.createSegments();
	}
	
	protected abstract Area[] createSegments();

	public void doLayout() {
		this.segments = this.createSegments();
		super.doLayout();
	}

	public int getCurrent() {
		return current;
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHints(this.hints);
		for (int i = 0; i < this.segments.length; i++) {
			// Rotates the index by current: for 12 segments and current 3, segment 0 uses index 3.
			int index = (this.getCurrent() + i) % this.segments.length;
			// Alpha drops by 255/12 per index step: with 12 segments, index 0 gives 255 and index
			// 11 gives 21, and 20 is the lower bound.
			int alpha = Math.max((int) (255f / 12.0 * (this.segments.length - index)), 20);
			g2d.setColor(new Color(this.getForeground().getRed(), this
					.getForeground().getGreen(), this.getForeground().getBlue(),
					alpha));
			g2d.fill(this.segments[i]);
		}
	}
	
	public void setCurrentIndex(int current) {
		// Repaints so the new highlight shows; paint wraps the stored index modulo the segment
		// count.
		this.current = current;
		this.repaint();
	}
	
	public void updateUI() {
		super.updateUI();
		this.setBackground(UIManager.getColor("control"));
		this.setForeground(UIManager.getColor("controlText"));
	}
}
