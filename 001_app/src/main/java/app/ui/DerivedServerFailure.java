/*
 * Subclass of the checked ServerFailure exception that adds no fields or constructors.
 */
package app.ui;

public class DerivedServerFailure extends ServerFailure {

}
