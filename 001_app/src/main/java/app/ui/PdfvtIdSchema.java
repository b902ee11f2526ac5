/*
 * An XMPSchema subclass binding the pdfvtid prefix to its namespace URI.
 */
package app.ui;

import org.apache.xmlgraphics.xmp.XMPSchema;

public class PdfvtIdSchema extends XMPSchema {
    public PdfvtIdSchema() {
        super("http://www.npes.org/pdfvt/ns/id/", "pdfvtid");
    }
}
