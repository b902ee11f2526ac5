package app.ui;

import java.awt.event.MouseAdapter;

/**
 * The AbstractMouseHandler type is a base class for mouse event handlers that are based on "pressed"
 * and "released" states.
 * 
 */
public abstract class AbstractMouseHandler extends MouseAdapter
{
  /**
   * Starts false because no press has been seen yet.
   */
  private boolean pressed = false;
}
