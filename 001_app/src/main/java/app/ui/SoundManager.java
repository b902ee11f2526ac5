/*
 * Keeps named SoundClips in a sorted map and loads or stores each of them against a settings
 * group. When FINER logging is on, load registers the manager as an accessor so that every key the
 * clips read can be logged. It also holds the queue of play tasks: enqueue adds to it, and
 * flushPending calls finishPlayback on each queued task and then empties it. Both methods are
 * synchronized on the manager.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SoundManager implements StorableComponent {
    
    private static final Logger logger = Logger.getLogger(SoundManager.class.getName());
    /**
     * extension for audio file
     */
    private static String EXTENSION = ".ogg";
    
    @Override
    public void load(Settings settings, String group) {
        
        // trackAccess must come before the clip loads and describeAccessor after them;
        // describeAccessor also unregisters the tracker.
        if ( logger.isLoggable(Level.FINER) )
            settings.trackAccess(this);
        
        // TreeMap iteration loads the clips in name order.
        for ( SoundClip clip: clipsByName.values() ) {
            clip.load(settings, group);
        }

        if ( logger.isLoggable(Level.FINER) )
            logger.log(Level.FINER, settings.describeAccessor(this)) ;

    }
    
	/**
	 * <p>getClip.</p>
	 *
	 * @param clipName a {@link java.lang.Object} object.
	 * @return a {@link app.ui.SoundClip} object.
	 */
	public SoundClip getClip(Object clipName) {
		// An unknown name gives null; TreeMap throws ClassCastException for an argument that
		// cannot be compared with String keys.
		return clipsByName.get(clipName);
	}

    @Override
    public void store(Settings settings, String group) {
        for ( SoundClip clip: clipsByName.values() ) {
            clip.store(settings, group);
        }
    }

    private final Map<String,SoundClip> clipsByName = new TreeMap<String,SoundClip>();
    private final Collection<SoundId> listeners = new TreeSet<SoundId>();
    final private ExecutorService executor = ThreadPools.newThreadPool(
            this.getClass().getName());
    
    /**
     * pending play tasks, cancelled by {@link #flushPending()}
     */
    private final List<SoundTask> cancels = new ArrayList<SoundTask>();

    private ClassLoader classLoader = this.getClass().getClassLoader();

    
    final synchronized void enqueue(SoundTask task) {
    	cancels.add(task);
    }
    
    final synchronized void flushPending() {
        for ( SoundTask task: cancels ) {
            task.finishPlayback();
        }
        // Clearing after the loop means a flushed task is never finished twice by later flushes.
        cancels.clear();
    }
    
}
