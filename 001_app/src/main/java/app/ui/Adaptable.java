/*
 * Declares an interface with no methods that adapters, factory input types and converter maps
 * refer to.
 */
package app.ui;

public interface Adaptable {
}
