/*
 * Decode parameters with one setting, checksum verification, which defaults to true.
 */
package app.ui;

import org.apache.xmlgraphics.image.codec.util.ImageDecodeParam;

public class PngTextOptions
    implements ImageDecodeParam {

  private boolean verifyChecksum = true;
}
