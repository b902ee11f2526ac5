/*
 * Builds a ring of rounded bars, one Area per tooth, set around the component's centre like clock
 * marks.
 */
package app.ui;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ToothedIcon extends SegmentedComponent {

    protected int spokeCount = 12;

    private Area buildTooth() {

        // Height
        int h = Math.min(getHeight(), getWidth()) * 3 / 12;

        // Thickness is a tenth of the length and at least 1; 12 gives 1.
        int w = Math.max(1, h / 10);

        // A rectangle capped with a circle at each end gives a rounded bar.
        Area area = new Area(new Rectangle2D.Double(0, w / 2, w, h));
        area.add(new Area(new Ellipse2D.Double(0, 0, w, w)));
        area.add(new Area(new Ellipse2D.Double(0, h, w, w)));

        // Integer halves centre the bar on the origin only approximately.
        area.transform(AffineTransform.getTranslateInstance(-w / 2, -h / 2));

        return area;

    }

    @Override
    protected Area[] createSegments() {

        Area[] areas = new Area[spokeCount];
        Point2D.Double center = new Point2D.Double(getWidth() / 2D, getHeight() / 2D);
        double div = 2 * Math.PI / spokeCount;

        int sz = Math.min(getHeight(), getWidth());

        for (double sector = 0D; sector < spokeCount; ++sector) {

            Area a = buildTooth();

            // Translate the segment into position
            a.transform(AffineTransform.getTranslateInstance(center.getX(), center.getY()));

            // Moves the tooth up by a third of the smaller side, 16 for 48, before it is rotated.
            a.transform(AffineTransform.getTranslateInstance(0, -sz / 3));

            // Rotate the sector around the centre point
            a.transform(AffineTransform.getRotateInstance(-sector * div, center.getX(),
                    center.getY()));

            areas[(int) sector] = a;
        }

        return areas;

    }

}
