/*
 * Thread that plays a list of sound ids in order, optionally looping, and reports start and end as
 * RUNNING property changes. run resolves the ids to clips through the catalog, plays them one
 * after another through playNext, and ends through finishPlayback. Another thread may also call
 * finishPlayback to stop playback. The running flag, the stopped flag and the clip being played
 * are shared between those threads, and stopped and current change only under the task's lock.
 */
package app.ui;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Playback a series of resources.
 */

public class SoundTask extends Thread implements PropertyChangeSource {
    private final static Logger logger = Logger.getLogger(SoundTask.class.getName());

    private final ChangeSupport support = new ChangeSupport(this);

    private final boolean loop;

    private final AudioClip[] clips;
    private final String[] ids;
    private int index = 0;
    /**
     * Volatile because finishPlayback may clear it from another thread while run is looping.
     */
    private volatile boolean running = true;
    private final SoundManager catalog;

    public SoundTask(final boolean loop, final SoundManager catalog, final String... ids) {
        setName(getClass().toString());
        this.loop = loop;
        this.ids = ids;
        this.catalog = catalog;
        // One slot per id; a slot whose id has no clip stays null.
        clips = new AudioClip[ids.length];
    }

    private synchronized void init() {
        for (int i = 0; i < ids.length; i++) {
            SoundClip clip = catalog.getClip(ids[i]);
            if (clip != null) {
                clips[i] = clip.getClip();
            }
        }
        // A task finished before it started stays finished.
        running = !stopped;
        index = 0;
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    @Override
    public void addPropertyChangeListener(final String property, final PropertyChangeListener l) {
        support.addPropertyChangeListener(property, l);
    }

    /**
     * The clip being played, set under the lock so that finishPlayback can stop it.
     */
    AudioClip current = null;
    private boolean stopped = false;

    private void playNext() throws IOException, LineUnavailableException, UnsupportedAudioFileException {
        // skip missing clips
        while (index < clips.length && clips[index] == null) {
            index++;
        }
        if (index < clips.length && clips[index] != null && clips[index].getUrl() != null) {
            synchronized (this) {
                current = clips[index];
                // The stopped flag is handed over under the same lock that finishPlayback takes,
                // so a stop that arrives while clips are switching still reaches the new clip.
                current.setStopped(stopped);
            }
            current.play();
        }

    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(final String property, final PropertyChangeListener l) {
        support.removePropertyChangeListener(property, l);
    }

    @Override
    public void run() {
        init();

        // Only the first clip is checked here; playNext skips any later missing clips.
        if (clips[0] == null || clips[0].getUrl() == null) {
            logger.log(Level.INFO, "no sound for id " + ids[0]);
            finishPlayback();
            return;
        }

        if (logger.isLoggable(Level.INFO)) {
            final StringBuilder builder = new StringBuilder("playing sound ");
            if (loop) {
                builder.append("(loop) ");
            }
            for (int i = 0; i < clips.length; i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(
                        "\"" + (clips[i] == null ? null : clips[i].getName()) + "\" (" + ids[i] + ")");
            }

            logger.log(Level.INFO, builder.toString());
        }

        /*
         * Announce the start before playing anything
         */
        support.firePropertyChange("RUNNING", false, true);

        // Trace with two clips and loop set: index 0 plays, then 1 plays. Index 2 then equals the
        // length, so it is reset to 0, clip 0 plays again, and index++ moves on to 1.
        while (this.running) {

            if (this.running && index < clips.length) {
                try {
                    playNext();
                } catch (final Exception e) {
                    if (logger.isLoggable(Level.WARNING)) {
                        logger.log(Level.WARNING, e.getMessage(), e);
                    }

                    // Any playback error ends the whole task, not just the current clip.
                    finishPlayback();

                }
            } else if (this.running && loop) {
                index = 0;
                try {
                    playNext();
                } catch (final Exception e) {
                    if (logger.isLoggable(Level.WARNING)) {
                        logger.log(Level.WARNING, e.getMessage(), e);
                    }

                    finishPlayback();

                }
            } else {
                // Without loop the list is done. finishPlayback clears running, which ends the
                // while loop.
                finishPlayback();
            }

            index++;

        }
    }

    public synchronized void finishPlayback() {
        this.running = false;
        stopped = true;
        if (current != null) {
            current.setStopped(true);
        }
        // Fires RUNNING from true to false on every call, including when run exits on a missing
        // first clip before RUNNING was ever announced as true.
        support.firePropertyChange("RUNNING", true, false);
    }
}
