/*
 * Declares a generic interface that extends Adaptable and adds no methods.
 */
package app.ui;

public interface Adapter< AdaptedClass > extends Adaptable {
}
