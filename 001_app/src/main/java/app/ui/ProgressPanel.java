/*
 * Status panel that shows a progress bar anchored east. The bar is created lazily on first request
 * and set up with the given range.
 */
package app.ui;

import java.awt.Dimension;

import javax.swing.JProgressBar;

public class ProgressPanel extends StatusPanel {

    private JProgressBar progressBar;

    public ProgressPanel() {

        // Defaults to a 0 to 100 range with no percent text.
        this(0, 100, false);

    }

    public ProgressPanel(int min, int max, boolean showPercent) {

        super();
        add(getProgressBar(), new Constraints().setAnchor(Constraints.EAST).setInsets(1, 4, 1, 4));
        getProgressBar().setMinimum(min);
        getProgressBar().setMaximum(max);
        getProgressBar().setStringPainted(showPercent);

    }

    public JProgressBar getProgressBar() {
        if (progressBar == null) {

            progressBar = new JProgressBar();
            // Three quarters of the panel's preferred height when the bar is first built; for
            // example, 24 gives 18.
            int height = (int) (3D * getPreferredSize().getHeight() / 4D);
            progressBar.setPreferredSize(new Dimension(100, height));

        }
        return progressBar;
    }

}
