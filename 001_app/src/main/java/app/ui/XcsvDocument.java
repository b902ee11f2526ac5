/*
 * Defines the root table of a document: a Table whose path is fixed to "XCSV Document".
 */
package app.ui;

/** 
 * XCSV Document Model
 */
public class XcsvDocument extends Table implements Tagged2 {
    
    public XcsvDocument() {
        super( "XCSV Document" );
    }
}
