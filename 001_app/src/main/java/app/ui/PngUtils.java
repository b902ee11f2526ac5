/*
 * Final package-private class that declares no members and cannot be subclassed.
 */
package app.ui;

final class PngUtils {
}
