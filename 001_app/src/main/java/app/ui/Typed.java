/*
 * Declares an empty generic interface that carries only a type parameter.
 */
package app.ui;

public interface Typed< T > {
}
