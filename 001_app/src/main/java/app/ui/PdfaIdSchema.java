/*
 * An XMPSchema subclass that passes the pdfaid prefix and its namespace URI to the superclass.
 */
package app.ui;

import org.apache.xmlgraphics.xmp.XMPSchema;

public class PdfaIdSchema extends XMPSchema {
    private static TypeMap typeMap = new TypeMap();
    
    public PdfaIdSchema() {
        super("http://www.aiim.org/pdfa/ns/id/", "pdfaid");
    }
}
