/*
 * Marks the target label selected exactly while the source item is selected; target must be set
 * before events arrive.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectableLabelListener implements ItemListener {

  SelectableLabel target;

  @Override
  public void itemStateChanged(ItemEvent e) {
    target.setSelected(e.getStateChange() == ItemEvent.SELECTED);
  }
}
