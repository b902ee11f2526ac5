package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * A structure holding XMP properties by name.
 */
public class XmpStructure extends XmpObject implements XmpPropertyContainer {
    private Map properties = new HashMap();
    
    @Override
    public void addProperty(XmpProperty property) {
        // Keyed by name, so a property with an existing name replaces the earlier one and the
        // count stays the same.
        properties.put(property.getName(), property);
    }
    
    public int getPropertyCount() {
        return properties.size();
    }
    
    @Override
    public String toString() {
        return "XMP structure: " + getPropertyCount();
    }
}
