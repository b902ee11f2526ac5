/*
 * Image encode parameter base keeping two lists, entries and extras, each starting empty.
 */
package app.ui;

import org.apache.xmlgraphics.image.codec.util.ImageEncodeParam;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChunkContainer
    implements ImageEncodeParam {
  List entries = new ArrayList();

  List extras = new ArrayList();
}
