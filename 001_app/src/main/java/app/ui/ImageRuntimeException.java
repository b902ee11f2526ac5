/*
 * Unchecked exception type declaring nothing beyond what RuntimeException provides.
 */
package app.ui;

public final class ImageRuntimeException extends RuntimeException {
}
