/*
 * Collects TypeHandler objects keyed by qualified property name, alongside a DefaultTypeHandler
 * created with each map.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import org.apache.xmlgraphics.util.QName;

public class TypeMap {
    private Map handlers = new HashMap();
    private TypeHandler defaultHandler = new DefaultTypeHandler();
    
    public TypeMap() {
        
    }
    
    /**
     * Putting a name that is already present replaces its handler.
     */
    public void put(QName qName, TypeHandler handler) {
        handlers.put(qName, handler);
    }
}
