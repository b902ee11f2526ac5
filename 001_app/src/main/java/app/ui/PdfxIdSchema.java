/*
 * An XMPSchema subclass binding the pdfxid prefix to its namespace URI.
 */
package app.ui;

import org.apache.xmlgraphics.xmp.XMPSchema;

public class PdfxIdSchema extends XMPSchema {
    public PdfxIdSchema() {
        super("http://www.npes.org/pdfx/ns/id/", "pdfxid");
    }
}
