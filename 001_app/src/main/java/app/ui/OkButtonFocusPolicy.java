/*
 * Focus traversal policy that answers every query (after, before, first, last and default) with
 * the one button it holds, so Tab and initial focus can never leave it. MessageDialog installs it
 * when its cancel button is the only button.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JButton;

class OkButtonFocusPolicy extends FocusTraversalPolicy {
  final JButton button;
  final MessageDialog dialog;

  OkButtonFocusPolicy(MessageDialog dialog, JButton cancelButton) {
    this.dialog = dialog;
    button = cancelButton;
  }

  @Override
  public Component getComponentAfter(Container aContainer,
                                     Component aComponent) {
    return button;
  }

  @Override
  public Component getComponentBefore(Container aContainer,
                                      Component aComponent) {
    return button;
  }

  @Override
  public Component getDefaultComponent(Container aContainer) {
    return button;
  }

  @Override
  public Component getFirstComponent(Container aContainer) {
    return button;
  }

  @Override
  public Component getLastComponent(Container aContainer) {
    return button;
  }
}
