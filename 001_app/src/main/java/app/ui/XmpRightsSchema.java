/*
 * Declares the XMP rights schema by giving XMPSchema its namespace and prefix.
 */
package app.ui;

import org.apache.xmlgraphics.xmp.XMPSchema;

public class XmpRightsSchema extends XMPSchema {
    public XmpRightsSchema() {
        super("http://ns.adobe.com/xap/1.0/rights/", "xmpRights");
    }
}
