package app.ui;

public class PdfxIdSchema extends Schema {
    /**
     * Sets only the namespace and prefix; this schema has no type map.
     */
    public PdfxIdSchema() {
        super("http://www.npes.org/pdfx/ns/id/", "pdfxid");
    }
}
