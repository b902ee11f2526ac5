/*
 * Holds a minimum duration that starts at Long.MAX_VALUE, so any real duration is lower.
 */
package app.ui;

public final class TimingStats {
    public long minDuration;

    public TimingStats() {
        minDuration = Long.MAX_VALUE;
    }
}
