package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.jdesktop.animation.timing.TimingSource;

/**
 * Swing timer source of an Animator: each tick computes the animator's fraction and sends it to
 * the animator's listeners on the event dispatch thread.
 */
class AnimatorTimer extends TimingSource implements ActionListener {
    private final Animator animator;
    private final Timer timer;

    AnimatorTimer(Animator animator) {
        this.animator = animator;
        timer = new Timer(animator.resolution, this);
        // A zero initial delay makes the first tick fire as soon as start runs, not one resolution
        // later.
        timer.setInitialDelay(0);
    }

    @Override
    public void start() {
        timer.start();
    }

    @Override
    public void stop() {
        timer.stop();
    }

    @Override
    public void setResolution(int resolution) {
        timer.setDelay(resolution);
    }

    @Override
    public void setStartDelay(int delay) {
        // This sets only the wait before the first tick; later ticks keep the resolution.
        timer.setInitialDelay(delay);
    }

    public void actionPerformed(ActionEvent e) {
        // Swing's Timer calls this on the event dispatch thread, so the listeners run there.
        animator.fireTimingEvent(animator.tick());
    }
}
