package app.ui;

import java.util.EventObject;

/**
 * An application event, handed to an EventHandler.
 */
public class AppEvent extends EventObject {

  /**
   * EventObject rejects a null source with IllegalArgumentException.
   */
  public AppEvent(Object source) {
    super(source);
  }
}
