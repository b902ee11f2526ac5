/*
 * Serializable holder of a map cache, a bit depth limit of 8, and a constant bit depth array.
 */
package app.ui;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PngBitDepthTable implements Serializable {

  Map cache = new HashMap();

  long bitDepthLimit = 8;

  PngBitDepthTable() {
  }

  /** Bit depths. */
  private static final int[] bitDepths =
      new int[] { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8 };

}
