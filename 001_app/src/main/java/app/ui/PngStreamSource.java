/*
 * Public subclass of StreamSourceBase that adds no members of its own.
 */
package app.ui;

public class PngStreamSource
    extends StreamSourceBase {

}
