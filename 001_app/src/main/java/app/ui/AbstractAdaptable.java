/*
 * Declares an abstract base class that implements the Adaptable interface and adds nothing to it.
 */
package app.ui;

public abstract class AbstractAdaptable implements Adaptable {
}
