package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * Item listener that hands item events to its delegate on the event dispatch thread.
 *
 */
public class ItemChangeNotifier extends DebouncedTask implements ItemListener {

  ItemListener delegate;

  @Override
  public void itemStateChanged(ItemEvent e) {
    // Events go through schedule instead of straight to the delegate; process receives them later.
    schedule(e);
  }

  @Override
  protected void process(final Object... args) {
    // Only an ItemEvent in the first argument is forwarded; anything else is dropped.
    if (args.length > 0 && args[0] instanceof ItemEvent) {
      SwingUtilities.invokeLater(new ItemEventRunnable(this, args));
    }
  }
}
