package app.ui;

import org.apache.xmlgraphics.xmp.XMPProperty;

/**
 * An XMP node that holds properties.
 */
public interface XmpPropertyContainer {
    /**
     * Each call gives this node one more property.
     */
    void addProperty(XMPProperty property);
}
