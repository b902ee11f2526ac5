/*
 * An XMPSchema subclass for the dc prefix that maps its date property to a DateHandler.
 */
package app.ui;

import org.apache.xmlgraphics.util.QName;
import org.apache.xmlgraphics.xmp.XMPSchema;

public class DublinCoreSchema extends XMPSchema {
    /**
     * Shared by every instance and filled once by the static block when the class loads.
     */
    private static TypeMap typeMap = new TypeMap();
    static {
        typeMap.put(new QName("http://purl.org/dc/elements/1.1/", "date"), new DateHandler());
    }

    public DublinCoreSchema() {
        super("http://purl.org/dc/elements/1.1/", "dc");
    }
}
