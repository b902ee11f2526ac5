/*
 * Declares an empty package-private class that has no fields, constructors beyond the default, or
 * methods.
 */
package app.ui;

class Placeholder2 {
}
