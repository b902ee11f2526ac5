/*
 * Switches a CrossfadePanel to the next panel, either at once or with an animated slide in the
 * given direction.
 */
package app.ui;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

import org.jdesktop.animation.timing.Animator.RepeatBehavior;

class TransitionRunnable implements Runnable {

  JPanel next;
  SlideDirection direction;
  CrossfadePanel panel;

  public void run() {
    if (panel.current != next) {
      // With nothing shown yet, or no direction, there is nothing to slide from, so the swap
      // happens at once.
      if (panel.current == null || direction == null) {
        panel.current = next;
        panel.removeAll();
        panel.add(panel.current,
                  new Constraints(1, 1).setFill(GridBagConstraints.BOTH).setWeight(1.0, 1.0));
        panel.revalidate();
        panel.repaint();
      }
      else {
        panel.direction = direction;
        // next is added and sized to the panel so it can be snapshotted at full size; end later
        // removes everything and re-adds current alone.
        panel.add(next, new Constraints(2, 1));
        next.setSize(panel.getSize());
        panel.fromImage = panel.snapshot(panel.current);
        panel.toImage = panel.snapshot(next);
        // current is set before animating so that TransitionAnimation.end installs next.
        panel.current = next;
        // One 400 ms cycle, with timing events every 10 ms.
        Animator animator = new Animator(400, 1.0, RepeatBehavior.REVERSE,
                                   new TransitionAnimation(this));
        animator.setResolution(10);
        animator.start();
      }
    }
  }
}
