/*
 * Generic holder typed to an Entity subtype; it declares no members.
 */
package app.ui;

public class TypedHolder<T extends Entity> {

}
