/*
 * Shows a hidden window, or restores a visible iconified frame, then raises it with toFront.
 */
package app.ui;

import java.awt.Frame;
import java.awt.Window;

final class WindowFocusTask implements Runnable
{
  final Window window;

  WindowFocusTask(Window w)
  {
    window = w;
  }

  @Override
  public void run()
  {
    if (!window.isVisible())
    {
      window.setVisible(true);
    }
    else if (window instanceof Frame)
    {
      Frame frame = (Frame) window;

      // Clearing only the ICONIFIED bit keeps any maximized state.
      frame.setExtendedState(frame.getExtendedState() & ~ Frame.ICONIFIED);
    }
    window.toFront();
  }
}
