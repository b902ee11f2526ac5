/*
 * Stores string settings in a sorted map that is built on first access by parsing the pending
 * source text into key=value pairs. Typed getters and setters encode values as text: booleans as
 * "t"/"f", colours through ColorCodec, and strings and URLs escaped through Messages. Each read,
 * write and removal is reported to the AccessListeners registered per owner through trackAccess or
 * addAccessor. describeAccessor unregisters an owner's listener and returns its report. A put that
 * changes a value fires a keyed "settings" property-change event.
 */
package app.ui;

import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * {@link Map} implementation storing its entries 
 * in a single string representation in the form of 
 * <em>key1=value1|key2=value2|...</em>
 *
 */
public class Settings implements Map<String,String>{
    
    public void clear() {
        getProperties().clear();
    }

    /**
     * Neither containsKey overload reports a read to the accessors, unlike get and getValue.
     */
    public boolean containsKey(Object key) {
        return getProperties().containsKey(key);
    }

    public boolean containsKey(String key) {
        return getProperties().containsKey(key);
    }

    public boolean containsValue(Object value) {
        return getProperties().containsValue(value);
    }

    /**
     * The listener is removed before it is described, so a second call for the same owner gets the
     * explanatory message instead.
     */
    public String describeAccessor(Object owner) {
        AccessListener listener = removeAccessor(owner);
        
        if ( listener==null )
            return "there was a recursion issue with your settings logger, "
                    + "which was removed before calling this method. Check code "
                    + "between startLog and endLog, it must do another endLog with "
                    + "this object.";

        return listener.toString();
        
    }

    /**
     * An owner with no listener gives null, and the remove then does nothing.
     */
    public AccessListener removeAccessor(Object owner) {
        AccessListener result = getAccessors().get(owner);
        getAccessors().remove(owner);
        return result;
    }

    public java.util.Set<java.util.Map.Entry<String, String>> entrySet() {
        return getProperties().entrySet();
    }

    public boolean equals(Object key) {
        return getProperties().equals(key);
    }

    /**
     * The key is reported to every accessor even when it is absent; an absent key gives null.
     */
    public String get(Object key) {
        if ( getAccessors().size()>0 ) {
            for ( AccessListener l: getAccessors().values() )
                l.recordRead(key);
        }
        return getProperties().get(key);
    }

    public boolean getBoolean(String key, boolean dflt) {
        if (!getProperties().containsKey(key))
            return dflt;
        // Only the exact stored text "t" gives true, so "f" or "true" both give false.
        return getValue(key).equals("t");
    }

    public Color getColor(String key, Color dflt) {
        if (!getProperties().containsKey(key))
            return dflt;
        return ColorCodec.parseColor(getValue(key));
    }

    /**
     * A missing key gives NaN; stored text that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    public double getDouble(String key) {
        if (!getProperties().containsKey(key))
            return Double.NaN;
        return Double.parseDouble(getValue(key));
    }

    /**
     * A missing key gives "", as does a null string stored by setString.
     */
    public String getString(String key) {
        // setString stores values escaped, so a non-empty value is unescaped on the way out; the
        // empty default skips unescaping.
        String result = getValue(key, "");
        if ( result.equals( "" ))
            return result;
        else
            return Messages.unescape(result);
    }

    public java.io.File getFile(String key) {
        // A missing key gives new File("") with an empty path, not null.
        return new java.io.File(getString(key));
    }

    public float getFloat(String key) {
        if (!getProperties().containsKey(key))
            return Float.NaN;
        return Float.parseFloat(getValue(key));
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int dflt) {
        if (!getProperties().containsKey(key))
            return dflt;
        // Stored text that is not an integer, such as "1.5", makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(getValue(key));
    }

	private Map<Object, AccessListener> getAccessors() {
		if (accessors == null)
            accessors = new HashMap<Object, AccessListener>();
        
        return accessors;
	}

    /**
     * A missing key gives 0 here, while getDouble and getFloat give NaN.
     */
    public long getLong(String key) {
        if (!getProperties().containsKey(key))
            return 0;
        return Long.parseLong(getValue(key));
    }

    public Map<java.lang.String, java.lang.String> getView() {

        // Cached once; as a view over the backing map, later writes show through it, but callers
        // cannot modify it.
        if ( readonlyView==null )
            readonlyView = Collections.unmodifiableMap( getProperties() );
        
        return readonlyView;
        
    }
    
    /**
     * properties is assigned before parse runs, because parse stores through put, which calls back
     * into this getter. Without that order the call would recurse. source is cleared afterwards,
     * so the text is parsed only once.
     */
    private Map<String,String> getProperties() {
        if ( properties != null )
        	return properties;
        
        properties = new TreeMap<String,String>();
        parse(source);
        source = null;
        
        return properties;
    }

    private String getSettingsPath() {
        // Read once from a system property; trackAccess uses it as the strategy name.
        if ( settingsPath==null )
            settingsPath = System.getProperty("prt.l0gg3r.settings");
        
        return settingsPath;
    }

    /**
     * A missing key gives "", which the URL constructor rejects with MalformedURLException.
     * SoundClip.load catches that exception and falls back to treating the value as a file path.
     */
    public java.net.URL getURL(String key) throws java.net.MalformedURLException {
        String value = getValue(key, "");
        return new java.net.URL(Messages.unescape(value));
    }
    
    public String getValue(String key) {
        return getValue(key, null);
    }

    /**
     * The read is reported to accessors even when the key is absent. A key stored with a null
     * value returns null, not dflt.
     */
    public String getValue(String key, String dflt) {
        if ( getAccessors().size()>0 ) {
            for ( AccessListener l: getAccessors().values() )
                l.recordRead(key);
        }
        
        if ( getProperties().containsKey(key) )
            return getProperties().get(key);
        else
            return dflt;
    }
    
    public int hashCode() {
        return getProperties().hashCode();
    }

    public boolean isEmpty() {
        return getProperties().isEmpty();
    }

    public java.util.Set<String> keySet() {
        return getProperties().keySet();
    }

    private void notifyRemoved(String key) {
        if ( getAccessors().size()>0 ) {
            for ( AccessListener l: getAccessors().values() )
                l.recordRemoval(key);
        }
    }

    private void notifyWritten(String key) {
        if ( getAccessors().size()>0 ) {
            for ( AccessListener l: getAccessors().values() )
                l.recordWrite(key);
        }
    }

    /**
     * Null or empty input adds nothing. Otherwise each pair goes through put, so existing keys are
     * overwritten and listeners are notified.
     */
    public void parse(String settings) {
        if ( settings==null || settings.length()==0 )
            return;
        
        StringTokenizer pairs = new StringTokenizer(settings, "|\t\r\n\0", false);
        while ( pairs.hasMoreTokens() ) {
            String pair = pairs.nextToken().trim();
            int p = pair.indexOf("=");
            // Pairs are split on '|', tab, CR, LF or NUL and trimmed. A pair is kept only when '='
            // is neither first nor last: "a=1" gives a→"1", while "=1", "a=" and "a" are skipped.
            // Only the first '=' splits, so "a=b=c" gives a→"b=c".
            if ( p<=0 || p>=pair.length()-1 )
                continue;
            put(pair.substring(0,p),pair.substring(p+1));
        }
    }

    public String put(String key, String value) {
        String previous = getProperties().put(key,value);
        notifyWritten(key.toString());
        // Accessors hear of every write, but the event fires only on a real change: putting "1"
        // over "1" fires nothing, and putting null over an absent key fires nothing.
        if ( (value==null && previous!=null) || (value!=null && !value.equals(previous)) )
            propertyChangeSupport.firePropertyChange(new KeyedPropertyChangeEvent(this,"settings",previous,value,key));
        return previous;
    }

    /**
     * Accessors are told of each key before the entries are stored. A single "settings" event
     * carries the whole input map as its new value, whether or not anything changed.
     */
    public void putAll(Map<? extends String, ? extends String> entries) {
        if ( getAccessors().size()>0 )
            for ( String k: entries.keySet() )
                notifyWritten(k);
        
        getProperties().putAll(entries);
        propertyChangeSupport.firePropertyChange("settings",null,entries);
    }

    public String remove(Object key) {
        // The key is cast to String, so a key of any other type throws ClassCastException.
        return removeEntry((String) key);
    }

    public String removeEntry(String key) {
        // Listeners hear of the removal even when the key is absent.
        notifyRemoved(key);
        return getProperties().remove(key);
    }

    public void setBoolean(String key, boolean value) {
        setValue(key,value?"t":"f");
    }

    public void setColor(String key, Color color) {
        // A null colour leaves the stored value as it was rather than clearing it.
        if ( color != null )
            setValue(key,ColorCodec.formatColor(color));
    }

    public void setDouble(String key, double d) {
        setValue(key,Double.toString(d));
    }

    public void setString(String key, String s) {
        // null is stored as "", and getString gives "" back for it rather than null.
        if ( s==null ) s="";
        else s= Messages.escape(s);
        setValue(key,s);
    }

    public void setFile(String key, File file) {
        // A null file is stored as "", which getFile turns into a File with an empty path.
        setString(key, file==null ? "" : file.getAbsolutePath() );
    }

    public void setFloat(String key, float f) {
        setValue(key,Float.toString(f));
    }

    public void setInt(String key, int i) {
        setValue(key,Integer.toString(i));
    }

    public void setLong(String key, long l) {
        setValue(key,Long.toString(l));
    }

    public void setURL(String key, URL url) {
        String value = "";
        if ( url!=null ) value = Messages.escape(url.toExternalForm());
        setValue(key,value);
    }

    public void setValue(String key, String value) {
        put(key,value);
    }

    public int size() {
        return getProperties().size();
    }
    
    public void trackAccess(Object owner) {
        // The strategy comes from the system property and the key is null, so a "key" strategy
        // gets a null key.
        addAccessor( owner, getSettingsPath(), null );
    }
    
    /**
     * "backtrace" builds a BacktraceAccessTracker, "key" a NameFilter given key, and anything
     * else, including null, a plain AccessTracker. If the owner is already registered, the new
     * listener and the existing one are combined in a CompositeTracker instead of being replaced.
     */
    public void addAccessor(Object owner, String strategy, String key) {
        
        AccessListener listener;
        
        if ( "backtrace".equals(strategy) )
            listener = new BacktraceAccessTracker(this);
        else if ( "key".equals(strategy) )
            listener = new NameFilter(this, key);
        else
            listener = new AccessTracker(this);
        
        if ( getAccessors().containsKey(owner) )
            listener = new CompositeTracker ( listener, getAccessors().get(owner) );
            
        getAccessors().put( owner, listener );
        
    }

    public Settings getSubset(String keyStartsWith) {
        // A null or empty prefix returns this same object, not a copy.
        if ( keyStartsWith == null || keyStartsWith.length()==0 )
            return this;
        
        Settings settings = new Settings();        
        // The backing map is iterated directly, so no reads are reported. A prefix of "snd." keeps
        // "snd.beep" but not "beep", and the result is a separate Settings filled through put.
        for (java.util.Map.Entry<String, String> e : getProperties().entrySet()) {
            if (e.getKey().toString().startsWith(keyStartsWith))
                settings.put(e.getKey(), e.getValue());
        }
        return settings;
        
    }
    
    public String toString() {
  
    	// Gives the key1=value1|key2=value2 form that parse reads.
    	return join("=","|");
    	
    }

    public String join(String keyValueSeparator, String glue) {
    	
        StringBuilder list = new StringBuilder(); 
        // The glue is written before every entry except the first.
        boolean second = false;
        for (java.util.Map.Entry<String, String> e : getProperties().entrySet()) {
            if ( !second )
                second = true;
            else
                list.append(glue);
            
            String value = e.getValue();
            // Empty or null values are written as "0", so {a="", b="x"} joins as "a=0|b=x";
            // entries come out in key order.
            if ( value == null || value.length()==0)
                value = "0";
            
            list.append(e.getKey()).append(keyValueSeparator).append(value);
            
        }
        return list.toString();        
        
    	
    }    
    
    public Collection<String> values() {
        return getProperties().values();
    }    
    private Map<Object,AccessListener> accessors;
    /**
     * Null until the first getProperties call builds it; protected so subclasses can reach it.
     */
    protected Map<String, String> properties = null;
    /**
     * Pending serialized text, parsed and then cleared by the first getProperties call.
     */
    private String source = null;
    private java.lang.String settingsPath;
    private final ChangeSupport propertyChangeSupport = new ChangeSupport(this);
    private java.util.Map<String, String> readonlyView;

	
}
