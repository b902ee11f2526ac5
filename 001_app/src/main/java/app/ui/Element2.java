/*
 * Declares an empty interface that bounds the element type of Container2.
 */
package app.ui;

public interface Element2 {
}
