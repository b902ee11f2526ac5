package app.ui;

public class PdfvtIdSchema extends Schema {
    /**
     * Sets only the namespace and prefix; this schema has no type map.
     */
    public PdfvtIdSchema() {
        super("http://www.npes.org/pdfvt/ns/id/", "pdfvtid");
    }
}
