/*
 * Selects the linked button when the field's text changes while the field has focus, so edits made
 * without focus leave the button alone. Both button and field must be set before the document
 * fires.
 */
package app.ui;

import javax.swing.AbstractButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextFieldSelectListener implements DocumentListener {

  AbstractButton button;
  SelectableTextField field;

  @Override
  public void changedUpdate(DocumentEvent e) {
    if (field.hasFocus()) {
      button.setSelected(true);
    }
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    if (field.hasFocus()) {
      button.setSelected(true);
    }
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    if (field.hasFocus()) {
      button.setSelected(true);
    }
  }
}
