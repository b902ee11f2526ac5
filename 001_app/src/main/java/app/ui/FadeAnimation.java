package app.ui;

import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * Timing target that passes each fraction of the animation to setProgress; begin, end and repeat
 * do nothing unless overridden.
 */
public abstract class FadeAnimation extends TimingTargetAdapter {
    @Override
    public void timingEvent(float fraction) {
        // The fraction is passed on unchanged.
        setProgress(fraction);
    }

    public abstract void setProgress(float progress);
}
