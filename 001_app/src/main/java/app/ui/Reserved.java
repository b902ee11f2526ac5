package app.ui;

/**
 * Empty class with no fields and no methods.
 */
public class Reserved {

}
