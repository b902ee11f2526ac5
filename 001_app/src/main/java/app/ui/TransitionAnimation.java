/*
 * Animation callbacks for a CrossfadePanel slide. Each progress step stores the fraction and
 * repaints so the snapshots are redrawn. End clears both images, resets progress to -1 and makes
 * the current panel the only, filling child.
 */
package app.ui;

import java.awt.GridBagConstraints;

class TransitionAnimation extends FadeAnimation {
  final TransitionRunnable runner;

  TransitionAnimation(TransitionRunnable transitionRunnable) {
    runner = transitionRunnable;
  }

  @Override
  public void end() {
    runner.panel.fromImage = null;
    runner.panel.toImage = null;
    runner.panel.progress = -1;
    runner.panel.removeAll();
    runner.panel.add(runner.panel.current,
                     new Constraints(1, 1).setFill(GridBagConstraints.BOTH).setWeight(1.0, 1.0));
    runner.panel.revalidate();
    runner.panel.repaint();
  }

  @Override
  public void setProgress(float progress) {
    runner.panel.progress = progress;
    runner.panel.repaint();
  };
}
