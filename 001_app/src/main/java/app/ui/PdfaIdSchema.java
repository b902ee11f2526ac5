package app.ui;

public class PdfaIdSchema extends Schema {
    /**
     * This type map stays empty because no handlers are put into it.
     */
    private static TypeMap typeMap = new TypeMap();
    
    public PdfaIdSchema() {
        super("http://www.aiim.org/pdfa/ns/id/", "pdfaid");
    }
}
