/*
 * Empty package-private class with no fields or methods beyond Object's.
 */
package app.ui;

class Placeholder {

}
