package app.ui;

/**
 * A TypeHandler implementation with an empty body and no members of its own.
 */
public class DefaultTypeHandler implements TypeHandler {
}
