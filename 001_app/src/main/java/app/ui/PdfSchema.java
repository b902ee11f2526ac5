/*
 * An XMPSchema subclass that binds the pdf prefix to its namespace URI.
 */
package app.ui;

import org.apache.xmlgraphics.xmp.XMPSchema;

public class PdfSchema extends XMPSchema {
    private static TypeMap typeMap = new TypeMap();
    
    public PdfSchema() {
        super("http://ns.adobe.com/pdf/1.3/", "pdf");
    }
}
