package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

/**
 * Copies the new boolean value of a property change into the selected state of a button.
 */
public class SelectionSyncListener implements PropertyChangeListener
{
  private AbstractButton button;

  public SelectionSyncListener(AbstractButton button)
  {
    this.button = button;
  }

  @Override
  public void propertyChange(PropertyChangeEvent event)
  {
    // The new value must be a non-null Boolean, or the cast and unboxing fail.
    button.setSelected((boolean) event.getNewValue());
  }
}
