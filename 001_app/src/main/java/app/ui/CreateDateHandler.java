/*
 * A TypeHandler implementation whose body declares no fields or methods.
 */
package app.ui;

public class CreateDateHandler implements TypeHandler {
}
