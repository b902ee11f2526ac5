/*
 * A Runnable that calls updateUI on the chart field when run.
 */
package app.ui;

class ChartUpdater implements Runnable {

        PieChart chart;

        @Override
        public void run() {
            chart.updateUI();
        }

    }
