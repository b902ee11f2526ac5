/*
 * A subclass of XmpBase whose body declares no members at all.
 */
package app.ui;

public class QualifierNode extends XmpBase {
}
