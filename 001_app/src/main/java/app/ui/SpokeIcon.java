/*
 * Builds a ring of arc-shaped spokes, one Area per segment, centred in the component. Each spoke
 * is cut from the same ring and then turned to its own bearing.
 */
package app.ui;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class SpokeIcon extends SegmentedComponent {

    protected int segmentCount = 8;

    private Area buildSpoke() {

        // Outer diameter is two thirds of the smaller side; for example, 48 gives 32.
        int sz = Math.min(getHeight(), getWidth()) * 2 / 3;

        Area area = createCircle(sz);
        // Removing the inner circle, 21 for 32, leaves a ring.
        area.subtract(createCircle(sz * 2 / 3));

        Area seg = new Area(new Rectangle(0, -sz, sz, sz * 2));

        // Removing two half-planes turned in opposite directions leaves one wedge of angle
        // 2(π/segmentCount − 0.05). With 8 segments that is 0.69 radians of the 0.79 spacing,
        // which leaves a 0.1 radian gap.
        seg.transform(AffineTransform.getRotateInstance(Math.PI / segmentCount - 0.05, 0, 0));
        area.subtract(seg);

        seg = new Area(new Rectangle(-sz, -sz, sz, sz * 2));

        seg.transform(AffineTransform.getRotateInstance(-Math.PI / segmentCount + 0.05, 0, 0));
        area.subtract(seg);

        return area;

    }

    @Override
    protected Area[] createSegments() {

        Area[] areas = new Area[segmentCount];
        Point2D.Double center = new Point2D.Double(getWidth() / 2D, getHeight() / 2D);
        // Angle between spokes; 8 segments give π/4.
        double div = 2 * Math.PI / segmentCount;
        // A double counter, cast back to an index below.
        for (double bearing = 0D; bearing < segmentCount; ++bearing) {

            Area a = buildSpoke();

            // Translate the segment into position
            a.transform(AffineTransform.getTranslateInstance(center.getX(), center.getY()));

            // Rotate the bearing around the centre point
            a.transform(AffineTransform.getRotateInstance(-bearing * div, center.getX(),
                    center.getY()));

            areas[(int) bearing] = a;
        }

        return areas;
    }

    /**
     * Integer halving shifts odd diameters half a pixel off centre.
     */
    private Area createCircle(int diameter) {

        // Circle of the given diameter centred on the origin
        return new Area(
                new Ellipse2D.Double(-diameter / 2, -diameter / 2, diameter, diameter));
    }
}
