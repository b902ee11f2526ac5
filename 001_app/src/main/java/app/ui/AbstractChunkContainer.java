package app.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChunkContainer
    implements EncoderSettings {
  /**
   * Raw, package-visible lists that subclasses in app.ui use directly.
   */
  List entries = new ArrayList();

  List extras = new ArrayList();
}
