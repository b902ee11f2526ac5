/*
 * Waits 200 ms, then focuses textField, which must be set beforehand.
 */
package app.ui;

import javax.swing.JTextField;

final class DelayedFocusRequester implements Runnable {
  JTextField textField;
  @Override public void run() {
    try {
      Thread.sleep(200);
    } catch(InterruptedException e) {
    }
    textField.requestFocusInWindow();
  }
}
