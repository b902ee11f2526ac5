/*
 * Declares a generic interface whose type parameter is bounded by Element2.
 */
package app.ui;

public interface Container2< T extends Element2 > {
}
