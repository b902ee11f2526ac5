/*
 * Stores XMP properties in a map keyed by property name and reports how many it holds, also
 * through toString.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import org.apache.xmlgraphics.xmp.XMPProperty;

/**
 * A structure holding XMP properties by name.
 */
public class XmpStructure extends XmpBase implements XmpPropertyContainer {
    private Map properties = new HashMap();
    
    @Override
    public void addProperty(XMPProperty property) {
        // A second property with an equal name replaces the first, so the count does not grow.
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
