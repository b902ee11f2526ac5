/*
 * Keeps the standard Image I/O PNG metadata format name in a private static field.
 */
package app.ui;

public class PngConstants
{
    private static String metadataFormat = "javax_imageio_png_1.0";
}
