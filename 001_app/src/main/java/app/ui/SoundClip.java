/*
 * Holds the sound chosen for one event: a current clip, which may be one of the built-in clips, a
 * silent default made on demand, or a user-supplied file. setClip fires a "clip" property change
 * and remembers any clip that is neither built-in nor the default as the user clip. load reads the
 * value under group+settingKey: "" for the default, a 1-based index into the built-in list, or an
 * escaped URL or file path. store writes the same encoding back, or echoes the raw text last read
 * if no clip was set since.
 */
package app.ui;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SoundClip implements PropertyChangeSource, StorableComponent {

    /** {@inheritDoc} */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /** {@inheritDoc} */
    public void addPropertyChangeListener(
	        java.lang.String propertyName,
	        java.beans.PropertyChangeListener listener
         ) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * <p>Getter for the field <code>clip</code>.</p>
     * @return the clip
     */
    public AudioClip getClip() {
        // With no explicit clip, this falls back to the first built-in clip and then to the silent
        // default.
        if (clip != null)
            return clip;
        else {
            if (!getClips().isEmpty())
                return getClips().iterator().next();
            else
                return getDefaultClip();
        }
    }

    /**
     * <p>Getter for the field <code>clips</code>.</p>
     *
     * @return a {@link java.util.Collection} object.
     */
    public Collection<AudioClip> getClips() {
        return clips;
    }

    /**
     * <p>Getter for the field <code>defaultClip</code>.</p>
     *
     * @return a {@link app.ui.AudioClip} object.
     */
    public AudioClip getDefaultClip() {
        // Made once with no URL, so AudioClip.equals compares it by name and its hashCode is 0.
        if ( defaultClip == null ) {
            defaultClip = new AudioClip();
            defaultClip.setName(Messages.getString("common.nosoundtitle"));
        }
        return defaultClip;
    }

    /**
     * <p>Getter for the field <code>userClip</code>.</p>
     * @return the userClip
     */
    public AudioClip getUserClip() {
        return userClip;
    }

    /**
     * <p>load.</p>
     *
     * @param url a {@link java.net.URL} object.
     * @throws java.io.FileNotFoundException if any.
     * @throws java.net.MalformedURLException if any.
     * @throws app.ui.InvalidFormatException if any.
     */
    public void load(URL url) throws 
	        FileNotFoundException, 
	        MalformedURLException, 
	        InvalidFormatException {
        // The URL text is compared with the user clip, not the current clip. If it matches,
        // nothing changes, even when a built-in clip is current.
        if ( userClip==null || ! userClip.getUrl().toString().equals(url.toString()) )
            setClip( new AudioClip(url) );
    }

    /** {@inheritDoc} */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /** {@inheritDoc} */
    public void removePropertyChangeListener(
	        java.lang.String propertyName,
	        java.beans.PropertyChangeListener listener
        ) {
        propertyChangeSupport.removePropertyChangeListener(propertyName,
                listener);
    }

    /**
     * <p>Setter for the field <code>clip</code>.</p>
     *
     * @param clip a {@link app.ui.AudioClip} object.
     */
    public void setClip(AudioClip clip) {

        if ( clip == null )
            throw new NullPointerException("Audio clip could not be null");
            
        // Setting the same object again fires no event and keeps lastValue.
        if ( this.clip == clip )
            return;
        
        // Clearing lastValue makes store encode the new clip instead of echoing the settings text.
        lastValue = null;
        
        AudioClip previous = this.clip;
        this.clip = clip;
        // The event fires before the clip is classified, so listeners hear of built-in and default
        // choices too.
        propertyChangeSupport.firePropertyChange("clip", previous, this.clip);
        
        // Matched by identity: a built-in clip never becomes the user clip, so userClip keeps the
        // last file chosen.
        for ( AudioClip c: getClips() ) {
            if ( clip == c ) {
                if (logger.isLoggable(Level.FINER))
                    logger.log(Level.FINER, "using default clip " + c.getName() );
                return;
            }
        }
        
        if ( clip == getDefaultClip() ) {
            if (logger.isLoggable(Level.FINER))
                logger.log(Level.FINER, "using no sound clip" );
        } else {
            userClip = clip;
            if (logger.isLoggable(Level.FINER))
                logger.log(Level.FINER, "set user clip to " + clip.getName() );
        }

    }

    /** {@inheritDoc} */
    @Override
	public String toString() {
		return "SoundClip [id=" + id + ", name=" + name + "]";
	}

    /** {@inheritDoc} */
    @Override
    public void load(Settings settings, String group) {
        
        // Without a settingKey there is no key to read, and lastValue stays untouched.
        if (settingKey == null)
            return;
        
        final String key = group + settingKey;
        if ( ! settings.containsKey(key) )
            return;
        
        try {
            // With two built-in clips, "2" selects clips.get(1), "3" is loaded as a URL, and ""
            // selects the silent default.
            if ( ! settings.getValue(key).equals("") ) {
                boolean found = false;
                // The index runs from 1 to size inclusive, matching the ix+1 written by store.
                for ( int ix = 1; ix<=getClips().size(); ix++ ) {
                    if ( String.valueOf(ix).equals(settings.getValue(key) ) ) {
                        setClip( clips.get(ix-1) );
                        found = true;
                        break;
                    }
                }
                if ( ! found ){
                    load(settings.getURL(key));
                }
            } else {
                setClip(getDefaultClip());
            }
        } catch (java.net.MalformedURLException e) {
            //value is not an URL, try to read it as a file
            String path = Messages.unescape(settings.getValue(key));
            java.io.File file = new java.io.File(path);
            // Only an existing regular file is tried; otherwise the value is ignored and the
            // current clip stays.
            if ( file.exists() && file.isFile() ) {
                try {
                    load(file.toURI().toURL());
                } catch (Exception ex) {
                    if ( logger.isLoggable(Level.WARNING) )
                        logger.log(Level.WARNING,"unable to load legacy clip (" + ex.getMessage()+")",ex);
                }
            }
        } catch ( java.io.FileNotFoundException e) {
            if ( logger.isLoggable(Level.WARNING) )
                logger.log(Level.WARNING,"unable to load clip (" + e.getMessage()+")");
        } catch ( Exception e) {
            if ( logger.isLoggable(Level.WARNING) )
                logger.log(Level.WARNING,"unable to load clip (" + e.getMessage()+")", e);
        } 
        
        // This is set after the setClip calls above, which clear it. It is set even when loading
        // failed, so store writes the same text back until setClip is called again.
        lastValue = settings.getValue(key);
        
    }

    /** {@inheritDoc} */
    @Override
    public void store(Settings settings, String group) {
        
        if (settingKey == null)
            return;
        
        // Echoing the raw value keeps settings text that could not be loaded as it was.
        if ( lastValue!=null ) {
        	settings.setValue(group+settingKey, lastValue);
            return;
        }
        
        if ( getClip() == getDefaultClip() ) {
            settings.setValue(group+settingKey, "");
        } else if ( getClip() != getUserClip() ) {
            // A clip that is neither the default nor the user clip is found by identity. If it is
            // not in the list, nothing is written.
            for ( int ix =0; ix<getClips().size(); ix++ ) {
                if ( getClip() == clips.get(ix) ) {
                    settings.setInt(group+settingKey, ix+1);
                    return;
                }
            }
        } else {
            // The URL is stored escaped in its external form, which getURL reads back.
            settings.setURL(group+settingKey, getUserClip().getUrl());
        }
        
    }

    private AudioClip clip;
    
    /**
     * Built-in clips, addressed by 1-based index in the stored settings.
     */
    private List<AudioClip> clips = new ArrayList<AudioClip>();
    private AudioClip defaultClip;
    private String id;
    private final static Logger logger = Logger.getLogger(SoundClip.class.getName());
    private String name;
    /**
     * Suffix appended to the group to form the settings key; when null, both load and store do
     * nothing.
     */
    private String settingKey;
    /**
     * {@link java.beans.PropertyChangeListener PropertyChangeListener} registry of SoundClip, use 
     * <ul>
     * <li>"clip" to listen to clip change</li>
     * </ul>
     * 
     */
    private ChangeSupport propertyChangeSupport = new ChangeSupport(this);
    private AudioClip userClip;
    
    /**
     * Raw settings text from the last load, or null once setClip has chosen a clip.
     */
    private String lastValue;
    
}
