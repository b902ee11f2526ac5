package app.ui;

import java.awt.Toolkit;
import java.util.ArrayList;

import org.jdesktop.animation.timing.Animator.Direction;
import org.jdesktop.animation.timing.Animator.EndBehavior;
import org.jdesktop.animation.timing.Animator.RepeatBehavior;
import org.jdesktop.animation.timing.TimingSource;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * Drives a timing source and reports the current animation fraction
 * to its listeners.
 */
public final class Animator {
    private TimingSource timer;
    private TimingSource defaultTimer;
    private ArrayList<TimingTarget> listeners = new ArrayList<TimingTarget>();
    private long startTime;
    private long cycleStartTime;
    private int cycleCount = 0;
    private boolean integerRepeat = true;
    private boolean endRequested = false;
    private boolean started = false;
    private long pausedTime = 0;
    private boolean running = false;
    private double repeatCount = 1.0d;
    private int delay;
    private RepeatBehavior repeatBehavior = RepeatBehavior.REVERSE;
    private EndBehavior endBehavior = EndBehavior.HOLD;
    private int duration;
    int resolution = 20;
    private float acceleration = 0.0f;
    private float deceleration = 0.0f;
    private float initialFraction = 0.0f;
    private Direction direction = Direction.FORWARD;
    private Curve curve = Curves.linear();

    /**
     * repeatCount must be at least 1, or exactly -1 for no end; 0.5 is rejected and 2.5 is
     * accepted.
     */
    private void checkRepeatCount(double repeatCount) {
        if (repeatCount < 1.0d && repeatCount != -1.0d) {
            throw new IllegalArgumentException("repeatCount (" + repeatCount + ") cannot be <= 0");
        }
    }

    public Animator(int duration, TimingTarget target) {
        this.duration = duration;
        addListener(target);
        Toolkit.getDefaultToolkit();
        defaultTimer = new AnimatorTimer(this);
        timer = defaultTimer;
    }

    public Animator(int duration, double repeatCount,
            RepeatBehavior repeatBehavior, TimingTarget target) {
        this(duration, target);
        checkRepeatCount(repeatCount);
        this.repeatCount = repeatCount;
        this.repeatBehavior = repeatBehavior != null ? repeatBehavior : RepeatBehavior.REVERSE; // null falls back to REVERSE
        // remember whether repeatCount is a whole number
        integerRepeat = (Math.rint(repeatCount) == repeatCount);
    }

    public void setDirection(Direction direction) {
        checkNotRunning();

        this.direction = direction;
    }

    public void addListener(TimingTarget listener) {
        if (listener != null) {
            // Null and duplicate listeners are ignored; the lock is the same one the notification
            // loops hold.
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    private void checkNotRunning() {
        if (isRunning()) {
            throw new IllegalStateException("Cannot perform this operation while Animator is running");
        }
    }

    public void setResolution(int resolution) {
        // Zero is accepted, and the value is also passed on to the timer.
        if (resolution < 0) {
            throw new IllegalArgumentException("resolution must be >= 0");
        }
        checkNotRunning();
        this.resolution = resolution;
        timer.setResolution(resolution);
    }

    /**
     * Returns the delay (in milliseconds) that is added to the start time
     * when {@link #start} is called.
     * 
     * @return the start delay in milliseconds
     */
    public int getDelay() {
        return delay;
    }

    /**
     * @see #setInitialFraction
     */
    public float getInitialFraction() {
        return initialFraction;
    }

    /**
     * Sets the fraction value where the animation should start. The default
     * value is 0.
     * 
     * @param initialFraction <code>float</code> value between 0 and 1, inclusive.
     * @throws IllegalArgumentException if the value is not between 0 and 1
     */
    public void setInitialFraction(float initialFraction) {
        if (initialFraction < 0.0f || initialFraction > 1.0f) {
            throw new IllegalArgumentException("initialFraction must be between 0 and 1");
        }
        checkNotRunning();
        this.initialFraction = initialFraction;
    }

    public void start() {
        checkNotRunning();
        started = false;
        running = true;
        // Monotonic milliseconds. A delay puts startTime in the future, so early ticks see a
        // negative elapsed time.
        startTime = System.nanoTime() / 1000000 + getDelay();
        // a duration of -1 means infinite
        if (duration != -1 &&
                ((direction == Direction.FORWARD && initialFraction > 0) || (direction == Direction.BACKWARD && initialFraction < 1))) {
            // Starting partway moves startTime back. With a 1000 ms duration, FORWARD at 0.25
            // shifts 250 ms, while BACKWARD at 0.25 shifts 750 ms, so the first tick gives 1 -
            // 0.75 = 0.25.
            float fraction = (direction == Direction.FORWARD) ?
                    initialFraction : 1 - initialFraction;
            long offset = (long) (duration * fraction);
            startTime -= offset;
        }
        cycleStartTime = startTime;
        timer.start();
    }

    /**
     * Returns whether this Animator has been started and not yet stopped.
     * 
     * @return true if this Animator is running.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Stops the timer, notifies the listeners that the animation ended
     * and resets the run state.
     */
    public void stop() {
        timer.stop();
        end();
        endRequested = false;
        running = false;
        pausedTime = 0;
    }

    /**
     * Sends a timing event to the various listeners and stops the
     * animator once the end has been reached.
     */
    final void fireTimingEvent(float fraction) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).timingEvent(fraction);
            }
        }
        // Stop only after listeners have received the final fraction, so end follows the last
        // timingEvent.
        if (endRequested) {
            stop();
        }
    }

    private void begin() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).begin();
            }
        }
    }

    private void end() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).end();
            }
        }
    }

    private void fireRepeat() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).repeat();
            }
        }
    }

    private float evaluateCurve(float fraction) {
        // With no acceleration or deceleration, the fraction goes to the curve unchanged.
        if (acceleration != 0 || deceleration != 0) {
            float origFraction = fraction;
            // Raises the cruising speed so the run still covers 0 to 1. With 0.2 and 0.2 this
            // gives 1 / 0.8 = 1.25, and fraction 0.5 maps to 1.25 * 0.4 = 0.5.
            float averageSpeed = 1 / (1 - acceleration / 2 - deceleration / 2);
            if (fraction < acceleration) {
                // Speeding up
                fraction *= (averageSpeed * (fraction / acceleration)) / 2;
            } else if (fraction > 1 - deceleration) {
                // Slowing down
                float t = fraction - (1 - deceleration);
                float f = t / deceleration;
                fraction = averageSpeed * (1 - acceleration / 2 - deceleration + t * (2 - f) / 2);
            } else {
                // Cruising speed in the middle
                fraction = averageSpeed *
                        (fraction - acceleration / 2);
            }
            // Clamped so the curve only sees values in [0, 1].
            if (fraction < 0) {
                fraction = 0;
            } else if (fraction > 1) {
                fraction = 1;
            }
        }
        return curve.getInterpolation(fraction);
    }

    public long timeSinceStart(long now) {
        return now - startTime;
    }

    public long timeSinceCycleStart(long now) {
        return now - cycleStartTime;
    }

    /**
     * Computes the current animation fraction from the elapsed time and
     * returns it after applying the curve.
     */
    public float tick() {
        long currentTime = System.nanoTime() / 1000000;
        long totalElapsed = timeSinceCycleStart(currentTime);
        // Counts whole and partial cycles since start: 2500 ms at 1000 ms per cycle gives 2.5.
        double cycleCount = timeSinceStart(currentTime) / (double) duration;
        float fraction;
        if (!started) {
            begin();
            started = true;
        }
        // -1 stands for an infinite duration or repeat count
        if (duration != -1 && repeatCount != -1.0d &&
                cycleCount >= repeatCount) {
            // Made it through the animation - find and use its end value
            switch (endBehavior) {
                case HOLD:
                    // With repeatCount 2.5 and a 1000 ms duration, the end comes after 2500 ms at
                    // about 500 ms into the cycle, so 0.5 is held.
                    if (integerRepeat) {
                        // end exactly on the endpoint for the current direction
                        fraction = (direction == Direction.BACKWARD) ? 0.0f: 1.0f;
                    } else {
                        // hold the fraction reached within the last cycle
                        fraction = Math.min(1.0f, (float) totalElapsed / duration);
                    }
                    break;
                case RESET:
                    fraction = 0;
                    break;
                default:
                    fraction = 0;
                    break;
            }
            // fireTimingEvent stops the animator after delivering this fraction.
            endRequested = true;
        } else if (duration != -1 && totalElapsed > duration) {
            // Completed a cycle - continue in the next one
            long currentTimeInCycle = totalElapsed % duration;
            fraction = (float) currentTimeInCycle / duration;
            cycleStartTime = currentTime - currentTimeInCycle;
            if (repeatBehavior == RepeatBehavior.REVERSE) {
                // The direction flips only if an odd number of whole cycles passed: 1300 ms flips,
                // 2300 ms does not, because two flips cancel.
                boolean wasBackward = ((int) (totalElapsed / duration)) % 2 > 0;
                if (wasBackward) {
                    direction = (direction == Direction.FORWARD) ?
                            Direction.BACKWARD : Direction.FORWARD;
                }
                if (direction == Direction.BACKWARD) {
                    fraction = 1 - fraction;
                }
            }
            // Fired once per tick that crosses a boundary, even if several cycles passed.
            fireRepeat();
        } else {
            // Still inside the same cycle
            if (duration == -1) {
                // An infinite duration has no progress to report, so the fraction stays 0.
                fraction = 0;
            } else {
                float f = (float) totalElapsed / duration;
                if (direction == Direction.BACKWARD) {
                    f = 1 - f;
                }
                // Clamps ticks before a delayed start, where elapsed time is negative, and
                // overshoot past the cycle end.
                f = Math.min(f, 1.0f);
                fraction = Math.max(f, 0);
            }
        }
        return evaluateCurve(fraction);
    }

}
