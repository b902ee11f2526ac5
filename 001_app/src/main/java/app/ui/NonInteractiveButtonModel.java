/*
 * A button model that always reports itself as neither pressed nor rolled over.
 */
package app.ui;

import javax.swing.DefaultButtonModel;

class NonInteractiveButtonModel extends DefaultButtonModel {
  @Override public boolean isPressed() {
    return false;
  }
  @Override public boolean isRollover() {
    return false;
  }
}
