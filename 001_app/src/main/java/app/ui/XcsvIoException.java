/*
 * Declares an IOException subtype with no added fields or constructors.
 */
package app.ui;

import java.io.IOException;

public class XcsvIoException extends IOException {
}
