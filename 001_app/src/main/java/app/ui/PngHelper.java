/*
 * Empty package-private class with no fields, constructors or methods declared.
 */
package app.ui;

class PngHelper {
}
