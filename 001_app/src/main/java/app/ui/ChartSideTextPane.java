/*
 * A text pane whose preferred width is half the linked chart's current width, while its preferred
 * height stays unchanged.
 */
package app.ui;

import java.awt.Dimension;

import javax.swing.JTextPane;

class ChartSideTextPane extends JTextPane {

        PieChart chart;

        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            return new Dimension(chart.getWidth() / 2, size.height);
        }
    }
