/*
 * Marks the target field selected exactly while the source item is selected; field must be set
 * first.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectableTextFieldListener implements ItemListener {

  SelectableTextField field;

  @Override
  public void itemStateChanged(ItemEvent e) {
    field.setSelected(e.getStateChange() == ItemEvent.SELECTED);
  }
}
