/*
 * A package-private class with no fields or methods of its own.
 */
package app.ui;

class EmptyWidget {
}
