/*
 * Sized like the side pane: the preferred width is half the linked chart's width, and the height
 * is left as computed.
 */
package app.ui;

import java.awt.Dimension;

import javax.swing.JTextPane;

class ChartTextPane extends JTextPane {

        PieChart chart;

        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            return new Dimension(chart.getWidth() / 2, size.height);
        }
    }
