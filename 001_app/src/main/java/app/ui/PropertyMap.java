/*
 * Stores typed property values and fires a change event only when a stored value actually changes.
 */
package app.ui;

import java.util.Map;

public class PropertyMap extends ChangeSupport {
  /**
   * The map of property values
   */
  protected Map<String, Object> properties;

  /**
   * The required value type for each property key.
   */
  protected Map<String, Class<?>> propertyTypes;

  protected Map<String, Object> defaults;

  public void setValue(String key, Object value) {
    storeValue(key, value, true);
  }

  /**
   * Under the properties lock, a key with no registered type throws; null passes for any known
   * key, and subclasses pass, e.g. an Integer for a Number key.
   */
  private void storeValue(String key, Object value, boolean notify) {
    Object oldValue = null;
    boolean shouldNotify = false;
    synchronized (properties) {
      Class<?> type = propertyTypes.get(key);
      if (type == null) {
        throw new UnsupportedOperationException("unknown type for id " + key);
      } else if (value != null && !type.isAssignableFrom(value.getClass())) {
        throw new UnsupportedOperationException("wrong type for id " + key + " (required: "
            + type + " set:" + value.getClass() + ")");
      }
      oldValue = properties.put(key, value);
      // Notifies only if the value differs by identity and by equals, so setting null over null
      // fires nothing.
      shouldNotify = notify && oldValue != value 
      && (oldValue == null || !oldValue.equals(value));
    }
    // Fired after the lock is released.
    if (shouldNotify) {
      firePropertyChange(key, oldValue, value);
    }
  }
}
