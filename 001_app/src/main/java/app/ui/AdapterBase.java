/*
 * Defines an empty concrete class that joins the AbstractAdaptable base with the generic Adapter
 * interface.
 */
package app.ui;

public class AdapterBase< AdaptedClass > extends AbstractAdaptable implements Adapter< AdaptedClass > {
}
