/*
 * Icon that stacks several icons, each at its own offset, and reports the bounding box of the
 * visible ones as its size. The four lists are parallel and indexed together, so they must have
 * the same length. Offsets of SvgIcon entries are in that icon's base units and are scaled to its
 * current size; other offsets are pixels. Painting shifts the icons so that the smallest visible
 * offset lands at the given point, and reload is passed on to each reloadable part.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

import javax.swing.Icon;

public class CompositeIcon implements Icon, Reloadable {
	private List<Icon> icons;
	private List<Integer> xOffsets, yOffsets;
	private List<Boolean> hidden;

	public CompositeIcon( List<Icon> icons, List<Integer> xOffsets, List<Integer> yOffsets, List<Boolean> hidden) {
		this.icons = icons;
		this.xOffsets = xOffsets;
		this.yOffsets = yOffsets;
		this.hidden = hidden;
	}

	@Override
	public int getIconHeight() {
		// min and max start at 0, so the origin always lies inside the box; one visible icon at y
		// offset 5 and 10 high gives 15 - 0 = 15.
		int min = 0, max = 0;
		for ( int i = 0; i < icons.size(); i++ ) {
			if ( !hidden.get( i)) {
				min = Math.min( min, yPosition( i));
				max = Math.max( max, yPosition( i)
						+ ( icons.get( i) != null ? icons.get( i)
								.getIconHeight() : 0));
			}
		}
		return max - min;
	}

	@Override
	public int getIconWidth() {
		int min = 0, max = 0;
		for ( int i = 0; i < icons.size(); i++ ) {
			if ( !hidden.get( i)) {
				min = Math.min( min, xPosition( i));
				max = Math.max( max, xPosition( i)
						+ ( icons.get( i) != null ? icons.get( i)
								.getIconWidth() : 0));
			}
		}
		return max - min;
	}

	private int xPosition( int i) {
		if ( icons.get( i) instanceof SvgIcon) {
			// Example: offset 4 on an SvgIcon with base width 16 drawn 32 wide gives 4 * 32 / 16 =
			// 8; integer division truncates.
			return xOffsets.get( i) * icons.get( i).getIconWidth()
					/ (( SvgIcon) icons.get( i)).getBaseWidth();
		} else {
			return xOffsets.get( i);
		}
	}

	private int yPosition( int i) {
		if ( icons.get( i) instanceof SvgIcon) {
			return yOffsets.get( i) * icons.get( i).getIconHeight()
					/ (( SvgIcon) icons.get( i)).getBaseHeight();
		} else {
			return yOffsets.get( i);
		}
	}

	@Override
	public void paintIcon( Component c, Graphics g, int x, int y) {
		// Offsets are multiplied by the display scale of the graphics before painting.
		int scale = DisplayScale.getScale( (Graphics2D) g);
		// As in the size methods, the minima come only from visible icons.
		int minX = 0, minY = 0;
		for ( int i = 0; i < icons.size(); i++ ) {
			if ( !hidden.get( i)) {
				minX = Math.min( minX, xPosition( i));
				minY = Math.min( minY, yPosition( i));
			}
		}
		for ( int i = 0; i < icons.size(); i++ ) {
			// Null entries are skipped here and count as zero size in the size methods.
			if ( icons.get( i) != null) {
				icons.get( i).paintIcon( c, g,
						x + scale * ( xPosition( i) - minX),
						y + scale * ( yPosition( i) - minY));
			}
		}
	}

	@Override
	public void reload() {
		for ( int i = 0; i < icons.size(); i++ ) {
			if ( icons.get( i) instanceof Reloadable) {
				(( Reloadable) icons.get( i)).reload();
			}
		}
	}
}
