/*
 * Empty marker interface declaring no methods or constants.
 */
package app.ui;

public interface Token {
}
