/*
 * Paints a PieChart as a ring of gradient-shaded segments around a hollow centre, then paints the
 * chart's title and subtitle panes inside that centre. Segments run clockwise from the top, each
 * value being a fraction of the full circle, and any arc left over is filled with the progress bar
 * background colour. Colours come from UIManager, so the chart follows the current look and feel,
 * and the saved rendering hints are put back at the end. The INVERSE_COLORS client property swaps
 * the light and dark ends of the segment gradients.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

class PieChartUI extends ComponentUI {

        PieChartUI() {
        }

        @Override
        public void installUI(JComponent c) {
            super.installUI(c);
            // Supplies the label font; PieChart.updateUI relies on this after clearing its own
            // font.
            c.setFont(UIManager.getFont("Label.font"));
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            Graphics2D g2d = (Graphics2D) g;

            // The hints are saved so that the antialiasing change does not carry over to painting
            // done after this component.
            RenderingHints hints = g2d.getRenderingHints();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            PieChart pie = (PieChart) c;
            boolean reversed = c.getClientProperty("INVERSE_COLORS") == Boolean.TRUE;

            int origin = 0;

            // The chart fills the top-left square whose side is the smaller dimension; for
            // example, 150 by 120 gives radius 60 and size 120.
            int radius = (int) Math.floor(Math.min(c.getWidth(), c.getHeight()) / 2);

            int size = radius * 2;

            Point center = new Point(radius, radius);

            // inner disc that holds the text
            int innerRadius = (int) Math.ceil(radius * 0.72f);
            // Centres the inner disc: radius 60 gives innerRadius ceil(43.2) = 44 and offset 16,
            // so the disc spans 16 to 104.
            int innerOffset = origin + (radius - innerRadius);
            int innerSize = innerRadius * 2;

            // A dark circle, with the window colour one pixel inside it, forms the outline.
            g2d.setColor(UIManager.getColor("controlDkShadow"));
            g2d.fill(new Ellipse2D.Double(origin, origin, size, size));

            g2d.setColor(UIManager.getColor("window"));
            g2d.fill(new Ellipse2D.Double(origin + 1, origin + 1, size - 2, size - 2));

            // Java2D angles run counter-clockwise from three o'clock, so 90 starts at twelve and
            // negative extents go clockwise.
            int startAngle = 90;

            // The middle ring is 86% of the diameter; size 120 gives 103 with offset 8.
            int ringSize = (int) Math.floor(size * 0.86f);
            int ringOffset = origin + (int) Math.floor((size - ringSize) / 2f);

            for (int i = 0; i < pie.colors.size(); i++) {
                Color color = pie.colors.get(i);
                // A value of 0.25 gives extent -90, a clockwise quarter turn; floor rounds
                // negative extents away from zero.
                int extent = (int) Math.floor(360 * pie.values.get(i) * -1);

                g2d.setColor(color);
                // Each segment is drawn in four layers: a flat base, an outer radial gradient, a
                // narrower inner gradient ring, and the flat colour again under the centre.
                g2d.fill(new Arc2D.Double(origin + 2, origin + 2, size - 4, size - 4, startAngle, extent, Arc2D.PIE));

                Color light = ColorCodec.shiftChannels(color, 80);
                Color medium = ColorCodec.shiftBrightness(color, 150);
                Color color1 = reversed ? color : ColorCodec.blend(color, 1d, medium, 1d);
                Color color2 = reversed ? light : medium;

                // Fractions 0 and 0.86 share color1, so the colour stays flat up to 86% of the
                // radius and changes only in the outer band.
                g2d.setPaint(new RadialGradientPaint(center, radius - 2, new float[]{0, 0.86f,
                    1}, new Color[]{color1, color1, color2}));
                g2d.fill(new Arc2D.Double(origin + 3, origin + 3, size - 6, size - 6, startAngle, extent, Arc2D.PIE));
                color1 = reversed ? medium : light;
                color2 = reversed ? color : ColorCodec.blend(light, 1d, color, 1d);

                g2d.setPaint(new RadialGradientPaint(center, radius * 0.86f, new float[]{0, 0.72f, 1}, new Color[]{color1, color1, color2}));
                g2d.fill(new Arc2D.Double(ringOffset, ringOffset, ringSize, ringSize, startAngle, extent, Arc2D.PIE));

                // Only a one-pixel rim of this slice stays visible once the centre discs are drawn
                // over it.
                g2d.setColor(color);
                g2d.fill(new Arc2D.Double(innerOffset, innerOffset,
                        innerSize, innerSize, startAngle, extent, Arc2D.PIE));

                // Advances clockwise; after all segments startAngle is 90 minus the total sweep,
                // for example -270 when the values sum to 1.
                startAngle += extent;
            }

            // fill the part of the circle not covered by segments
            if (startAngle > -270) {
                Color color = UIManager.getColor("ProgressBar.background");

                g2d.setPaint(new RadialGradientPaint(center, radius - 2,
                        new float[]{0, 0.72f, 1}, new Color[]{color, color, ColorCodec.shiftChannels(color, -50)}));
                g2d.fill(new Arc2D.Double(origin + 2, origin + 2, size - 4, size - 4, startAngle, (-270 - startAngle), Arc2D.PIE));
            }

            // Inner disc behind the text
            g2d.setColor(UIManager.getColor("window"));
            // Three nested discs, each two pixels smaller in diameter, put a window-coloured
            // outline and a dark outline around the background-coloured centre.
            g2d.fill(new Ellipse2D.Double(innerOffset + 1, innerOffset + 1, innerSize - 2, innerSize - 2));
            g2d.setColor(UIManager.getColor("controlDkShadow"));
            g2d.fill(new Ellipse2D.Double(innerOffset + 2, innerOffset + 2, innerSize - 4, innerSize - 4));
            g2d.setColor(SwingUtils.findOpaqueBackground(c));
            g2d.fill(new Ellipse2D.Double(innerOffset + 3, innerOffset + 3, innerSize - 6, innerSize - 6));

            // Center shadow
            int brightness = ColorCodec.luminance(UIManager.getColor("control"));
            // Darker themes get a fainter white highlight: alpha runs from 30 to 60 below
            // brightness 125, and from 125 to 205 otherwise.
            int alpha = brightness < 125 ? 30 : 125;
            int alphaDelta = brightness < 125 ? 30 : 80;
            Color c1 = new Color(255, 255, 255, alpha);
            Color c2 = new Color(255, 255, 255, alpha + alphaDelta);
            // The gradient runs diagonally from the brighter top-left to the fainter bottom-right
            // of the disc.
            g2d.setPaint(new GradientPaint(innerOffset + 2, innerOffset + 2, c2, innerOffset + innerSize - 2, innerOffset + innerSize - 2, c1));
            g2d.fill(new Ellipse2D.Double(innerOffset + 3, innerOffset + 3, innerSize - 6, innerSize - 6));

            int space = 4;

            // Text is inset 4 pixels inside the inner disc on each side, so an innerSize of 88
            // gives a text width of 80.
            int widthAdjustment = innerOffset + space;
            int textWidth = innerSize - space * 2;

            pie.titlePane.setMaximumSize(new Dimension(textWidth, Integer.MAX_VALUE));
            pie.subtitlePane.setMaximumSize(new Dimension(textWidth, Integer.MAX_VALUE));

            // An empty title takes no height, so the subtitle is centred on its own.
            int h1 = pie.title != null && !pie.title.isEmpty() ? pie.titlePane.getPreferredSize().height : 0;
            int h2 = pie.subtitlePane.getPreferredSize().height;

            // The title top sits at half the height left after both panes, plus 4; size 120, h1 20
            // and h2 30 give 4 + 35 = 39.
            int heightAdjustment = space + (size - h1 - h2) / 2;
            pie.titlePane.setBounds(0, 0, textWidth, h1);
            // Translating moves the pane's origin to the text position, since its bounds were set
            // at (0, 0).
            g2d.translate(widthAdjustment, heightAdjustment);
            pie.titlePane.paint(g2d);
            g2d.translate(-widthAdjustment, -heightAdjustment);

            // The subtitle starts below the title block: with the same numbers, (120 + 20 - 30) /
            // 2 = 55, which is 39 + 20 minus the 4-pixel inset.
            heightAdjustment = (size + h1 - h2) / 2;
            pie.subtitlePane.setBounds(0, 0, textWidth, h2);
            g2d.translate(widthAdjustment, heightAdjustment);
            pie.subtitlePane.paint(g2d);
            g2d.translate(-widthAdjustment, -heightAdjustment);

            g2d.setRenderingHints(hints);
        }
    }
